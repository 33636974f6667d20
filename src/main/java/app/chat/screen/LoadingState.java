/*
 * Chat screen state holding only a timestamp. Equality and hash rest entirely on that long value.
 */
package app.chat.screen;

public final class LoadingState extends ChatState {

    private final long timeStamp;

    public LoadingState(long timeStamp) {
        super(null);
        this.timeStamp = timeStamp;
    }

    @Override
    public long getTimeStamp() {
        return this.timeStamp;
    }

    public boolean equals(Object obj) {
        // Two LoadingState objects built with the same timestamp are equal even when they are
        // separate instances.
        return this == obj || ((obj instanceof LoadingState) && this.timeStamp == ((LoadingState) obj).timeStamp);
    }

    public int hashCode() {
        return Long.hashCode(this.timeStamp);
    }

    public String toString() {
        return "LoadingState(timeStamp=" + this.timeStamp + ")";
    }
}
