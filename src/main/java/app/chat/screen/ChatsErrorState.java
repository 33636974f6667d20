/*
 * Chat screen state for an error, holding a non-null message text and a timestamp. Equality,
 * hashing and text form all cover both fields.
 */
package app.chat.screen;

import kotlin.jvm.internal.Intrinsics;
public final class ChatsErrorState extends ChatState {

    private final String errorMessage;
    private final long timeStamp;

    public ChatsErrorState(String errorMessage, long timeStamp) {
        super(null);
        // Rejecting a null message here is what lets hashCode call errorMessage.hashCode() with no
        // null check.
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        this.errorMessage = errorMessage;
        this.timeStamp = timeStamp;
    }

    @Override
    public long getTimeStamp() {
        return this.timeStamp;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatsErrorState)) {
            return false;
        }
        ChatsErrorState chatsErrorState = (ChatsErrorState) obj;
        // Two errors with the same text but different timestamps are unequal, so an identical
        // message raised at a new time still counts as a distinct value.
        return Intrinsics.areEqual(this.errorMessage, chatsErrorState.errorMessage) && this.timeStamp == chatsErrorState.timeStamp;
    }

    public int hashCode() {
        // For example, a message whose hash is 2 with timeStamp 5 gives 2*31 + 5 = 67.
        return (this.errorMessage.hashCode() * 31) + Long.hashCode(this.timeStamp);
    }

    public String toString() {
        return "ChatsErrorState(errorMessage=" + this.errorMessage + ", timeStamp=" + this.timeStamp + ")";
    }
}
