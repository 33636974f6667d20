package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.fenmetro.cyberdust.activities.MessagingActivity;
import com.fenmetro.cyberdust.fragments.chat.ChatRoomFragment;

/**
 * Keeps the chat's room for messages up to date: the height without the soft keyboard is noted,
 * and the messages scroll to the newest one whenever the keyboard opens or closes.
 */
public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final ChatRoomFragment fragment;

    public GlobalLayoutListener(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        View rootView = fragment.getView();
        if (rootView == null) {
            return;
        }
        boolean keyboardOpen = MessagingActivity.isSoftKeyboardOpen();
        if (!keyboardOpen) {
            ChatRoomFragment.setAvailableHeight(fragment, rootView.getHeight());
        }
        if (keyboardOpen != ChatRoomFragment.isKeyboardVisible(fragment)) {
            ChatRoomFragment.setKeyboardVisible(fragment, keyboardOpen);
            ChatRoomFragment.scrollToBottomDelayed(fragment);
        }
    }
}
