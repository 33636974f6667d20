/*
 * Handles the cancel button of the resend dialog by only closing the dialog, so the failed chat
 * message is neither sent again nor removed.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fenmetro.cyberdust.common.dtos.ChatMessage;
import com.fenmetro.cyberdust.fragments.chat.ChatRoomFragment;

/**
 * "Cancel" in the resend dialog leaves the failed message as it is.
 */
public class ResendCancelListener implements DialogInterface.OnClickListener {

    private final ChatRoomFragment fragment;
    private final AlertDialog alertDialog;
    private final ChatMessage chatMessage;

    public ResendCancelListener(ChatRoomFragment fragment, AlertDialog alertDialog, ChatMessage chatMessage) {
        this.fragment = fragment;
        this.alertDialog = alertDialog;
        this.chatMessage = chatMessage;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses the AlertDialog stored at construction, not the DialogInterface passed in, and
        // ignores which button was pressed.
        alertDialog.dismiss();
    }
}
