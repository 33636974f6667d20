/*
 * A SocketEvent carrying an error message and an integer status code.
 */
package com.fenmetro.dust.network

data class SocketErrorEvent(
    val message: String,
    val status: Int
): SocketEvent()
