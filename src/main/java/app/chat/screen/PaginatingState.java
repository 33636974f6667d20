/*
 * Chat screen state holding only a timestamp, with value equality and hashing on that field.
 */
package app.chat.screen;

public final class PaginatingState extends ChatState {

    private final long timeStamp;

    public PaginatingState(long timeStamp) {
        super(null);
        this.timeStamp = timeStamp;
    }

    @Override
    public long getTimeStamp() {
        return this.timeStamp;
    }

    public boolean equals(Object obj) {
        // Any PaginatingState with an equal timeStamp is equal. No other ChatState subclass is
        // equal, even with the same time.
        return this == obj || ((obj instanceof PaginatingState) && this.timeStamp == ((PaginatingState) obj).timeStamp);
    }

    public int hashCode() {
        return Long.hashCode(this.timeStamp);
    }

    public String toString() {
        return "PaginatingState(timeStamp=" + this.timeStamp + ")";
    }
}
