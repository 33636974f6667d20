package app.chat.screen;

/**
 * The chat list screen's state; each state carries the time it stands for.
 */
public abstract class ChatState {

    protected ChatState(Object marker) {
    }

    public abstract long getTimeStamp();
}
