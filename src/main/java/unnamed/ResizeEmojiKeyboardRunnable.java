/*
 * Scrolls the chat room's scroll view down to its bottom edge, and does nothing when the
 * fragment's scroll view is null.
 */
package unnamed;

import android.view.View;

import com.fenmetro.cyberdust.fragments.chat.ChatRoomFragment;

/**
 * Scrolls the chat to its newest message.
 */
public class ResizeEmojiKeyboardRunnable implements Runnable {

    private final ChatRoomFragment fragment;

    public ResizeEmojiKeyboardRunnable(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The getter is called twice; the null check guards the fullScroll call.
        if (ChatRoomFragment.getScrollView(fragment) != null) {
            ChatRoomFragment.getScrollView(fragment).fullScroll(View.FOCUS_DOWN);
        }
    }
}
