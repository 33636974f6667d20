/*
 * Drives the onboarding step where the user picks email contacts to invite. onCreateView connects
 * the invite, select-all, skip and item-click listeners to this fragment, then asks ContactService
 * for the account's contacts through ContactsLoadCallback. Those outside classes use the static
 * accessors, such as showContacts and refreshInviteButton, to reach the private list, email array
 * and update methods. A populated result fills a multi-choice list with valid addresses and keeps
 * the invite button's label in step with the checked count. An empty result, or a result for
 * EMAIL_INVITE_RESULT_CODE, ends onboarding by opening MessagingActivity and finishing the
 * launcher. UploadContactsTask separately reads email and phone rows from the device contacts
 * provider in the background, packs them into containers tagged with the device ID, and passes
 * them to ContactUploadTask.
 */
package com.fenmetro.cyberdust.fragments.onboarding;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.activities.LauncherActivity;
import com.fenmetro.cyberdust.activities.MessagingActivity;
import com.fenmetro.cyberdust.common.dtos.ContactClientContainer;
import com.fenmetro.cyberdust.common.dtos.ContactClientObject;
import com.fenmetro.cyberdust.common.dtos.ContactHashedObject;
import com.fenmetro.cyberdust.listadapters.OnboardingArrayAdapter;
import com.fenmetro.cyberdust.service.ContactService;
import com.fenmetro.cyberdust.service.NetworkClient;
import com.fenmetro.cyberdust.utils.common.helpers.AccountValidationHelper;
import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.InviteButtonClickListener;
import unnamed.SelectAllClickListener;
import unnamed.SkipClickListener2;
import unnamed.ContactItemClickListener2;
import unnamed.ContactsLoadCallback;
import unnamed.ContactUploadTask;

public class OnboardingScreenEmailInviteFragment extends Fragment {
    public static final String TAG = "CyberDust - OnboardingScreenEmailInviteFragment";

    /**
     * Request code checked in onActivityResult; any result carrying it finishes onboarding,
     * whatever the resultCode is.
     */
    public static final int EMAIL_INVITE_RESULT_CODE = 444;

    private LauncherActivity activity;
    private ListView contactsListView;
    private TextView inviteButton;
    private TextView selectAllText;
    private TextView loadingText;
    private ProgressBar progressBar;
    /**
     * Addresses shown in the list, in list-position order, so a checked position indexes straight
     * into this array; populateContacts rebuilds it with only addresses that pass validation.
     */
    private String[] emails;
    private NetworkClient networkClient;

    private InputMethodManager inputMethodManager;

    // Accessors used by the listener, callback and task classes
    public static LauncherActivity getHostActivity(OnboardingScreenEmailInviteFragment s) { return s.activity; }
    public static ListView getContactsListView(OnboardingScreenEmailInviteFragment s) { return s.contactsListView; }
    public static String[] getEmails(OnboardingScreenEmailInviteFragment s) { return s.emails; }
    public static NetworkClient getNetworkClient(OnboardingScreenEmailInviteFragment s) { return s.networkClient; }
    /**
     * Lets an outside callback deliver loaded contacts to the private populateContacts.
     */
    public static void showContacts(OnboardingScreenEmailInviteFragment s, List<ContactHashedObject> contacts) { s.populateContacts(contacts); }
    public static void refreshInviteButton(OnboardingScreenEmailInviteFragment s) { s.updateInviteButton(); }
    /**
     * Reaches the enclosing fragment of an UploadContactsTask, because the task is an inner class
     * and its host() is private.
     */
    public static OnboardingScreenEmailInviteFragment getHostFragment(UploadContactsTask task) { return task.host(); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the host to be LauncherActivity; any other host throws
        // ClassCastException here.
        activity = (LauncherActivity)getActivity();
        networkClient = new NetworkClient(getActivity());

        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Resize the window for the soft keyboard so the layout shrinks instead of being covered.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        View fragmentView = inflater.inflate(R.layout.onboarding_screen_email_invite_layout, container, false);

        contactsListView = (ListView)fragmentView.findViewById(R.id.onboarding_email_invite_listview);
        TextView inviteText = (TextView)fragmentView.findViewById(R.id.onboarding_email_invite_text);
        inviteButton = (TextView)fragmentView.findViewById(R.id.onboarding_email_invite_button);
        selectAllText = (TextView)fragmentView.findViewById(R.id.onboarding_email_invite_select_all_text);
        loadingText = (TextView)fragmentView.findViewById(R.id.onboarding_email_loading_text);
        TextView skipText = (TextView)fragmentView.findViewById(R.id.onboarding_email_invite_skip_text);
        progressBar = (ProgressBar)fragmentView.findViewById(R.id.onboarding_email_progress_bar);

        inviteText.setTypeface(AuxiliaryHelper.getInstance().getLightFont());
        inviteButton.setTypeface(AuxiliaryHelper.getInstance().getLightFont());
        selectAllText.setTypeface(AuxiliaryHelper.getInstance().getLightFont());
        loadingText.setTypeface(AuxiliaryHelper.getInstance().getLightFont());
        skipText.setTypeface(AuxiliaryHelper.getInstance().getLightFont());

        inviteButton.setOnClickListener(new InviteButtonClickListener(this));

        selectAllText.setOnClickListener(new SelectAllClickListener(this));

        skipText.setOnClickListener(new SkipClickListener2(this));

        // Multiple-choice mode is what gives getCheckedItemCount in updateInviteButton a count to
        // read.
        contactsListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        contactsListView.setOnItemClickListener(new ContactItemClickListener2(this));

        // Loading starts only after every view and listener is assigned, because the load result
        // writes into these views.
        loadContacts();

        return fragmentView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // When the launcher reports the keyboard as open, toggling it hides it on entering this
        // screen.
        if (LauncherActivity.isSoftKeyboardOpen()) {
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == EMAIL_INVITE_RESULT_CODE) {
            activity.setInOnboarding(false);
            startActivity(new Intent(activity, MessagingActivity.class));
            activity.finish();
        }

    }

    /**
     * Handles three cases of the checked count: 0 gives the gray no-selection button, 1 the
     * singular text, and anything higher is passed into the plural format. For example, 3 checked
     * rows fill invite_friends with 3.
     */
    private void updateInviteButton() {
        // Set invite button selected contacts
        if (contactsListView.getCheckedItemCount() == 0) {
            inviteButton.setText(getString(R.string.no_friends_selected));
            inviteButton.setBackgroundResource(R.drawable.btn_addfriends_invitebar_gray);
        } else if (contactsListView.getCheckedItemCount() == 1) {
            inviteButton.setText(getString(R.string.invite_one_friend));
            inviteButton.setBackgroundResource(R.drawable.btn_addfriends_invitebar_green);
        } else {
            inviteButton.setText(getString(R.string.invite_friends, contactsListView.getCheckedItemCount()));
            inviteButton.setBackgroundResource(R.drawable.btn_addfriends_invitebar_green);
        }
    }

    /**
     * A null or empty list takes the else branch and ends onboarding. Otherwise only valid,
     * non-null addresses reach the list.
     */
    private void populateContacts (List<ContactHashedObject> contacts) {
        if (contacts != null && contacts.size() > 0) {
            loadingText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            selectAllText.setVisibility(View.VISIBLE);

            // Adapt the contacts to our contacts list
            emails = new String[contacts.size()];
            int count = 0;
            for (int i = 0; i < contacts.size(); i++) {
                // Null addresses are skipped before validation, and a null validation message
                // means the address passed.
                if (contacts.get(i).getEmailAddress() != null &&
                        AccountValidationHelper.getEmailAddressValidationMessage(contacts.get(i).getEmailAddress()) == null) {
                    emails[count++] = contacts.get(i).getEmailAddress();
                }
            }
            // count is both the next free slot and the number kept. For example, 5 contacts with 3
            // valid addresses fill slots 0 to 2, and the array is trimmed to length 3 so positions
            // match the adapter.
            emails = Arrays.copyOfRange(emails, 0, count);

            // With no valid address no adapter is set, so the list stays empty and the button
            // shows the zero-selection state.
            if (count > 0) {
                OnboardingArrayAdapter arrayAdapter = new OnboardingArrayAdapter(activity, emails);
                contactsListView.setAdapter(arrayAdapter);
            }

            updateInviteButton();

        } else {
            // No contacts: hide the spinner, show the message and stop invite clicks while the
            // delayed exit below is pending.
            progressBar.setVisibility(View.GONE);
            loadingText.setText(getString(R.string.couldnt_find_contacts));
            inviteButton.setClickable(false);
            // The message shows for 2 seconds, then onboarding ends and MessagingActivity opens.
            loadingText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Completed onboarding
                    activity.setInOnboarding(false);
                    activity.startActivity(new Intent(activity, MessagingActivity.class));
                    activity.finish();
                }
            }, 2000);
        }
    }

    /**
     * The logged-in account ID selects whose contacts are fetched; the result arrives later
     * through ContactsLoadCallback.
     */
    private void loadContacts() {
        ContactService.getContactInformation(networkClient, AuxiliaryHelper.getLoggedInAccountId(), new ContactsLoadCallback(this));
    }

    /**
     * Reads email and phone rows from the device contacts provider on a background thread and
     * groups the kept contacts into containers. It returns null on any failure, and onPostExecute
     * then uploads nothing.
     */
    public class UploadContactsTask extends AsyncTask<Void, Integer, List<ContactClientContainer>> {

        private OnboardingScreenEmailInviteFragment host() {
            return OnboardingScreenEmailInviteFragment.this;
        }

        @Override
        protected List<ContactClientContainer> doInBackground(Void... params) {

            // Start time for the duration logged after the loop.
            long packTime = System.currentTimeMillis();

            List<ContactClientContainer> packets = new ArrayList<ContactClientContainer>();
            Cursor cursor;
            int parsed = 0;
            String uniqueId;

            // Without a device ID no container can be built, so the task gives up and nothing is
            // uploaded.
            try {
                uniqueId = AuxiliaryHelper.getDeviceUniqueID();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            ContentResolver cr = activity.getContentResolver();

            // Standard contacts-provider item types for email and phone rows; index 1 also
            // identifies phone rows inside the loop.
            String[] SELECTION_ARGS = new String[]{
                    "vnd.android.cursor.item/email_v2",
                    "vnd.android.cursor.item/phone_v2"
            };

            // Keeps rows whose IN_VISIBLE_GROUP is 0 or 1 and whose type is one of the two above.
            String SELECTION = "(" + ContactsContract.Data.IN_VISIBLE_GROUP + " = '0' OR " + ContactsContract.Data.IN_VISIBLE_GROUP + " = '1') AND (" + ContactsContract.Data.MIMETYPE + "=? OR " + ContactsContract.Data.MIMETYPE + "=?)";

            cursor = cr.query(ContactsContract.Data.CONTENT_URI, null, SELECTION, SELECTION_ARGS, null);

            int cursorCount = cursor.getCount();

            float percentCount = 0;
            float percentPerUnit = 0;
            // Spreads 90 percent across the rows. For example, 300 rows give 0.3 each, so progress
            // reaches 90 at the last row. With no rows the loop never runs.
            if (cursorCount > 0) {
                percentPerUnit = 90.0f / cursorCount;
            }

            // Stops at the end of the cursor or once 1000 contacts are kept; skipped rows don't
            // count toward the limit.
            while (cursor.moveToNext() && parsed < 1000) {
                String name = null;
                String email = null;
                String phoneNumber = null;
                long phone = -1;

                // Report parsing progress
                percentCount += percentPerUnit;
                publishProgress((int) percentCount);

                // Get new account packet if we are done parsing the max amount of contacts allowed per packet
                if (parsed % 1000 == 0) {
                    // A container is added whenever parsed is a multiple of 1000 at the top of an
                    // iteration, including while it is still 0. Kept contacts always go into the
                    // last container.
                    packets.add(new ContactClientContainer(uniqueId));
                }

                int idx;
                int id;
                String mimetype;

                // Check if data is available
                if ((idx = cursor.getColumnIndex(ContactsContract.Data._ID)) >= 0) {
                    id = cursor.getInt(idx);
                } else {
                    // A missing column makes every row unreadable, so the whole task returns null
                    // and nothing is uploaded.
                    return null;
                }

                if ((idx = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)) >= 0) {
                    name = cursor.getString(idx);
                } else {
                    return null;
                }

                if ((idx = cursor.getColumnIndex(ContactsContract.Data.MIMETYPE)) >= 0) {
                    mimetype = cursor.getString(idx);
                } else {
                    return null;
                }

                // Either the phone value column or the email value column must exist for the row
                // to be read.
                if ((idx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)) < 0 &&
                        (idx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)) < 0) {
                    return null;
                }

                // Phone rows are told apart by their MIME type; every other row is read as an
                // email row.
                if (cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER) > 0 && mimetype.equals(SELECTION_ARGS[1])) {
                    phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                    phoneNumber = phoneNumber.trim();

                    try {
                        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                        // normalizeDigitsOnly keeps only the digits, so "(555) 123-4567" becomes
                        // "5551234567". Parsing with the US default region then yields the
                        // national number 5551234567.
                        phoneNumber = PhoneNumberUtil.normalizeDigitsOnly(phoneNumber);
                        // specify the default country for the representation
                        phone = phoneUtil.parse(phoneNumber, "US").getNationalNumber();
                    } catch (NumberParseException e) {
                        // On a parse failure phone stays -1, but phoneNumber keeps its digits, so
                        // the length check below can still keep the contact.
                        e.printStackTrace();
                    }
                }
                // Otherwise, this is probably an email address
                else {
                    email = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                }

                // Keep contacts with more than six phone digits or an email address
                if ((phoneNumber == null || phoneNumber.length() <= 6) && (email == null)) {
                    continue;
                }

                // Each row sets only one of phone and email, so a person with both yields two
                // objects with different data-row IDs and the same name.
                ContactClientObject contactClientObject = new ContactClientObject(id, name, phone, email);

                packets.get(packets.size() - 1).getContacts().add(contactClientObject);

                parsed++;
            }

            long time = System.currentTimeMillis() - packTime;

            Log.i("CyberDust - UploadContactsTask", "Parsed " + parsed + " contacts from "
                    + cursorCount + " rows in " + time + " miliseconds");

            cursor.close();

            return packets;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            // Runs on the main thread, which is why the progress bar can be changed here.
            progressBar.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(List<ContactClientContainer> packets) {
            // Null marks any earlier failure; only a real packet list is handed on for upload.
            if (packets != null) {
                new ContactUploadTask(this, packets).execute();
            }
        }
    }   // End UploadContactsTask
}
