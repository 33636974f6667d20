/*
 * Mutable pair of flags for the relationship with another account, friendship and blocking. The
 * constructor takes isFriends first and isBlocked second, the reverse of the field declaration
 * order.
 */
package com.fenmetro.dust.model;

public final class AccountRelationship {
    private boolean isBlocked;
    private boolean isFriends;

    public AccountRelationship(boolean isFriends, boolean isBlocked) {
        this.isFriends = isFriends;
        this.isBlocked = isBlocked;
    }

    public final boolean isBlocked() {
        return this.isBlocked;
    }

    public final boolean isFriends() {
        return this.isFriends;
    }

    public final void setBlocked(boolean isBlocked) {
        this.isBlocked = isBlocked;
    }

    public final void setFriends(boolean isFriends) {
        this.isFriends = isFriends;
    }
}
