/*
 * Handles the cancel choice of the contact-invite dialog. It dismisses the dialog given at
 * construction rather than the one passed to onClick.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.fenmetro.cyberdust.listadapters.AddFriendsFromContactsAdapter;

/**
 * "Cancel" in the invite dialog closes it.
 */
public class InviteCancelClickListener implements DialogInterface.OnClickListener {

    private final AddFriendsFromContactsAdapter adapter;
    private final AlertDialog alertDialog;
    private final View view;

    public InviteCancelClickListener(AddFriendsFromContactsAdapter adapter, AlertDialog alertDialog, View view) {
        this.adapter = adapter;
        this.alertDialog = alertDialog;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index in which is not checked, so this works for whichever button it is
        // attached to.
        alertDialog.dismiss();
    }
}
