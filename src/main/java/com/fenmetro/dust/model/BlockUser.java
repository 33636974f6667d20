/*
 * Mutable request body pairing the acting account id with the id of the account to block. The
 * constructor and both setters reject null for either field with a Kotlin null-check exception.
 */
package com.fenmetro.dust.model;

import kotlin.jvm.internal.Intrinsics;

public final class BlockUser {
    private String accountId;
    private String blockingId;

    public BlockUser(String accountId, String blockingId) {
        Intrinsics.checkNotNullParameter(accountId, "accountId");
        Intrinsics.checkNotNullParameter(blockingId, "blockingId");
        this.accountId = accountId;
        this.blockingId = blockingId;
    }

    public final String getAccountId() {
        return this.accountId;
    }

    public final String getBlockingId() {
        return this.blockingId;
    }

    public final void setAccountId(String accountId) {
        Intrinsics.checkNotNullParameter(accountId, "<set-?>");
        this.accountId = accountId;
    }

    public final void setBlockingId(String blockingId) {
        Intrinsics.checkNotNullParameter(blockingId, "<set-?>");
        this.blockingId = blockingId;
    }
}
