/*
 * SocketEvent that carries one MessageRead payload in a read-only property.
 */
package dust.domain

import dust.domain.data.MessageRead

class MessageReadEvent(val data: MessageRead) : SocketEvent()
