/*
 * Lists the user's invite contacts that have an e-mail address as a multi-select list and sends
 * the checked addresses to a mail app. On resume, or when the tab becomes visible, syncInvites
 * either refreshes from ContactStore or, if the store holds no invites yet, fetches contact
 * information, uploads contacts and then runs refreshInvites, moving the progress bar through 40,
 * 60, 80 and 100. A ContactStore listener added in onResume and removed in onPause reruns
 * refreshInvites when invites change. Search text, the select-all toggle and list taps all change
 * the checked set and then refresh the invite button through updateInviteButton.
 */
package com.fenmetro.cyberdust.fragments.addfriends.invites;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.ProgressBar;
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
import com.fenmetro.cyberdust.service.ContactService;
import com.fenmetro.cyberdust.service.NetworkClient;
import com.fenmetro.cyberdust.tasks.UploadContactsTask;
import com.fenmetro.cyberdust.utils.common.helpers.AlertHelper;
import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Invite tab that lets the user invite contacts by e-mail.
 */
public class InviteFriendsEmailFragment extends ListFragment {

  private Activity activity;
  private ContactsAdapter contactsAdapter;
  private TextView searchBox;
  private Button inviteAllButton;
  private ToggleButton selectAllToggle;
  /**
   * The adapter is built on this list, so refreshes replace its contents in place instead of
   * assigning a new list.
   */
  private List<ContactHashedObject> contacts = new ArrayList<ContactHashedObject>();
  /**
   * Size of the unfiltered invite list as last read by filterContactsWithEmail; syncInvites
   * compares it with the store to spot new data.
   */
  private int inviteCount;

  private NetworkClient networkClient;

  //these are set in onViewCreated(View, savedInstanceState)
  private View loadingSpinner;
  private View friendsContainer;
  private int animDuration;
  private ProgressBar progressBar;

  private boolean refreshPending;
  /**
   * Created in onResume and removed in onPause, so store updates reach this fragment only while it
   * is resumed.
   */
  private ContactStore.ContactStoreDataChangeListener dataChangeListener;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.activity = activity;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_invite_friends_email, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // A fresh network client is made each time the view is created.
    networkClient = new NetworkClient(getActivity());

    // filterContactsWithEmail also sets inviteCount as a side effect.
    contacts.clear();
    List<ContactHashedObject> contactsWithEmail = filterContactsWithEmail(ContactStore.getInstance().getInvites());
    contacts.addAll(contactsWithEmail);
    contactsAdapter = new MultiSelectContactsAdapter(getActivity(), contacts);

    searchBox = (TextView) view.findViewById(R.id.add_friends_search_box);
    inviteAllButton = (Button) view.findViewById(R.id.invite_all_action);
    selectAllToggle = (ToggleButton) view.findViewById(R.id.action_select_deselect);
    selectAllToggle.setChecked(false);
    loadingSpinner = view.findViewById(R.id.loading_spinner);
    friendsContainer = view.findViewById(R.id.invite_friends_list_container);
    friendsContainer.setVisibility(View.GONE);

    animDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);

    // Because hideLoadingSpinner shows the container again, the list starts visible and the
    // spinner hidden; the spinner returns only when fetchContactInformation starts a fetch.
    hideLoadingSpinner();
    progressBar = (ProgressBar) view.findViewById(R.id.invite_friends_progress_bar);

    searchBox.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        // clear any selected/checked e-mails and filter the list
        contactsAdapter.clearChecked();
        updateInviteButton(0);
        contactsAdapter.getFilter().filter(editable);
      }
    });

    // Fires for user taps and for setChecked calls that change the state; setAllChecked sets the
    // same value again, so it does not recurse.
    selectAllToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        onSelectAllClicked(compoundButton);
      }
    });

    inviteAllButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        inviteSelected(view);
      }
    });

    // Starts with nothing checked and the button disabled at a count of zero.
    contactsAdapter.clearChecked();
    updateInviteButton(0);
    setListAdapter(contactsAdapter);
  }


  /**
   * False clears all checks. True checks each position the adapter currently counts, which after a
   * search means only the filtered rows. The toggle and button are then brought in line with the
   * result.
   */
  private void setAllChecked(boolean value) {
    if (value == false) {
      contactsAdapter.clearChecked();
    } else {
      for (int i = 0; i < contactsAdapter.getCount(); i++) {
        contactsAdapter.setItemChecked(i, value);
      }
    }
    contactsAdapter.notifyDataSetChanged();
    selectAllToggle.setChecked(value);

    int count = contactsAdapter.getCheckedItemCount();
    updateInviteButton(count);
  }

  private void onSelectAllClicked(View view) {
    boolean checked = selectAllToggle.isChecked();
    setAllChecked(checked);
  }

  @Override
  public void onListItemClick(ListView l, View v, int position, long id) {
    super.onListItemClick(l, v, position, id);
    // Toggles one row; the select-all toggle is left as it was.
    contactsAdapter.toggleItemChecked(position);
    contactsAdapter.notifyDataSetChanged();
    updateInviteButton(contactsAdapter.getCheckedItemCount());
  }

  private void updateInviteButton(int count) {
    // The count serves both as the plural quantity and as the format argument.
    inviteAllButton.setText(getResources().getQuantityString(R.plurals.invite_number_of_friends_button,
        count,
        count));

    // Disabled at zero, so an invite with no recipients cannot be started.
    inviteAllButton.setEnabled(count == 0 ? false : true);
  }

  /**
   * Records the event, then collects the e-mail address of every checked contact.
   */
  private void inviteSelected(View view) {
    BusinessUtils.trackEvent("invite");
    List<String> recipients = new ArrayList<String>();
    for (ContactHashedObject checked : contactsAdapter.getCheckedItems()) {
      recipients.add(checked.getEmailAddress());
    }

    String[] recips = recipients.toArray(new String[recipients.size()]);
    sendInviteEmail(recips);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Undoes the registration made in onResume and clears the account listener.
    ContactStore.getInstance().removeContactStoreDataChangeListener(dataChangeListener);
    AccountStore.getInstance().setAccountListener(null);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Syncs first and then listens for later changes to the invites.
    syncInvites();

    dataChangeListener = new ContactStore.ContactStoreDataChangeListener() {
      @Override
      public void invitesChanged(Object data) {
        refreshInvites();
      }
    };

    ContactStore.getInstance().addContactStoreDataChangeListener(dataChangeListener);
  }

  /**
   * Pager pages stay resumed while offscreen, so this hint syncs when the tab is actually shown.
   * The view check skips hints that arrive before the view exists.
   */
  @Override
  public void setUserVisibleHint(boolean isVisible) {
    super.setUserVisibleHint(isVisible);

    if (isVisible && getView() != null) {
      syncInvites();
    }
  }

  /**
   * If the store already holds invites, the spinner is hidden and a refresh runs only when the
   * store's count differs from inviteCount, for example 12 stored against 10 last read; with no
   * invites in the store, a fetch starts.
   */
  private void syncInvites() { //sync the invites
    if (ContactStore.getInstance().containsInvites()) {
      hideLoadingSpinner();
      if (ContactStore.getInstance().getInviteCount() != inviteCount) { //just fetched different data
        progressBar.setProgress(20);
        refreshInvites();
      }
    } else {
      fetchContactInformation();
    }
  }

  private void fetchContactInformation() { //get the contact information
    // Skipped while detached from an activity.
    if (getActivity() != null) {
      progressBar.setProgress(40);
      showLoadingSpinner();
      // Success moves on to the contact upload; an error shows the error dialog and ends the
      // chain.
      ContactService.getContactInformation(networkClient, AuxiliaryHelper.getLoggedInAccountId(), new ContactService.IBackgroundCompletion() {
        @Override
        public void onSuccess(Object... parameters) {
          progressBar.setProgress(60);
          uploadContacts(); //once this is complete, upload the contacts
        }

        @Override
        public void onError(Exception exception) {
          AlertHelper.showErrorDialog(getActivity());
        }
      });
    }
  }

  private void uploadContacts() { //now upload the contacts
    // Runs the upload task; on success the list is refreshed only if the fragment is still
    // resumed.
    new UploadContactsTask(activity, new UploadContactsTask.IBackgroundCompletion() {
      @Override
      public void onSuccess(Object object) {
        progressBar.setProgress(80);
        if (isResumed()) {
          refreshInvites();
        }
      }

      @Override
      public void onError(Exception exception) {
        AlertHelper.showErrorDialog(getActivity());
      }
    }).execute();
  }

  /**
   * Callers may run on background callbacks, so the list update is posted to the UI thread.
   * Contents are replaced only when the filtered list is non-empty and the fragment is still
   * resumed and visible; the progress bar and the list are shown in every case.
   */
  private void refreshInvites() { //final step, here is where the actual invites will be displayed
    refreshPending = false;
    // getActivity is non-null while resumed, which the runOnUiThread call needs.
    if (isResumed()) {
      final List<ContactHashedObject> invites = filterContactsWithEmail(ContactStore.getInstance().getInvites());
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (invites != null && !invites.isEmpty() && isResumed() && isVisible()) { //only if resumed
            contacts.clear();
            contacts.addAll(invites);
            contactsAdapter.notifyDataSetChanged();
          }
          progressBar.setProgress(100);
          showFriendsList();
        }
      });
    }
  }

  /**
   * ACTION_SENDTO with a bare mailto: URI limits the choice to e-mail apps. The To field holds the
   * app's invite address and the chosen contacts go in BCC, so they do not see each other's
   * addresses.
   */
  private void sendInviteEmail(String[] recipients) { //send the email
    String userName = AccountStore.getInstance().getLoggedInAccount().getUserName();

    String[] toAddress = {AppInfo.getInstance().getInviteEmailAddress()};

    Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
    sendIntent.setData(Uri.parse("mailto:"));
    sendIntent.putExtra(Intent.EXTRA_EMAIL, toAddress);
    sendIntent.putExtra(Intent.EXTRA_BCC, recipients);
    // Subject is the configured prefix, a space, then the user name.
    sendIntent.putExtra(Intent.EXTRA_SUBJECT, AppInfo.getInstance().getInviteEmailSubjectPrepend() + " " + userName);

    // Body is the prefix, a space, the user name, the suffix, a newline, then the download URL.
    sendIntent.putExtra(Intent.EXTRA_TEXT, AppInfo.getInstance().getInviteEmailBodyPrepend() + " "
                                           + userName
                                           + AppInfo.getInstance().getInviteEmailBodyPostpend()
                                           + "\n"
                                           + AppInfo.getInstance().getInviteDownloadURL());

    // When no app can handle the intent, an information dialog is shown instead of starting the
    // activity.
    if (sendIntent.resolveActivity(getActivity().getPackageManager()) != null) {
      startActivity(sendIntent);
    } else {
      AlertHelper.showInformationDialog(getActivity(), "Unable to send invitation");
    }
  }

  /**
   * Keeps contacts whose address is neither null nor empty. It also sets inviteCount to the
   * unfiltered size: 10 invites with 7 addresses gives inviteCount 10 and returns 7.
   */
  private List<ContactHashedObject> filterContactsWithEmail(List<ContactHashedObject> invites) {
    inviteCount = invites.size();
    List<ContactHashedObject> returnInvites = new ArrayList<ContactHashedObject>();

    for (ContactHashedObject contactHashedObject : invites) {
      if (contactHashedObject.getEmailAddress() != null && !contactHashedObject.getEmailAddress().isEmpty()) {
        returnInvites.add(contactHashedObject);
      }
    }

    return returnInvites;
  }

  /**
   * Cross-fades from the spinner to the list; the spinner is set to GONE once its fade ends.
   */
  private void showFriendsList() {
    friendsContainer.setVisibility(View.VISIBLE);
    friendsContainer.setAlpha(0f);
    friendsContainer.animate()
                    .alpha(1f)
                    .setDuration(animDuration)
                    .setListener(null);

    loadingSpinner.animate()
                  .alpha(0f)
                  .setDuration(animDuration)
                  .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                      loadingSpinner.setVisibility(View.GONE);
                    }
                  });
  }

  /**
   * The reverse cross-fade; the list container is set to GONE once its fade ends.
   */
  private void showLoadingSpinner() {
    loadingSpinner.setVisibility(View.VISIBLE);
    loadingSpinner.setAlpha(0f);
    loadingSpinner.animate()
                  .alpha(1f)
                  .setDuration(animDuration)
                  .setListener(null);

    friendsContainer.animate()
                    .alpha(0f)
                    .setDuration(animDuration)
                    .setListener(new AnimatorListenerAdapter() {
                      @Override
                      public void onAnimationEnd(Animator animation) {
                        friendsContainer.setVisibility(View.GONE);
                      }
                    });
  }

  /**
   * Switches at once without animation, and does nothing until the container view has been looked
   * up.
   */
  private void hideLoadingSpinner() {
    if (friendsContainer != null) {
      loadingSpinner.setVisibility(View.GONE);
      friendsContainer.setVisibility(View.VISIBLE);
      friendsContainer.setAlpha(1f);
    }
  }

}
