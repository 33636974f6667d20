/*
 * Turns a socket event name and its raw arguments into a typed SocketEvent. Names that carry no
 * payload map straight to marker events. Names that carry text keep args[0].toString() unparsed.
 * The remaining names decode args[0] as JSON with one shared Gson into a model that the event
 * wraps. In createEvent, any failure while building an event is logged and returns an
 * UnknownSocketEvent for the same name instead of throwing. getErrorResponse decodes an error
 * payload with no such guard.
 */
package com.fenmetro.dust.network;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.fenmetro.dust.model.Contact;
import com.fenmetro.dust.model.Conversation;
import com.fenmetro.dust.model.DeleteAll;
import com.fenmetro.dust.model.DeleteExpired;
import com.fenmetro.dust.model.DeleteSelected;
import com.fenmetro.dust.model.DeleteSingle;
import com.fenmetro.dust.model.MessageRead;

import app.analytics.Logger;

import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.Intrinsics;

public final class SocketEventParser {
    public static final SocketEventParser INSTANCE = new SocketEventParser();
    /**
     * Gson instances are thread-safe, so this single instance serves every call.
     */
    private static final Gson gson = new Gson();

    private SocketEventParser() {
    }

    public final SocketEvent createEvent(String eventName, Object[] args) {
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        Intrinsics.checkNotNullParameter(args, "args");
        // The outer try covers every branch: an empty args array, a null decode result rejected by
        // checkNotNull, or a Gson failure outside the error case all end in the catch below.
        try {
            switch (eventName) {
                case "authorized":
                    return new SocketAuthorizedEvent();
                case "connect":
                    return new SocketConnectedEvent();
                case "disconnect":
                    return new SocketDisconnectedEvent();
                case "unauthorized":
                    return new SocketUnauthorizedEvent();
                case "error":
                    SocketEvent errorEvent;
                    try {
                        // Only JsonSyntaxException is caught here. If Gson returns null,
                        // checkNotNull throws and the outer catch turns the result into
                        // UnknownSocketEvent("error").
                        Object errorJson = gson.fromJson(args[0].toString(), SocketErrorEvent.class);
                        Intrinsics.checkNotNull(errorJson);
                        errorEvent = (SocketEvent) errorJson;
                    } catch (JsonSyntaxException e) {
                        // A payload that is not JSON is reported as a server error
                        errorEvent = new SocketErrorEvent(args[0].toString(), 500);
                    }
                    return errorEvent;
                case "onMessage":
                    // onMessage, onReaction and onReactionDeleted keep args[0] as raw text and
                    // leave parsing to whoever handles the event.
                    return new OnMessageEvent(args[0].toString());
                case "create":
                    // create, group, conversationCreated and conversation_updated all decode the
                    // same Conversation model and differ only in the event type that wraps it.
                    Conversation conversation = gson.fromJson(args[0].toString(), Conversation.class);
                    Intrinsics.checkNotNull(conversation);
                    return new AckCreateChatEvent(conversation);
                case "group":
                    Conversation conversation2 = gson.fromJson(args[0].toString(), Conversation.class);
                    Intrinsics.checkNotNull(conversation2);
                    return new AckGroupChatEvent(conversation2);
                case "conversationCreated":
                    Conversation conversation3 = gson.fromJson(args[0].toString(), Conversation.class);
                    Intrinsics.checkNotNull(conversation3);
                    return new ConversationCreatedEvent(conversation3);
                case "conversation_updated":
                    Conversation conversation4 = gson.fromJson(args[0].toString(), Conversation.class);
                    Intrinsics.checkNotNull(conversation4);
                    return new ConversationUpdatedEvent(conversation4);
                case "deleted_all":
                    DeleteAll deleteAll = gson.fromJson(args[0].toString(), DeleteAll.class);
                    Intrinsics.checkNotNull(deleteAll);
                    return new DeleteAllEvent(deleteAll);
                case "deleted_selected":
                    DeleteSelected deleteSelected = gson.fromJson(args[0].toString(), DeleteSelected.class);
                    Intrinsics.checkNotNull(deleteSelected);
                    return new DeleteSelectedEvent(deleteSelected);
                case "deleted_message":
                    DeleteSingle deleteSingle = gson.fromJson(args[0].toString(), DeleteSingle.class);
                    Intrinsics.checkNotNull(deleteSingle);
                    return new DeleteSingleEvent(deleteSingle);
                case "expired_message":
                    DeleteExpired deleteExpired = gson.fromJson(args[0].toString(), DeleteExpired.class);
                    Intrinsics.checkNotNull(deleteExpired);
                    return new DeleteExpiredEvent(deleteExpired);
                case "onPresence":
                    // As in the error case, the payload decodes straight into the event class
                    // itself, here OnPresenceEvent. A null result throws into the outer catch.
                    Object fromJson = gson.fromJson(args[0].toString(), OnPresenceEvent.class);
                    Intrinsics.checkNotNullExpressionValue(fromJson, "fromJson(...)");
                    return (SocketEvent) fromJson;
                case "onReaction":
                    return new ReactionEvent(args[0].toString());
                case "onReactionDeleted":
                    return new ReactionDeletedEvent(args[0].toString());
                case "message_read":
                    MessageRead messageRead = gson.fromJson(args[0].toString(), MessageRead.class);
                    Intrinsics.checkNotNull(messageRead);
                    return new MessageReadEvent(messageRead);
                case "contactMatched":
                    Contact contact = gson.fromJson(args[0].toString(), Contact.class);
                    Intrinsics.checkNotNull(contact);
                    return new ContactMatchedEvent(contact);
                case "contactMatchingComplete":
                    return new ContactMatchingCompleteEvent();
                default:
                    // Any unmatched name, including start_typing and stop_typing from
                    // SocketEvents.ALL_EVENTS, becomes an UnknownSocketEvent that carries the
                    // name.
                    return new UnknownSocketEvent(eventName);
            }
        } catch (Exception e) {
            // joinToString with separator "," and limit -1 appends every argument with no prefix
            // or suffix, so arguments "a" and 1 log as "a,1" after the exception text.
            Logger.logException(new SocketException("event error " + e + " \n " + ArraysKt.joinToString(args, ",", "", "", -1, "...", null)));
            e.printStackTrace();
            return new UnknownSocketEvent(eventName);
        }
    }

    /**
     * Decodes args[0] without the guards in createEvent, so an empty array, malformed JSON or a
     * null result throws to the caller.
     */
    public final SocketErrorEvent getErrorResponse(Object[] args) {
        Intrinsics.checkNotNullParameter(args, "args");
        Object fromJson = gson.fromJson(args[0].toString(), SocketErrorEvent.class);
        Intrinsics.checkNotNullExpressionValue(fromJson, "fromJson(...)");
        return (SocketErrorEvent) fromJson;
    }
}
