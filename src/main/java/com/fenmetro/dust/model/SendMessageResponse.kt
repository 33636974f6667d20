package com.fenmetro.dust.model

/**
 * Reply to sending a message. Callers only wait for it to mark the message sent.
 */
class SendMessageResponse
