/*
 * Turns a socket event name and its raw argument array into a typed SocketEvent. Most events with
 * a payload take the first argument's string form, parse it into a data class with one shared
 * Gson, and wrap the result in an event. The message event keeps its first argument as a
 * JSONArray. Unknown names, and any Exception raised while parsing, yield UnknownSocketEvent, so
 * createEvent returns a value instead of throwing; getErrorResponse has no such guard.
 */
package dust.domain

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import dust.domain.data.Contact
import dust.domain.data.Conversation
import dust.domain.data.DeleteAll
import dust.domain.data.DeleteExpired
import dust.domain.data.DeleteSelected
import dust.domain.data.DeleteSingle
import dust.domain.data.MessageRead

import org.json.JSONArray

import com.fenmetro.dust.utils.Log

object SocketEventParser {

    private val gson = Gson()
    fun createEvent(eventName: String, args: Array<Any?>?): SocketEvent {
        return _createEvent(eventName, args)
    }

    /**
     * Nothing is caught here: null args, an empty array or unreadable JSON throws to the caller.
     */
    fun getErrorResponse(args: Array<Any?>?): SocketErrorEvent {
        return gson.fromJson(args!![0].toString(), SocketErrorEvent::class.java)
    }

    private fun _createEvent(eventName: String, args: Array<Any?>?): SocketEvent {
        try {
            when (eventName) {
                // A null or empty args throws here, and the outer catch turns that into
                // UnknownSocketEvent.
                SocketEvents.SOCKET_EVENT_CONTACT_MATCHED -> return ContactMatchedEvent(gson.fromJson(args!![0].toString(), Contact::class.java))
                SocketEvents.SOCKET_EVENT_CONNECTED -> return SocketConnectedEvent()
                SocketEvents.SOCKET_EVENT_DISCONNECTED -> return SocketDisconnectedEvent()
                // The inner catch covers an error payload Gson cannot read as the object: its raw
                // text becomes the message, with status 500.
                SocketEvents.SOCKET_EVENT_ERROR -> return try {
                    gson.fromJson(args!![0].toString(), SocketErrorEvent::class.java)
                } catch (e: JsonSyntaxException) {
                    SocketErrorEvent(args!![0].toString(), 500)
                }

                SocketEvents.SOCKET_EVENT_AUTHORIZED -> return SocketAuthorizedEvent()
                SocketEvents.SOCKET_EVENT_UNAUTHORIZED -> return SocketUnauthorizedEvent()
                // Gson builds OnPresenceEvent directly, without first parsing a separate data
                // object to wrap.
                SocketEvents.SOCKET_EVENT_ON_PRESENCE -> return gson.fromJson(args!![0].toString(), OnPresenceEvent::class.java)
                SocketEvents.SOCKET_EVENT_CONVERSATION_CREATED -> return ConversationCreatedEvent(gson.fromJson(args!![0].toString(), Conversation::class.java))
                SocketEvents.SOCKET_EVENT_CONVERSATION_UPDATED -> return ConversationUpdatedEvent(gson.fromJson(args!![0].toString(), Conversation::class.java))
                SocketEvents.SOCKET_ACK_EVENT_CONVERSATION_CREATE -> return AckCreateChatEvent(gson.fromJson(args!![0].toString(), Conversation::class.java))
                SocketEvents.SOCKET_EVENT_CONTACT_MATCHING_COMPLETE -> return ContactMatchingCompleteEvent()
                SocketEvents.SOCKET_EVENT_DELETED_EXPIRED -> return DeleteExpiredEvent(gson.fromJson(args!![0].toString(), DeleteExpired::class.java))
                SocketEvents.SOCKET_EVENT_DELETED_ALL -> return DeleteAllEvent(gson.fromJson(args!![0].toString(), DeleteAll::class.java))
                SocketEvents.SOCKET_EVENT_DELETED_SELECTED -> return DeleteSelectedEvent(gson.fromJson(args!![0].toString(), DeleteSelected::class.java))
                SocketEvents.SOCKET_EVENT_DELETED_SINGLE -> return DeleteSingleEvent(gson.fromJson(args!![0].toString(), DeleteSingle::class.java))
                SocketEvents.SOCKET_EVENT_MESSAGE_READ -> return MessageReadEvent(gson.fromJson(args!![0].toString(), MessageRead::class.java))
                // If the first argument is not a JSONArray, the cast throws and the outer catch
                // returns UnknownSocketEvent.
                SocketEvents.SOCKET_EVENT_ON_MESSAGE -> return OnMessageEvent(args!![0] as JSONArray)
                SocketEvents.SOCKET_ACK_EVENT_CONVERSATION_GROUP -> return AckGroupChatEvent(gson.fromJson(args!![0].toString(), Conversation::class.java))
                else -> return UnknownSocketEvent(eventName)
            }
        } catch (e: Exception) {
            // The message holds the exception and all args joined by commas; if args is null, the
            // text reads null.
            val errString = "event error $e \n ${args?.joinToString(",")}"
            Log.logException(SocketException(errString))
            e.printStackTrace()
            // Because the original name is kept, a malformed payload looks to callers the same as
            // an unrecognised event name.
            return UnknownSocketEvent(eventName)
        }
    }
}
