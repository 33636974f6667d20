package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.fenmetro.cyberdust.fragments.chat.ChatRoomFragment;

/**
 * Touching the text box closes the emoji keyboard so the soft keyboard can take its place. The
 * touch still goes on to the text box.
 */
public class MessageTextTouchListener implements View.OnTouchListener {

    private final ChatRoomFragment fragment;

    public MessageTextTouchListener(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            fragment.hideEmojiKeyboard();
        }
        return false;
    }
}
