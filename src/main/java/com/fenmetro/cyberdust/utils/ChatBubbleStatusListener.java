package com.fenmetro.cyberdust.utils;

/**
 * What happens to a chat bubble: its timer ran out, it is being removed or is gone, it was sent,
 * pinned or unpinned, or the user asked to send it again. Sent and destroyed need no answer from
 * every listener.
 */
public interface ChatBubbleStatusListener {

    void expired();

    void resend();

    void removing();

    void pinned();

    void unpinned();

    default void sent() {
    }

    default void destroyed() {
    }
}
