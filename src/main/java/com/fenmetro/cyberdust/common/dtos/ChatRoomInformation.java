/*
 * Pairs a chat room with a list of its messages; both references are stored as given and returned
 * unchanged by the two getters.
 */
package com.fenmetro.cyberdust.common.dtos;

import java.util.List;

public class ChatRoomInformation {

    private List<ChatMessage> messages;
    private ChatRoom chatRoom;

    public ChatRoomInformation(List<ChatMessage> messages, ChatRoom chatRoom) {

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
