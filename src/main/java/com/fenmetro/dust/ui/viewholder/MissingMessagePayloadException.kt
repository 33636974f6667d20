/*
 * Unchecked exception with no message or cause, visible only inside its module.
 */
package com.fenmetro.dust.ui.viewholder

internal class MissingMessagePayloadException: RuntimeException()
