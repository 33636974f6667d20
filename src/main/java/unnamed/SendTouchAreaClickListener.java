/*
 * Hands a tap on the send area to the chat room fragment, which finishes editing the message; the
 * listener keeps no state of its own.
 */
package unnamed;

import android.view.View;

import com.fenmetro.cyberdust.fragments.chat.ChatRoomFragment;

/**
 * The send button sends the typed message.
 */
public class SendTouchAreaClickListener implements View.OnClickListener {

    private final ChatRoomFragment fragment;

    public SendTouchAreaClickListener(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.finishMessageEditing();
    }
}
