/*
 * Immutable presence update saying what status an account has in a conversation at a given moment.
 */
package com.fenmetro.dust.model;

import kotlin.jvm.internal.Intrinsics;

public final class Presence {
    private final String accountId;
    private final String conversationId;
    private final String status;
    /**
     * Raw long timestamp, stored as given; its unit is whatever the sender used.
     */
    private final long ts;

    /**
     * The three strings are checked for null; ts accepts any value, including zero or negative.
     */
    public Presence(String accountId, String conversationId, String status, long ts) {
        Intrinsics.checkNotNullParameter(accountId, "accountId");
        Intrinsics.checkNotNullParameter(conversationId, "conversationId");
        Intrinsics.checkNotNullParameter(status, "status");
        this.accountId = accountId;
        this.conversationId = conversationId;
        this.status = status;
        this.ts = ts;
    }

    public final String getAccountId() {
        return this.accountId;
    }

    public final String getConversationId() {
        return this.conversationId;
    }

    public final String getStatus() {
        return this.status;
    }

    public final long getTs() {
        return this.ts;
    }
}
