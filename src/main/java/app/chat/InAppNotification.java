/*
 * Value object for a notification shown inside the app: a user id, a receive time, a conversation
 * id, optional photoUrl and from values, and a mutable flag for whether feedback was performed.
 * equals, hashCode and toString cover all six fields, so two notifications that differ only in the
 * flag are unequal.
 */
package app.chat;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class InAppNotification {
    private final String userId;

    private final long receivedTime;

    private final String conversationId;

    private final String photoUrl;

    private final String from;

    /**
     * The only mutable field. Because equals and hashCode include it, it must not change while the
     * object is a key in a hash-based collection.
     */
    private boolean feedbackPerformed;

    /**
     * userId and conversationId must be non-null, while photoUrl and from may be null.
     */
    public InAppNotification(String userId, long receivedTime, String conversationId, String photoUrl, String from, boolean feedbackPerformed) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(conversationId, "conversationId");
        this.userId = userId;
        this.receivedTime = receivedTime;
        this.conversationId = conversationId;
        this.photoUrl = photoUrl;
        this.from = from;
        this.feedbackPerformed = feedbackPerformed;
    }

    public final boolean isFeedbackPerformed() {
        return this.feedbackPerformed;
    }

    public final String getFrom() {
        return this.from;
    }

    public final long getReceivedTime() {
        return this.receivedTime;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final void setFeedbackPerformed(boolean feedbackPerformed) {
        this.feedbackPerformed = feedbackPerformed;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof InAppNotification)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.userId, ((InAppNotification)other).userId)) {
            return false;
        }
        if(this.receivedTime != ((InAppNotification)other).receivedTime) {
            return false;
        }
        if(!Intrinsics.areEqual(this.conversationId, ((InAppNotification)other).conversationId)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.photoUrl, ((InAppNotification)other).photoUrl)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.from, ((InAppNotification)other).from)) {
            return false;
        }
        return this.feedbackPerformed == ((InAppNotification)other).feedbackPerformed;
    }

    @Override
    public int hashCode() {
        // receivedTime is folded to an int by XORing its two 32-bit halves. For example,
        // 0x1_00000002 gives 1 ^ 2 = 3, which is added to userId's hash times 31.
        int result = (((int)(this.receivedTime ^ (this.receivedTime >>> 0x20))) + this.userId.hashCode() * 0x1F) * 0x1F + this.conversationId.hashCode();
        // A null field contributes 0, which matches Intrinsics.areEqual treating two nulls as
        // equal.
        int photoUrlHash = this.photoUrl == null ? 0 : this.photoUrl.hashCode();
        int combined = ((result * 0x1F + photoUrlHash) * 0x1F + (this.from == null ? 0 : this.from.hashCode())) * 0x1F;
        return combined + Boolean.hashCode(this.feedbackPerformed);
    }

    @Override
    public String toString() {
        return "InAppNotification(userId=" + this.userId + ", receivedTime=" + this.receivedTime + ", conversationId=" + this.conversationId + ", photoUrl=" + this.photoUrl + ", from=" + this.from + ", feedbackPerformed=" + this.feedbackPerformed + ")";
    }

    // Default-argument constructor: bit 0x20 of the mask defaults feedbackPerformed to false
    public InAppNotification(String userId, long receivedTime, String conversationId, String photoUrl, String from, boolean feedbackPerformed, int mask, DefaultConstructorMarker marker) {
        // Only bit 0x20 is read and marker is ignored. For example, mask 0x20 with true gives
        // false, while mask 0 keeps true.
        this(userId, receivedTime, conversationId, photoUrl, from, (mask & 0x20) != 0 ? false : feedbackPerformed);
    }
}
