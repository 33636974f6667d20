/*
 * On each resume it lists the contacts from ContactStore's invite list that have a hashed phone
 * number. They appear in a multi-select list with a search filter and a select-all toggle. The
 * checked contacts get an SMS invite through the device's messaging app. Checks are cleared
 * whenever the rows or the filter change, and updateInviteButton runs after every change, so the
 * button shows the current checked count. The tab reuses the e-mail invite layout and hides its
 * loading indicators.
 */
package com.fenmetro.cyberdust.fragments.addfriends.invites;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ListFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.common.businessutils.BusinessUtils;
import com.fenmetro.cyberdust.common.datastore.AccountStore;
import com.fenmetro.cyberdust.common.datastore.ContactStore;
import com.fenmetro.cyberdust.common.dtos.AppInfo;
import com.fenmetro.cyberdust.common.dtos.ContactHashedObject;
import com.fenmetro.cyberdust.listadapters.ContactsAdapter;
import com.fenmetro.cyberdust.listadapters.MultiSelectContactsAdapter;
import com.fenmetro.cyberdust.utils.common.helpers.AlertHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Invite tab that lets the user invite address book contacts by text message. It lists the
 * contacts to invite that have a phone number, like the e-mail tab lists those with an address.
 */
public class InviteFriendsTextMessageFragment extends ListFragment {

    /**
     * Final and given to the adapter in onViewCreated, so onResume clears and refills it in place
     * instead of replacing it.
     */
    private final List<ContactHashedObject> contacts = new ArrayList<ContactHashedObject>();
    private ContactsAdapter contactsAdapter;
    private Button inviteButton;
    private ToggleButton selectAllToggle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_invite_friends_email, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created with the still-empty list; onResume runs after onViewCreated and fills it.
        contactsAdapter = new MultiSelectContactsAdapter(getActivity(), contacts);
        inviteButton = (Button) view.findViewById(R.id.invite_all_action);
        selectAllToggle = (ToggleButton) view.findViewById(R.id.action_select_deselect);
        // Contacts are read synchronously in onResume, so the layout's spinner and progress bar
        // are hidden at once.
        view.findViewById(R.id.loading_spinner).setVisibility(View.GONE);
        view.findViewById(R.id.invite_friends_progress_bar).setVisibility(View.GONE);

        ((TextView) view.findViewById(R.id.add_friends_search_box)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks are kept by row position (see setItemChecked and toggleItemChecked). A
                // new filter moves different contacts under those positions, so old checks are
                // dropped first.
                contactsAdapter.clearChecked();
                contactsAdapter.getFilter().filter(s);
                updateInviteButton();
            }
        });
        selectAllToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                contactsAdapter.clearChecked();
                // When checked is false the loop never runs, so switching the toggle off leaves
                // nothing checked. Switching it on checks positions 0 to getCount()-1, which are
                // the rows the adapter currently counts.
                for (int i = 0; checked && i < contactsAdapter.getCount(); i++) {
                    contactsAdapter.setItemChecked(i, true);
                }
                contactsAdapter.notifyDataSetChanged();
                updateInviteButton();
            }
        });
        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusinessUtils.trackEvent("invite");
                // The checked contacts are read at click time, so the invite goes to whatever is
                // checked at that moment.
                sendTextInvite(getActivity(), contactsAdapter.getCheckedItems());
            }
        });
        setListAdapter(contactsAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on every resume so that changes to ContactStore's invite list made while the tab
        // was hidden appear. Only contacts with a hashed phone number are kept, because this tab
        // invites by text.
        contacts.clear();
        for (ContactHashedObject contact : ContactStore.getInstance().getInvites()) {
            if (!TextUtils.isEmpty(contact.getHashedPhoneNumber())) {
                contacts.add(contact);
            }
        }
        // The rows may have changed under the old positions, so any earlier checks are dropped.
        contactsAdapter.clearChecked();
        contactsAdapter.notifyDataSetChanged();
        updateInviteButton();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        contactsAdapter.toggleItemChecked(position);
        contactsAdapter.notifyDataSetChanged();
        updateInviteButton();
    }

    private void updateInviteButton() {
        int count = contactsAdapter.getCheckedItemCount();
        // The count is passed twice: once to choose the plural form and once as the format
        // argument. For example, 3 picks the plural form for 3 and fills it with 3.
        inviteButton.setText(getResources().getQuantityString(R.plurals.invite_number_of_friends_button, count, count));
        // The button is disabled when nothing is checked, so an empty invite cannot be sent.
        inviteButton.setEnabled(count > 0);
    }

    /**
     * Opens the messaging app with the invite text to the contacts. The server only knows their
     * numbers hashed, so each number is read from the address book row the contact came from.
     */
    public static void sendTextInvite(Context context, List<ContactHashedObject> contacts) {
        List<String> numbers = new ArrayList<String>();
        for (ContactHashedObject contact : contacts) {
            // One query per contact, matching a ContactsContract.Data row whose _ID equals
            // getContactId. The contact id therefore has to be the id of the phone's Data row.
            Cursor cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                    new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER},
                    ContactsContract.Data._ID + "=?", new String[] {String.valueOf(contact.getContactId())}, null);
            if (cursor != null) {
                // A missing row or an empty number is skipped without notice. The message can then
                // go to fewer people than were checked, and if no number is found the smsto URI
                // names no recipient.
                if (cursor.moveToFirst() && !TextUtils.isEmpty(cursor.getString(0))) {
                    numbers.add(cursor.getString(0));
                }
                // Each cursor is closed inside the loop, so only one is open at a time.
                cursor.close();
            }
        }

        // No space is added between the invite prefix and the user name. Only the user name and
        // the download URL are separated by a space.
        String text = AppInfo.getInstance().getInviteMessagePostpend()
                + AccountStore.getInstance().getLoggedInAccount().getUserName()
                + " " + AppInfo.getInstance().getInviteDownloadURL();
        // The numbers are joined with semicolons into one smsto URI. For example, numbers a and b
        // give "smsto:a;b", so one compose screen addresses everyone.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + TextUtils.join(";", numbers)));
        intent.putExtra("sms_body", text);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AlertHelper.showInformationDialog(context, "Unable to send invitation");
        }
    }
}
