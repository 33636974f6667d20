/*
 * Mutable request pairing an account with the friend to remove; both ids are required and stay
 * non-null.
 */
package com.fenmetro.dust.model;

import kotlin.jvm.internal.Intrinsics;

public final class RemoveFriend {
    private String accountId;
    private String dustFriendId;

    /**
     * Accepts any two non-null ids; nothing checks that they differ or are non-empty.
     */
    public RemoveFriend(String accountId, String dustFriendId) {
        Intrinsics.checkNotNullParameter(accountId, "accountId");
        Intrinsics.checkNotNullParameter(dustFriendId, "dustFriendId");
        this.accountId = accountId;
        this.dustFriendId = dustFriendId;
    }

    public final String getAccountId() {
        return this.accountId;
    }

    public final String getDustFriendId() {
        return this.dustFriendId;
    }

    /**
     * Setters keep the constructor's non-null rule, throwing on null instead of storing it.
     */
    public final void setAccountId(String accountId) {
        Intrinsics.checkNotNullParameter(accountId, "<set-?>");
        this.accountId = accountId;
    }

    public final void setDustFriendId(String dustFriendId) {
        Intrinsics.checkNotNullParameter(dustFriendId, "<set-?>");
        this.dustFriendId = dustFriendId;
    }
}
