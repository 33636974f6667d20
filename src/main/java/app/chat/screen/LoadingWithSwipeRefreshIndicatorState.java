/*
 * Timestamp-only chat screen state with value equality. It exists as a type distinct from
 * LoadingState, so code can tell the two apart by class.
 */
package app.chat.screen;

public final class LoadingWithSwipeRefreshIndicatorState extends ChatState {

    private final long timeStamp;

    public LoadingWithSwipeRefreshIndicatorState(long timeStamp) {
        super(null);
        this.timeStamp = timeStamp;
    }

    @Override
    public long getTimeStamp() {
        return this.timeStamp;
    }

    public boolean equals(Object obj) {
        // Only another instance of this exact class with the same timestamp is equal. A
        // LoadingState with the same time is not.
        return this == obj || ((obj instanceof LoadingWithSwipeRefreshIndicatorState) && this.timeStamp == ((LoadingWithSwipeRefreshIndicatorState) obj).timeStamp);
    }

    public int hashCode() {
        return Long.hashCode(this.timeStamp);
    }

    public String toString() {
        return "LoadingWithSwipeRefreshIndicatorState(timeStamp=" + this.timeStamp + ")";
    }
}
