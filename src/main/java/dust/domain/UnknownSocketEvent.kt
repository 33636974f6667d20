package dust.domain

/**
 * Returned by SocketEventParser for an event name it has no case for, or whose payload it could
 * not parse.
 */
data class UnknownSocketEvent(val eventName: String) : SocketEvent()
