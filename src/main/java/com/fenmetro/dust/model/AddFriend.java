/*
 * Mutable request body naming the acting account and the friend to add. Both ids are required
 * non-null in the constructor and in each setter, where the Kotlin check reports the parameter as
 * <set-?>. A null therefore fails at once with an exception.
 */
package com.fenmetro.dust.model;

import kotlin.jvm.internal.Intrinsics;

public final class AddFriend {
    private String accountId;
    private String dustFriendId;

    public AddFriend(String accountId, String dustFriendId) {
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

    public final void setAccountId(String accountId) {
        Intrinsics.checkNotNullParameter(accountId, "<set-?>");
        this.accountId = accountId;
    }

    public final void setDustFriendId(String dustFriendId) {
        Intrinsics.checkNotNullParameter(dustFriendId, "<set-?>");
        this.dustFriendId = dustFriendId;
    }
}
