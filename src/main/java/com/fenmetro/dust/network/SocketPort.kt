package com.fenmetro.dust.network

import io.reactivex.subjects.PublishSubject

/**
 * Port for the socket connection. emit sends a SocketRequest.
 */
interface SocketPort {
    fun connectToSocket()

    fun disconnect()

    fun emit(socketRequest: SocketRequest)

    val socketStream: PublishSubject<SocketEvent>

    fun isConnected(): Boolean

    fun isConnectedOrConnecting(): Boolean
}
