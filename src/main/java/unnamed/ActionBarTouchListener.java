package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.fenmetro.cyberdust.fragments.chat.ChatRoomFragment;

/**
 * A tap on the chat's title shows or hides the recipient's name banner.
 */
public class ActionBarTouchListener implements View.OnTouchListener {

    private final ChatRoomFragment fragment;

    public ActionBarTouchListener(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ChatRoomFragment.toggleNameOverlay(fragment);
        }
        return true;
    }
}
