/*
 * Builds local chat messages stamped with the current time and with the logged-in account from
 * AccountStore as sender. Each typed create method fills one of content, encrypted content or
 * image, passes the rest as null to the general createTempMessage, and tags the message with an
 * enum type name. Every method except createTempTextMessage also registers the room and the
 * message in MessageStore.
 */
package com.fenmetro.cyberdust.utils.common.helpers;

import com.fenmetro.cyberdust.common.datastore.AccountStore;
import com.fenmetro.cyberdust.common.datastore.MessageStore;
import com.fenmetro.cyberdust.common.dtos.ChatMessage;
import com.fenmetro.cyberdust.common.dtos.ChatRoom;
import com.fenmetro.cyberdust.utils.common.constants.AppConstants;

import java.util.Date;

public class ChatMessageHelper {

	public static ChatMessage createTempLogMessageAndAddToMessageStore(String messageId, ChatRoom chatRoom, String content) {
        return createTempMessageAndAddToMessageStore(messageId, chatRoom, content, null, null, null, null, null, AppConstants.ChatMessageType.Log.name());
    }

    public static ChatMessage createTempCustomEmojiMessageAndAddToMessageStore(String messageId, ChatRoom chatRoom, int customEmojiId) {
        // The emoji id travels as its decimal string in the content field, so 42 becomes "42".
        return createTempMessageAndAddToMessageStore(messageId, chatRoom, String.valueOf(customEmojiId), null, null, null, null, null, AppConstants.ChatMessageType.CustomEmoji.name());
    }

    public static ChatMessage createTempImageMessageAndAddToMessageStore(String messageId, ChatRoom chatRoom, byte[] image) {
        return createTempMessageAndAddToMessageStore(messageId, chatRoom, null, null, null, image, null, null, AppConstants.ChatMessageType.Media.name());
    }

    public static ChatMessage createTempTextEncryptedMessageAndAddToMessageStore(String messageId, ChatRoom chatRoom, byte[] encryptedContent) {
        return createTempMessageAndAddToMessageStore(messageId, chatRoom, null, null, encryptedContent, null, null, null, AppConstants.ChatMessageType.Chat.name());
    }

    public static ChatMessage createTempTextMessage(String messageId, ChatRoom chatRoom, String content) {
        // Unlike the other typed helpers, this one only builds the message and leaves MessageStore
        // untouched.
        return createTempMessage(messageId, chatRoom, content, null, null, null, null, null, AppConstants.ChatMessageType.Chat.name());
    }

    /**
     * Several parameters are same-typed and often null, so argument order matters: content, data,
     * encrypted bytes, image bytes, thumbnail bytes, media URL, then the type name.
     */
    public static ChatMessage createTempMessage(String messageId, ChatRoom chatRoom, String content, String data, byte[] encryptedContent, byte[] image, byte[] thumbnail, String mediaUrl, String messageType) {
        Date timeStamp = new Date();
        return new ChatMessage(messageId, chatRoom.getId(), AccountStore.getInstance().getLoggedInAccountId(), content, data,
                encryptedContent, image, thumbnail, mediaUrl, messageType, timeStamp);
    }

    public static ChatMessage createTempMessageAndAddToMessageStore(String messageId, ChatRoom chatRoom, String content, String data, byte[] encryptedContent, byte[] image, byte[] thumbnail, String mediaUrl, String messageType) {
        ChatMessage tempMessage = createTempMessage(messageId, chatRoom, content, data, encryptedContent, image, thumbnail, mediaUrl, messageType);
        // Add a copy of the room to the message store
        ChatRoom dummyRoom = new ChatRoom(chatRoom);
        // The room is registered before the message so that addMessageIfNotPresent receives the
        // same room object the store now holds.
        MessageStore.getInstance().addRoomFromClient(dummyRoom);
        // Add message to messageStore
        MessageStore.getInstance().addMessageIfNotPresent(tempMessage, dummyRoom);
		return tempMessage;
	}

}
