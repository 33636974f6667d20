/*
 * Handles the confirm button of the resend dialog by handing the stored failed message back to the
 * chat room fragment to be sent again.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenmetro.cyberdust.common.dtos.ChatMessage;
import com.fenmetro.cyberdust.fragments.chat.ChatRoomFragment;

/**
 * "OK" in the resend dialog sends the failed message again.
 */
public class ResendConfirmListener implements DialogInterface.OnClickListener {

    private final ChatRoomFragment fragment;
    private final ChatMessage chatMessage;

    public ResendConfirmListener(ChatRoomFragment fragment, ChatMessage chatMessage) {
        this.fragment = fragment;
        this.chatMessage = chatMessage;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The sending itself is done by the fragment's static helper; the button index is ignored.
        ChatRoomFragment.resendMessage(fragment, chatMessage);
    }
}
