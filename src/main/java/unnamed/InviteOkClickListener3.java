/*
 * Handles the positive button of the per-contact invite dialog by sending a text invite to the
 * single contact captured at construction.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.fenmetro.cyberdust.common.dtos.ContactHashedObject;
import com.fenmetro.cyberdust.fragments.addfriends.invites.InviteFriendsTextMessageFragment;
import com.fenmetro.cyberdust.listadapters.AddFriendsFromContactsAdapter;

import java.util.Collections;

/**
 * "Okay" in the invite dialog opens the messaging app with an invite to the contact.
 */
public class InviteOkClickListener3 implements DialogInterface.OnClickListener {

    private final AddFriendsFromContactsAdapter adapter;
    private final ContactHashedObject contact;
    private final View view;

    public InviteOkClickListener3(AddFriendsFromContactsAdapter adapter, ContactHashedObject contact, View view) {
        this.adapter = adapter;
        this.contact = contact;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The adapter's context drives the send. The contact is wrapped in a one-element list
        // because sendTextInvite takes a list; the dialog and the button index are ignored.
        InviteFriendsTextMessageFragment.sendTextInvite(AddFriendsFromContactsAdapter.getAdapterContext(adapter), Collections.singletonList(contact));
    }
}
