/*
 * Converts a Conversation into a Chat by copying its own fields in order, all but participants,
 * and passing false as Chat's final argument.
 */
package com.fenmetro.dust.model;

import kotlin.jvm.internal.Intrinsics;

public final class ConversationKt {
    public static final Chat toChat(Conversation conversation) {
        Intrinsics.checkNotNullParameter(conversation, "<this>");
        return new Chat(conversation.getConversationId(), conversation.getAccountId(), conversation.getTitle(), conversation.getPhotoURL(), conversation.isMuted(), conversation.getCount(), conversation.getUpdatedDate(), conversation.getType(), conversation.getOtherAccountId(), conversation.getMissedMessage(), conversation.getSubtitle(), false);
    }
}
