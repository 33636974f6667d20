/*
 * Dismisses the alert dialog given to the constructor when its button is clicked, ignoring the
 * dialog and which arguments of the callback; no block request is made.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fenmetro.cyberdust.fragments.chat.ChatRoomFragment;

/**
 * "Cancel" in the block dialog closes it.
 */
public class BlockUserCancelListener implements DialogInterface.OnClickListener {

    private final ChatRoomFragment fragment;
    private final AlertDialog alertDialog;

    public BlockUserCancelListener(ChatRoomFragment fragment, AlertDialog alertDialog) {
        this.fragment = fragment;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        alertDialog.dismiss();
    }
}
