/*
 * Socket event holding one Conversation that must be non-null when built and stays fixed, so
 * getConversation returns that same object.
 */
package com.fenmetro.dust.network;

import com.fenmetro.dust.model.Conversation;

import kotlin.jvm.internal.Intrinsics;

public final class ConversationUpdatedEvent extends SocketEvent {
    private final Conversation conversation;

    public ConversationUpdatedEvent(Conversation conversation) {
        Intrinsics.checkNotNullParameter(conversation, "conversation");
        this.conversation = conversation;
    }

    public final Conversation getConversation() {
        return this.conversation;
    }
}
