/*
 * Contract for one socket connection: connect and disconnect, connection state, outgoing emits and
 * a stream of incoming events.
 */
package dust.domain

import io.reactivex.subjects.PublishSubject

interface SocketPort {
    val socketStream: PublishSubject<SocketEvent>

    fun connectToSocket()
    fun disconnect()

    val isConnected: Boolean
    val isConnectedOrConnecting: Boolean

    fun emit(socketRequest: SocketRequest)

}
