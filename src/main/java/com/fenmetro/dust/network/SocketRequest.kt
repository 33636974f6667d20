/*
 * Carries an event name, its arguments and an optional acknowledgement callback.
 */
package com.fenmetro.dust.network

import io.socket.client.Ack

data class SocketRequest(val eventName: String, val args: Any, val ack: Ack? = null)
