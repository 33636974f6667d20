/*
 * Names of socket events, passed unchanged to socket.on and socket.emit, so changing a value means
 * it no longer matches the event of that name on the wire. ALL_EVENTS is the list of names the
 * adapter listens to. The other names are never given a listener by connectToSocket.
 */
package dust.domain

object SocketEvents {
    val SOCKET_EVENT_DELETED_EXPIRED = "expired_message"
    val SOCKET_EVENT_DELETED_ALL = "deleted_all"
    val SOCKET_EVENT_DELETED_SELECTED = "deleted_selected"
    val SOCKET_EVENT_DELETED_SINGLE = "deleted_message"
    val SOCKET_EVENT_AUTHORIZED = "authorized"
    val SOCKET_EVENT_CONNECTED = "connect"
    val SOCKET_EVENT_DISCONNECTED = "disconnect"
    val SOCKET_EVENT_UNAUTHORIZED = "unauthorized"
    val SOCKET_EVENT_ERROR = "error"
    val SOCKET_EVENT_JOIN = "join"
    val SOCKET_EVENT_LEAVE = "leave"
    val SOCKET_EVENT_CONVERSATION_CREATED = "conversationCreated"
    val SOCKET_EVENT_ON_MESSAGE = "onMessage"
    val SOCKET_EVENT_START_TYPING = "start_typing"
    val SOCKET_EVENT_STOP_TYPING = "stop_typing"
    val SOCKET_EVENT_ON_PRESENCE = "onPresence"
    val SOCKET_EVENT_MESSAGE_READ = "message_read"
    val SOCKET_EVENT_CONTACT_MATCHED = "contactMatched"
    val SOCKET_EVENT_CONTACT_MATCHING_COMPLETE = "contactMatchingComplete"
    val SOCKET_EVENT_CONVERSATION_UPDATED = "conversation_updated"
    val SOCKET_ACK_EVENT_MESSAGE_READING = "message_reading"

    /**
     * The adapter emits this name with the bearer-token params while authenticating. It is not in
     * ALL_EVENTS, so no listener is registered for it.
     */
    val SOCKET_EVENT_AUTHORIZE = "authorize"
    val SOCKET_ACK_EVENT_CONVERSATION_CREATE = "create"
    val SOCKET_ACK_EVENT_CONVERSATION_GROUP = "group"


    /**
     * connectToSocket registers one listener for each name here. Each incoming event is parsed by
     * SocketEventParser and pushed into the event stream, so a name left out of this array is
     * never received.
     */
    val ALL_EVENTS = arrayOf(
            SOCKET_EVENT_AUTHORIZED,
            SOCKET_EVENT_CONNECTED,
            SOCKET_EVENT_DISCONNECTED,
            SOCKET_EVENT_UNAUTHORIZED,
            SOCKET_EVENT_ERROR,
            SOCKET_EVENT_CONVERSATION_CREATED,
            SOCKET_EVENT_CONVERSATION_UPDATED,
            SOCKET_EVENT_ON_MESSAGE,
            SOCKET_EVENT_DELETED_EXPIRED,
            SOCKET_EVENT_DELETED_ALL,
            SOCKET_EVENT_DELETED_SELECTED,
            SOCKET_EVENT_DELETED_SINGLE,
            SOCKET_EVENT_START_TYPING,
            SOCKET_EVENT_STOP_TYPING,
            SOCKET_EVENT_ON_PRESENCE,
            SOCKET_EVENT_MESSAGE_READ,
            SOCKET_EVENT_CONTACT_MATCHED,
            SOCKET_EVENT_CONTACT_MATCHING_COMPLETE)
}
