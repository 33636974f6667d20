/*
 * Chat screen state recording only the time a conversation was created. Its equality and hash
 * depend on that timestamp alone.
 */
package app.chat.screen;

public final class ConversationCreatedState extends ChatState {

    private final long timeStamp;

    public ConversationCreatedState(long timeStamp) {
        super(null);
        this.timeStamp = timeStamp;
    }

    @Override
    public long getTimeStamp() {
        return this.timeStamp;
    }

    public boolean equals(Object obj) {
        // Instances made with the same timestamp are equal; any difference in time makes them
        // unequal.
        return this == obj || ((obj instanceof ConversationCreatedState) && this.timeStamp == ((ConversationCreatedState) obj).timeStamp);
    }

    public int hashCode() {
        // Long.hashCode XORs the high and low 32 bits, so 0x100000001L hashes to 0.
        return Long.hashCode(this.timeStamp);
    }

    public String toString() {
        return "ConversationCreatedState(timeStamp=" + this.timeStamp + ")";
    }
}
