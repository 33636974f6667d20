/*
 * Timestamp-only chat screen state. Two instances with the same time compare equal, and their
 * hashes match.
 */
package app.chat.screen;

public final class EmptyState extends ChatState {

    private final long timeStamp;

    public EmptyState(long timeStamp) {
        super(null);
        this.timeStamp = timeStamp;
    }

    @Override
    public long getTimeStamp() {
        return this.timeStamp;
    }

    public boolean equals(Object obj) {
        // A LoadingState or DefaultState with the same timestamp is not equal to this, because the
        // instanceof check fails.
        return this == obj || ((obj instanceof EmptyState) && this.timeStamp == ((EmptyState) obj).timeStamp);
    }

    public int hashCode() {
        return Long.hashCode(this.timeStamp);
    }

    public String toString() {
        return "EmptyState(timeStamp=" + this.timeStamp + ")";
    }
}
