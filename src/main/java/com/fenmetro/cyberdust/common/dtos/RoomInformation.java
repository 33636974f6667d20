/*
 * Pairs a chat room with a list of its messages, in the same shape as ChatRoomInformation; both
 * references are stored and returned as given.
 */
package com.fenmetro.cyberdust.common.dtos;

import java.util.List;

public class RoomInformation {

    private List<ChatMessage> messages;
    private ChatRoom chatRoom;

    public RoomInformation(List<ChatMessage> messages, ChatRoom chatRoom) {

        this.messages = messages;
        this.chatRoom = chatRoom;
    }

    public ChatRoom getRoom() {
        return chatRoom;
    }

    public List<ChatMessage> getMessages() {
        return messages;
    }
}
