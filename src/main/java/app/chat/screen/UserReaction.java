/*
 * One reaction by one user: a required sender id and username, plus reaction text that may be
 * null. Equality covers all three fields, with null-safe comparison of the text.
 */
package app.chat.screen;

import kotlin.jvm.internal.Intrinsics;

public final class UserReaction {

    private final String reactionText;
    private final String senderId;
    private final String username;

    public UserReaction(String senderId, String username, String reactionText) {
        // Only senderId and username are checked here. reactionText is left nullable, which
        // hashCode and equals handle.
        Intrinsics.checkNotNullParameter(senderId, "senderId");
        Intrinsics.checkNotNullParameter(username, "username");
        this.senderId = senderId;
        this.username = username;
        this.reactionText = reactionText;
    }

    public final String getReactionText() {
        return this.reactionText;
    }

    public final String getSenderId() {
        return this.senderId;
    }

    public final String getUsername() {
        return this.username;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserReaction)) {
            return false;
        }
        UserReaction userReaction = (UserReaction) obj;
        // areEqual also treats two null reactionText values as equal.
        return Intrinsics.areEqual(this.senderId, userReaction.senderId) && Intrinsics.areEqual(this.username, userReaction.username) && Intrinsics.areEqual(this.reactionText, userReaction.reactionText);
    }

    public int hashCode() {
        // The sender id and username are folded with the factor 31, and the result is multiplied
        // once more to make room for the text's hash.
        int hash = ((this.senderId.hashCode() * 31) + this.username.hashCode()) * 31;
        String reactionText = this.reactionText;
        // A null text contributes 0. With senderId hash 1, username hash 2 and no text, the result
        // is ((1*31)+2)*31 + 0 = 1023.
        return hash + (reactionText == null ? 0 : reactionText.hashCode());
    }

    public String toString() {
        return "UserReaction(senderId=" + this.senderId + ", username=" + this.username + ", reactionText=" + this.reactionText + ")";
    }
}
