/*
 * Chat screen state carrying a received, non-null Message and a timestamp. Equality and hashing
 * include both fields.
 */
package app.chat.screen;

import com.fenmetro.dust.model.Message;

import kotlin.jvm.internal.Intrinsics;
public final class OnMessageReceivedState extends ChatState {

    private final Message message;
    private final long timeStamp;

    /**
     * The constructor takes the timestamp first and the message second, the reverse of the field
     * declaration order.
     */
    public OnMessageReceivedState(long timeStamp, Message message) {
        super(null);
        Intrinsics.checkNotNullParameter(message, "message");
        this.timeStamp = timeStamp;
        this.message = message;
    }

    @Override
    public long getTimeStamp() {
        return this.timeStamp;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Two states with the same time but different messages are unequal. Message comparison
        // uses Message.equals through areEqual.
        return (obj instanceof OnMessageReceivedState) && this.timeStamp == ((OnMessageReceivedState) obj).timeStamp && Intrinsics.areEqual(this.message, ((OnMessageReceivedState) obj).message);
    }

    public int hashCode() {
        // For example, timeStamp 3 and a message hash of 10 give 3*31 + 10 = 103.
        return (Long.hashCode(this.timeStamp) * 31) + this.message.hashCode();
    }

    public String toString() {
        return "OnMessageReceivedState(timeStamp=" + this.timeStamp + ", message=" + this.message + ")";
    }
}
