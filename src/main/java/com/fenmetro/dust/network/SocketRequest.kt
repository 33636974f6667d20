package com.fenmetro.dust.network

import fc.a_2

/**
 * With a null ack, emit() sends a no-op acknowledgement instead.
 */
data class SocketRequest(val eventName: String, val args: Any, val ack: a_2? = null)
