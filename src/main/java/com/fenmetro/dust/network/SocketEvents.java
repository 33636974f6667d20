/*
 * Holds socket event names as string constants. These include the incoming names that
 * SocketEventParser.createEvent matches and others it never matches, such as authorize, join,
 * leave, message_reading and the typing names. ALL_EVENTS collects twenty of the names in one
 * array; create, group, message_reading, authorize, join and leave are left out of it.
 */
package com.fenmetro.dust.network;

public final class SocketEvents {
    public static final SocketEvents INSTANCE = new SocketEvents();
    public static final String SOCKET_ACK_EVENT_CONVERSATION_CREATE = "create";
    public static final String SOCKET_ACK_EVENT_CONVERSATION_GROUP = "group";
    public static final String SOCKET_ACK_EVENT_MESSAGE_READING = "message_reading";
    public static final String SOCKET_EVENT_AUTHORIZE = "authorize";
    public static final String SOCKET_EVENT_AUTHORIZED = "authorized";
    public static final String SOCKET_EVENT_CONNECTED = "connect";
    public static final String SOCKET_EVENT_CONTACT_MATCHED = "contactMatched";
    public static final String SOCKET_EVENT_CONTACT_MATCHING_COMPLETE = "contactMatchingComplete";
    public static final String SOCKET_EVENT_CONVERSATION_CREATED = "conversationCreated";
    public static final String SOCKET_EVENT_CONVERSATION_UPDATED = "conversation_updated";
    public static final String SOCKET_EVENT_DELETED_ALL = "deleted_all";
    public static final String SOCKET_EVENT_DELETED_EXPIRED = "expired_message";
    public static final String SOCKET_EVENT_DELETED_SELECTED = "deleted_selected";
    public static final String SOCKET_EVENT_DELETED_SINGLE = "deleted_message";
    public static final String SOCKET_EVENT_DISCONNECTED = "disconnect";
    public static final String SOCKET_EVENT_ERROR = "error";
    public static final String SOCKET_EVENT_JOIN = "join";
    public static final String SOCKET_EVENT_LEAVE = "leave";
    public static final String SOCKET_EVENT_MESSAGE_READ = "message_read";
    public static final String SOCKET_EVENT_ON_MESSAGE = "onMessage";
    public static final String SOCKET_EVENT_ON_PRESENCE = "onPresence";
    public static final String SOCKET_EVENT_ON_REACTION = "onReaction";
    public static final String SOCKET_EVENT_ON_REACTION_DELETED = "onReactionDeleted";
    public static final String SOCKET_EVENT_START_TYPING = "start_typing";
    public static final String SOCKET_EVENT_STOP_TYPING = "stop_typing";
    public static final String SOCKET_EVENT_UNAUTHORIZED = "unauthorized";
    /**
     * The parser also handles create and group, which this array leaves out. start_typing and
     * stop_typing are listed here but have no case in createEvent, so they come back as
     * UnknownSocketEvent.
     */
    public static final String[] ALL_EVENTS = {"authorized", "connect", "disconnect", "unauthorized", "error", SOCKET_EVENT_CONVERSATION_CREATED, SOCKET_EVENT_CONVERSATION_UPDATED, "onMessage", "onReaction", "onReactionDeleted", SOCKET_EVENT_DELETED_EXPIRED, SOCKET_EVENT_DELETED_ALL, SOCKET_EVENT_DELETED_SELECTED, SOCKET_EVENT_DELETED_SINGLE, "start_typing", "stop_typing", "onPresence", "message_read", "contactMatched", "contactMatchingComplete"};

    private SocketEvents() {
    }

    /**
     * Returns the array itself rather than a copy, so an element written by any caller is seen by
     * every other user of ALL_EVENTS.
     */
    public final String[] getALL_EVENTS() {
        return ALL_EVENTS;
    }
}
