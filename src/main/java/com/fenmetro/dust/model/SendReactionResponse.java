/*
 * Carries one message id, required at construction and kept non-null by the checked setter.
 */
package com.fenmetro.dust.model;

import kotlin.jvm.internal.Intrinsics;

public final class SendReactionResponse {
    /**
     * Mutable so it can be changed after construction, but never to null.
     */
    private String messageId;

    public SendReactionResponse(String messageId) {
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        this.messageId = messageId;
    }

    public final String getMessageId() {
        return this.messageId;
    }

    public final void setMessageId(String messageId) {
        Intrinsics.checkNotNullParameter(messageId, "<set-?>");
        this.messageId = messageId;
    }
}
