/*
 * Chat screen state that carries nothing but a timestamp. It is compared by value on that field.
 */
package app.chat.screen;

public final class DefaultState extends ChatState {

    private final long timeStamp;

    public DefaultState(long timeStamp) {
        super(null);
        this.timeStamp = timeStamp;
    }

    @Override
    public long getTimeStamp() {
        return this.timeStamp;
    }

    public boolean equals(Object obj) {
        // Equality holds only between DefaultState instances. A different ChatState subclass with
        // the same timestamp is never equal to this one.
        return this == obj || ((obj instanceof DefaultState) && this.timeStamp == ((DefaultState) obj).timeStamp);
    }

    public int hashCode() {
        return Long.hashCode(this.timeStamp);
    }

    public String toString() {
        return "DefaultState(timeStamp=" + this.timeStamp + ")";
    }
}
