/*
 * Shows the contacts found during onboarding as a multi-select list and adds the ticked ones as
 * friends. setResults must run before onCreateView, because onCreateView reads the contacts and
 * contactNames it stores. The list rows, contactIds and the ListView check states all share the
 * same position index, so the add path can go from a checked row to its account id. Ticking rows
 * or pressing select-all re-labels the add button through updateAddButton. Add issues one request
 * per checked row on a background task and then opens the screenshot step, while skip goes
 * straight to the invite-friends step.
 */
package com.fenmetro.cyberdust.fragments.onboarding;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.activities.LauncherActivity;
import com.fenmetro.cyberdust.common.businessutils.BusinessUtils;
import com.fenmetro.cyberdust.common.datastore.AccountStore;
import com.fenmetro.cyberdust.common.dtos.Account;
import com.fenmetro.cyberdust.common.dtos.BasicContact;
import com.fenmetro.cyberdust.listadapters.OnboardingArrayAdapter;
import com.fenmetro.cyberdust.service.AccountService;
import com.fenmetro.cyberdust.service.NetworkClient;
import com.fenmetro.cyberdust.service.handlers.FriendHandler;
import com.fenmetro.cyberdust.utils.common.helpers.AlertHelper;
import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;

import java.util.ArrayList;
import java.util.List;

public class OnboardingScreenResultsFragment extends Fragment {
	public static final String TAG = "CyberDust - OnboardingScreenResultsFragment";

	private LauncherActivity activity;
	private NetworkClient networkClient;
	private InputMethodManager inputMethodManager;

	private TextView addButton;
	private TextView skipText;
	private ListView listView;
	private TextView selectAllText;
	
	/**
	 * Account ids by list position, filled in onCreateView in the same order as the displayed
	 * rows, so contactIds[i] belongs to row i.
	 */
	private String[] contactIds;
	private SparseArray<String> contactNames;
	private List<BasicContact> contacts;
	
	/**
	 * Kept so onDestroyView can cancel a pending add and stop it from opening the next step after
	 * the view is gone.
	 */
	private AsyncTask addTask;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = (LauncherActivity)getActivity();
		networkClient = new NetworkClient(getActivity());
		inputMethodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		View view = inflater.inflate(R.layout.onboarding_screen_results_layout, container, false);

		listView = (ListView)view.findViewById(R.id.onboarding_results_listview);
		
		TextView resultsText = (TextView)view.findViewById(R.id.onboarding_results_text);
		addButton = (TextView)view.findViewById(R.id.onboarding_results_add_button);
		selectAllText = (TextView)view.findViewById(R.id.onboarding_results_select_all_text);
		skipText = (TextView)view.findViewById(R.id.onboarding_results_skip_text);
		
		resultsText.setTypeface(AuxiliaryHelper.getInstance().getLightFont());
		selectAllText.setTypeface(AuxiliaryHelper.getInstance().getLightFont());
		skipText.setTypeface(AuxiliaryHelper.getInstance().getLightFont());

		// With zero contacts neither branch runs, so the texts keep whatever the layout defines.
		if (contacts.size() == 1) {
			resultsText.setText(getString(R.string.found_one_contact));
			addButton.setText(getString(R.string.tap_to_add_friend));
		} else if (contacts.size() > 1) {
			resultsText.setText(getString(R.string.found_friends, contacts.size()));
			addButton.setText(getString(R.string.tap_to_add_friends, contacts.size()));
		}
		
		contactIds = new String[contacts.size()];
		String[] finalContacts = new String[contacts.size()];

		for (int i = 0; i < contacts.size(); i++) {
		    contactIds[i] = contacts.get(i).getId();
		    // Each row reads "userName - device name", where the name is looked up in the
		    // SparseArray by the integer value of the contact id; for example, contact id "42"
		    // with contactNames.get(42) = "Name 42" gives "user1 - Name 42".
		    finalContacts[i] = contacts.get(i).getUserName() + " - " + contactNames.get(Integer.parseInt(contacts.get(i).getContactId()));
		}

		OnboardingArrayAdapter adapter = new OnboardingArrayAdapter(activity, finalContacts);

		listView.setAdapter(adapter);

		// Multiple choice lets the ListView keep a checked state per row, which updateAddButton
		// and addSelectedFriends read back.
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setOnItemClickListener(new ListView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				updateAddButton();
			}
		});

        //default all ticked
        for (int i = 0; i < listView.getCount(); i++) {
            listView.setItemChecked(i, true);
        }

		addButton.setOnClickListener(new TextView.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both buttons are disabled before adding, so a second tap cannot start another
				// add or skip while this one runs; onResume or the empty-selection branch turns
				// them back on.
				addButton.setEnabled(false);
				skipText.setEnabled(false);

				addSelectedFriends();
			}
		});
		
	    selectAllText.setOnClickListener(new TextView.OnClickListener() {
    
	        @Override
	        public void onClick(View v) {
	            // Only the first row decides the toggle: if row 0 is unchecked every row is
	            // checked, otherwise every row is unchecked, whatever the other rows were.
	            if (!listView.isItemChecked(0)) {
	                for (int i = 0; i < listView.getCount(); i++) {
	                    listView.setItemChecked(i, true);
	                }
	            } else {
	                for (int i = 0; i < listView.getCount(); i++) {
	                    listView.setItemChecked(i, false);
	                }
	            }
	            updateAddButton();
	        }
	    });
		
		skipText.setOnTouchListener(new TextView.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Acts only on finger release; returning false leaves the event unconsumed for the
				// view's normal handling.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					addButton.setEnabled(false);
					skipText.setEnabled(false);

					activity.openFragment(new OnboardingScreenInviteFriendsFragment(), false, true);
				}
				return false;
			}
		});
		
		return view;
	}
	
	/**
	 * Picks the label and colour from the checked count: 0 gives the grey "none selected" state, 1
	 * gives the singular text, and 3 gives the plural text formatted with 3, both on green.
	 */
	private void updateAddButton() {
        if (listView.getCheckedItemCount() == 0) {
            addButton.setText(getString(R.string.no_friends_selected));
            addButton.setBackgroundResource(R.drawable.btn_addfriends_invitebar_gray);
        } else if (listView.getCheckedItemCount() == 1) {
            addButton.setText(getString(R.string.tap_to_add_friend));
            addButton.setBackgroundResource(R.drawable.btn_addfriends_invitebar_green);
        } else {
            addButton.setText(getString(R.string.tap_to_add_friends, listView.getCheckedItemCount()));
            addButton.setBackgroundResource(R.drawable.btn_addfriends_invitebar_green);
        }
	}

	@Override
	public void onStart() {
		super.onStart();
		
		if (LauncherActivity.isSoftKeyboardOpen()) {
			inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
		}
	}
	
	@Override
    public void onResume() {
        super.onResume();
        // Re-enables the buttons that add or skip disabled, for when this fragment is shown again.
        addButton.setEnabled(true);
        skipText.setEnabled(true);
    }

	/**
	 * Stores a filtered copy of the contacts, dropping any entry whose id equals the logged-in
	 * account, plus a clone of the names; if either argument is null, nothing is stored.
	 */
	public void setResults(List<BasicContact> contacts, SparseArray<String> contactNames) {
		if ((contacts != null) && (contactNames != null)) {
		    this.contacts = new ArrayList<BasicContact>(contacts.size());

            String loggedInAccountId = AccountStore.getInstance().getLoggedInAccountId();
		    
		    // Filter out self from results
            for (final BasicContact contact : contacts) {
                if (!contact.getId().equals(loggedInAccountId)) {
                    this.contacts.add(contact);
                }
            }
            
			this.contactNames = contactNames.clone();
		}
	}

	/**
	 * Records an "add" event and sends one add-friend request; a failure shows its message, and
	 * the success and cancel callbacks do nothing.
	 */
	private void addFriends(String friendId, final int position) {
		BusinessUtils.trackEvent("add");

		AccountService.addFriends(networkClient, AuxiliaryHelper.getLoggedInAccountId(), friendId, new FriendHandler(){

			@Override
			public void onFailure(Throwable e) {
				AlertHelper.showInformationMessage(activity, e.getLocalizedMessage());
			}

			@Override
			public void onSuccess(Account account) {}

			@Override
			public void onSuccess(List<Account> accounts) {}

			@Override
			public void onCancel() {}
		});
	}
	
	private void addSelectedFriends() {
	    if (listView.getCheckedItemCount() > 0) {
	    	// Checked positions are collected on the main thread before the task starts, so the
	    	// background loop reads only this list and contactIds, not the ListView.
	    	final List<Integer> checkedPositions = new ArrayList<Integer>();
	    	for (int i = 0; i < listView.getCount(); i++) {
	    		if (listView.isItemChecked(i)) {
	    			checkedPositions.add(i);
	    		}
	    	}
	    	addTask = new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    for (int i : checkedPositions) {
                        addFriends(contactIds[i], i);
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    // onPostExecute runs on the main thread after the loop in doInBackground
                    // returns, and only if the task was not cancelled.
                    activity.openFragment(new OnboardingScreenScreenshotFragment(), false, true);
                }
            }.execute();
        } else {
            // With nothing checked, no task starts, so the buttons disabled by the click are
            // turned back on and a message is shown instead.
            addButton.setEnabled(true);
            skipText.setEnabled(true);
            AlertHelper.showInformationMessage(activity, getString(R.string.no_selected_friends));
        }
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (addTask != null) {
			// Cancelling with interruption keeps onPostExecute from running, so a destroyed view
			// does not open the screenshot step.
			addTask.cancel(true);
		}
	}
}
