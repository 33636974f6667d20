package com.fenmetro.cyberdust.fragments.settings;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.activities.AddFriendsActivity;
import com.fenmetro.cyberdust.common.datastore.AccountStore;
import com.fenmetro.cyberdust.common.datastore.ContactStore;
import com.fenmetro.cyberdust.common.dtos.Account;
import com.fenmetro.cyberdust.common.dtos.ContactClientContainer;
import com.fenmetro.cyberdust.common.dtos.ContactClientObject;
import com.fenmetro.cyberdust.common.dtos.ContactHashedObject;
import com.fenmetro.cyberdust.common.dtos.Friend;
import com.fenmetro.cyberdust.listadapters.AddFriendsFromContactsAdapter;
import com.fenmetro.cyberdust.listadapters.AddFriendsFromSearchAdapter;
import com.fenmetro.cyberdust.service.ContactService;
import com.fenmetro.cyberdust.service.FriendService;
import com.fenmetro.cyberdust.service.NetworkClient;
import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;
import com.fenmetro.cyberdust.utils.common.helpers.SharedPreferencesHelper;
import com.fenmetro.cyberdust.views.common.CoachMarkView;
import com.fenmetro.cyberdust.views.common.ListViewHeaderView;

import java.io.IOException;

/**
 * Two tabs share one list: contacts from the store, and a search by user name. An unverified
 * account must validate a number before contacts load.
 */
public class AddFriendsFragment extends Fragment {
	public static final String TAG = "CyberDust - AddFriendsFragment";

	private View rootView;
	private FrameLayout contactsTabLayout, searchTabLayout;
	private ImageView contactsTab, searchTab, searchBoxButton, loadingMonkey;
	private FragmentManager fragmentManager;
	private ValidateNumberFragment validateNumberFragment;
	private AddFriendsFromContactsAdapter contactsAdapter;
	private AddFriendsFromSearchAdapter searchAdapter;
	private ListView friendList;
	private AddFriendsActivity activity;
	private EditText searchBox;
	private ContactStore.ContactStoreDataChangeListener contactStoreListener;
	private ObjectAnimator coachMarkAnimator;
	private boolean contactsTabSelected = false;
	private boolean searchTabSelected = false;
	private NetworkClient networkClient;

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		// The host must be an AddFriendsActivity, or this cast throws.
		activity = (AddFriendsActivity) getActivity();
		networkClient = new NetworkClient(getActivity());
		// ADJUST_RESIZE shrinks the window for the keyboard so the search box stays visible.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		LayoutInflater inflater = activity.getLayoutInflater();
		// The child manager holds ValidateNumberFragment inside this fragment's own container.
		fragmentManager = getChildFragmentManager();

		setHasOptionsMenu(true);

		// Inflate the view
		rootView = inflater.inflate(R.layout.add_friends_fragment_layout, viewGroup, false);

		contactsTabLayout = (FrameLayout) rootView.findViewById(R.id.add_friends_fragment_contacts_tab_layout);
		searchTabLayout = (FrameLayout) rootView.findViewById(R.id.add_friends_fragment_search_tab_layout);

		contactsTab = (ImageView) rootView.findViewById(R.id.add_friends_fragment_contacts_tab);
		searchTab = (ImageView) rootView.findViewById(R.id.add_friends_fragment_search_tab);

		searchBox = (EditText) rootView.findViewById(R.id.add_friends_fragment_search_box);

		searchBoxButton = (ImageView) rootView.findViewById(R.id.add_friends_fragment_search_box_button);

		friendList = (ListView) rootView.findViewById(R.id.add_friends_fragment_friend_list);

		loadingMonkey = (ImageView) rootView.findViewById(R.id.add_friends_fragment_loading_monkey);
		contactsAdapter = new AddFriendsFromContactsAdapter(activity);
		searchAdapter = new AddFriendsFromSearchAdapter(activity);

		// Set the adapter
		friendList.setAdapter(contactsAdapter);

		// Set the initial tab selected
		contactsTabSelected = true;
		searchTabSelected = false;

		// Listen for touch events on the tabs
		contactsTab.setOnTouchListener(new OnTouchListener() {
			// Tab state changes only when this tab is not already selected. Every touch event
			// still passes through.
			public boolean onTouch(View view, MotionEvent event) {
				if (!contactsTabSelected) {
					// Switch to the contacts tab
					contactsTabLayout.setBackgroundResource(R.drawable.segmented_control_left_button_selected);
					contactsTab.setImageResource(R.drawable.add_friends_search_tab_selected);
					searchTabLayout.setBackgroundResource(R.drawable.segmented_control_right_button_normal);
					searchTab.setImageResource(R.drawable.add_friends_search_tab);

					// Flip back to the views on the contacts layout
					if (!(android.os.Build.VERSION.SDK_INT < 11)) {
						ObjectAnimator animator = ObjectAnimator.ofFloat(rootView
								.findViewById(R.id.add_friends_fragment_frag_stand_in), "y", searchBox.getY(), 2000);
						animator.setDuration(200);
						animator.start();

						// Hide the searchbox.
						searchBox.setY(2000);
						searchBoxButton.setY(2000);
						searchBox.setText("");
						searchBoxButton.setEnabled(false);

						// Now send the other layout onscreen
						if (!(friendList.getY() == 0)) {
							friendList.setVisibility(View.VISIBLE);
							animator = ObjectAnimator.ofFloat(friendList, "y", 2000, 0);
							animator.setDuration(200);
							animator.start();
						}

						friendList.setAdapter(contactsAdapter);
						contactsAdapter.notifyDataSetChanged();
					}

					contactsTabSelected = true;
					searchTabSelected = false;
				}

				// The event is forwarded so the tab keeps its own pressed feedback. Returning true
				// consumes it here.
				contactsTab.onTouchEvent(event);
				return true;
			}
		});

		searchTab.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				if (!searchTabSelected) {
					// Switch to the search tab
					searchTabLayout.setBackgroundResource(R.drawable.segmented_control_right_button_selected);
					searchTab.setImageResource(R.drawable.add_friends_search_tab_on);
					contactsTabLayout.setBackgroundResource(R.drawable.segmented_control_left_button_normal);
					contactsTab.setImageResource(R.drawable.add_friends_contacts_tab);

					// Flip to the views on the search layout
					if (!(android.os.Build.VERSION.SDK_INT < 11)) {
						ObjectAnimator animator = ObjectAnimator.ofFloat(friendList, "y", friendList.getY(), 2000);
						animator.setDuration(200);
						animator.start();

						friendList.setY(2000);
						searchBox.setVisibility(View.VISIBLE);
						searchBoxButton.setVisibility(View.VISIBLE);

						animator = ObjectAnimator.ofFloat(rootView
								.findViewById(R.id.add_friends_fragment_frag_stand_in), "y", 2000, searchBox.getY());
						animator.setDuration(200);
						animator.start();
						searchBoxButton.setEnabled(true);

						// Now send the other layout onscreen
						if (!(friendList.getY() == 0)) {
							friendList.setVisibility(View.VISIBLE);
							animator = ObjectAnimator.ofFloat(friendList, "y", 2000, 0);
							animator.setDuration(200);
							animator.start();
						}

						// Load in the default search results
						loadingMonkey.setVisibility(View.GONE);

						// Reset the search adapter
						searchAdapter.clearData();
						friendList.setAdapter(searchAdapter);
						searchAdapter.notifyDataSetChanged();

						// Set focus to the search box
						searchBox.setFocusable(true);
						searchBox.requestFocus();
					}

					searchTabSelected = true;
					contactsTabSelected = false;
				}

				searchTab.onTouchEvent(event);
				return true;
			}
		});

		// Listen for a search box button tap
		searchBoxButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String searchValue = searchBox.getText().toString();

				// Only execute if text has been entered into the search box
				if (searchValue.length() > 0) {
					// Hide the keyboard and clear the focus
					InputMethodManager inputManager = (InputMethodManager) activity
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);

					// Reset the search adapter
					searchAdapter.clearData();
					friendList.setAdapter(searchAdapter);
					searchAdapter.notifyDataSetChanged();
					friendList.setVisibility(View.GONE);
					loadingMonkey.clearAnimation();
					loadingMonkey.setVisibility(View.VISIBLE);
					// The loading image's drawable must be an AnimationDrawable, or this cast
					// throws.
					AnimationDrawable monkeyAnimation = (AnimationDrawable) loadingMonkey.getDrawable();
					monkeyAnimation.start();

					// The Handler is created on the UI thread, so the reply is handled there.
					FriendService.searchForAccountWithUserName(networkClient, AccountStore.getInstance()
							.getLoggedInAccountId(), searchValue, new Handler() {
						@Override
						public void handleMessage(Message message) {
							// Make sure the response is good
							Account account = null;
							// Any reply that is not an Account, including null, counts as no match
							// and leaves the results empty.
							if (message.obj != null && (message.obj instanceof Account)) {
								account = (Account) message.obj;
							}

							// Show the active search results
							showSearchResult(account);
						}
					});
				}

			}

		});

		// Listen for keyboard enter presses
		searchBox.setImeOptions(EditorInfo.IME_ACTION_DONE);
		searchBox.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Newlines are stripped so the single-line search never holds a line break.
				String searchPrompt = searchBox.getText().toString().replace("\n", "");
				searchPrompt = searchPrompt.replace("\r", "");

				// setText fires this callback again. The second pass finds nothing to strip, so
				// the recursion stops there. The cursor then moves to the end.
				if (searchPrompt.compareTo(searchBox.getText().toString()) != 0) {
					// Reset the box
					searchBox.setText(searchPrompt);
					searchBox.setSelection(searchBox.getText().toString().length());
				}
			}
		});

		searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionID, KeyEvent event) {
				// Returning true for every action stops the default handling, such as closing the
				// keyboard.
				if (actionID == EditorInfo.IME_ACTION_DONE) {
					searchBoxButton.performClick();
				}

				return true;
			}

		});

		// Show a coachmark on the contacts tab
		showCoachMark("You need to add some friends to Cyber Dust with. " + "From this address book tab, "
				+ "you can add friends already on Cyber Dust. " + "Or invite contacts to join the party!",
				"contactsCoachMark", 300);

		// Figure out if we need to display the contacts
		if (AccountStore.getInstance().getLoggedInAccount() != null
				&& AccountStore.getInstance().isLoggedInAccountVerified()) {
			// Load the contacts
			loadContacts();
		} else {
			// Have the user validate their primary number
			validateNumberFragment = new ValidateNumberFragment();
			validateNumberFragment.setValidationListener(new ValidateNumberFragment.ValidationListener() {
				public void performAction(Activity activity) {
					// Remove the validation fragment
					fragmentManager.beginTransaction().remove(validateNumberFragment).commit();

					// Load the contacts
					loadContacts();
				}
			});

			// Swap the fragments out
			FragmentTransaction ft = fragmentManager.beginTransaction();
			// This transaction is not added to the back stack.
			ft.add(R.id.add_friends_fragment_frag_container, validateNumberFragment);
			ft.commit();
		}

		// Hide the searchbox
		searchBox.setVisibility(View.GONE);
		searchBoxButton.setVisibility(View.GONE);

		// Refresh the view so its laid out properly
		new Handler().postDelayed(new Runnable() {
			public void run() {
				refreshView();
			}
		}, 20);

		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();

		// Remove the listeners
		ContactStore.getInstance().removeContactStoreDataChangeListener(contactStoreListener);
		AccountStore.getInstance().setAccountListener(null);
	}

	@Override
	public void onResume() {
		super.onResume();

		refreshView();

		// Fetch changes from the contacts (new cyberdusters, etc.)
		contactStoreListener = new ContactStore.ContactStoreDataChangeListener() {
			public void contactDataUpdated() {
				// Refresh the contact list
				refreshContactList();
			}
		};

		// Add the listener
		ContactStore.getInstance().addContactStoreDataChangeListener(contactStoreListener);
	}

	/**
	 * A non-null container from the server starts reading and uploading device contacts. Any other
	 * reply rebuilds the list from the store as it is.
	 */
	private void loadContacts() {
		ContactService.getContactInformation(networkClient, AuxiliaryHelper.getLoggedInAccountId(),
				new Handler() {
					@Override
					public void handleMessage(Message message) {
						// Make sure the response is good
						ContactClientContainer contactContainer = null;
						if (message.obj != null && (message.obj instanceof ContactClientContainer)) {
							contactContainer = (ContactClientContainer) message.obj;
						}

						// Create a convert task
						if (contactContainer != null) {
							// Execute async
							new ContactUploadTask().execute();
						} else {
							// Refresh the contact list
							refreshContactList();
						}
					}
				});
	}

	/**
	 * Rebuilds the list in a fixed order: added me, contacts with the app, then invites. Each
	 * header appears only when the store reports that section. When every section is empty, the
	 * loading image stays and the search box stays hidden.
	 */
	private void refreshContactList() {
		// Clear the contacts
		contactsAdapter.clearData();

		boolean displayedSomething = false;
		ListViewHeaderView header;

		if (ContactStore.getInstance().containsAddedMe()) {
			header = new ListViewHeaderView(activity);
			header.setText(getString(R.string.hint_add_friends_search_contacts_with_cyber_dust));
			header.setText(getResources().getString(R.string.cyberdusters_added_me));
			contactsAdapter.addItem(header);

			for (Friend friend : ContactStore.getInstance().getAddedMe()) {
				// Add the friend to the list
				contactsAdapter.addItem(friend);
				displayedSomething = true;
			}
		}

		// Add the contacts on dust
		if (ContactStore.getInstance().containsWithApp()) {
			header = new ListViewHeaderView(activity);
			header.setText(getResources().getString(R.string.contacts_with_dust));
			contactsAdapter.addItem(header);

			for (Friend friend : ContactStore.getInstance().getWithApp()) {
				// Add the friend to the list
				contactsAdapter.addItem(friend);
				displayedSomething = true;
			}
		}

		// Add the contacts to invite
		if (ContactStore.getInstance().containsInvites()) {
			// Render a header to invite contacts
			header = new ListViewHeaderView(activity);
			header.setText(getResources().getString(R.string.invite));
			contactsAdapter.addItem(header);

			for (ContactHashedObject contact : ContactStore.getInstance().getInvites()) {
				contactsAdapter.addItem(contact);
				displayedSomething = true;
			}
		}

		if (displayedSomething) {
			loadingMonkey.setVisibility(View.GONE);
			searchBox.setVisibility(View.VISIBLE);
			searchBoxButton.setVisibility(View.VISIBLE);
		}

		// Update the UI
		contactsAdapter.notifyDataSetChanged();
	}

	/**
	 * A null account clears the results and shows an empty list.
	 */
	private void showSearchResult(Account account) {
		// Clear the search result
		searchAdapter.clearData();

		if (account != null) {
			// Show the account
			searchAdapter.addItem(account);
		}

		searchAdapter.notifyDataSetChanged();
	}

	/**
	 * Removes at most one view tagged "CoachMark" before adding a new one. The root must be a
	 * RelativeLayout for these casts.
	 */
	private void showCoachMark(String message, String sharedPreferenceKey, final int y) {
		// See if a coachmark is already onscreen
		for (int i = 0; i < ((RelativeLayout) rootView).getChildCount(); i++) {
			if (((RelativeLayout) rootView).getChildAt(i).getTag() != null
					&& ((RelativeLayout) rootView).getChildAt(i).getTag().equals("CoachMark")) {
				((RelativeLayout) rootView).getChildAt(i).setVisibility(View.GONE);
				((RelativeLayout) rootView).removeViewAt(i);
				break;
			}
		}

		// See if we ever seen this coachmark before
		if (!SharedPreferencesHelper.getInstance().getBoolean(sharedPreferenceKey)) {
			// Create the coachmark
			final CoachMarkView coachMarkView = new CoachMarkView(activity);
			// The coach mark starts off-screen and slides up to y.
			coachMarkView.setY(2000);
			coachMarkView.setMessage(message);

			// Listen for a tap to dismiss the coachmark
			coachMarkView.setOnTouchListener(new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					// Dismiss the coachmark
					ObjectAnimator animator = ObjectAnimator.ofFloat(coachMarkView, "y", coachMarkView.getY(),
							2000);
					animator.setDuration(250);
					animator.start();

					// Each touch starts the slide-out. Returning false lets the view's own touch
					// handling run too.
					return false;
				}
			});

			// Tag the view so it can be found and replaced later
			coachMarkView.setTag("CoachMark");

			// Add the view and animate to the proper location
			((ViewGroup) rootView).addView(coachMarkView);

			coachMarkAnimator = ObjectAnimator.ofFloat(coachMarkView, "y", 2000, y);
			coachMarkAnimator.setDuration(250);
			coachMarkAnimator.start();

			// Don't show the coachmark again
			SharedPreferencesHelper.getInstance().setPreference(sharedPreferenceKey, true);
		}
	}

	/**
	 * Runs on the UI thread. Below API 11 it resets paddings, images and tab backgrounds to match
	 * the selected tab. From API 11 it restores alpha and scale. A running coach mark animation
	 * is ended, so the mark reaches its final y.
	 */
	private void refreshView() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (Build.VERSION.SDK_INT < 11) {
					// Remove the label
					contactsTab.setPadding(0, 0, 0, 0);
					searchTab.setPadding(0, 0, 0, 0);

					// Set the background resource on the layout
					searchBoxButton.setBackgroundResource(R.drawable.add_friends_search_search_button);
					loadingMonkey.setImageResource(R.drawable.settings_loading_monkey);

					// Reset the tab background
					if (searchTabSelected) {
						searchTabLayout.setBackgroundResource(R.drawable.segmented_control_right_button_selected);
						contactsTabLayout.setBackgroundResource(R.drawable.segmented_control_left_button_normal);
						contactsTab.setImageResource(R.drawable.add_friends_contacts_tab);
					} else {
						searchTabLayout.setBackgroundResource(R.drawable.segmented_control_right_button_normal);
						contactsTabLayout.setBackgroundResource(R.drawable.segmented_control_left_button_selected);
						searchTab.setImageResource(R.drawable.add_friends_search_tab);
					}

					friendList.setDividerHeight(0);
				} else {
					// Fade the layouts to 100%
					searchBoxButton.setAlpha(1.0f);
					loadingMonkey.setAlpha(1.0f);
					rootView.setScaleX(1.0f);
					rootView.setScaleY(1.0f);

					if (coachMarkAnimator != null && coachMarkAnimator.isRunning()) {
						coachMarkAnimator.end();
						rootView.invalidate();
					}
				}
			}
		});
	}

	/**
	 * Reads phone and email rows on a worker thread, then uploads them from onPostExecute. A null
	 * result means nothing is uploaded.
	 */
	public class ContactUploadTask extends AsyncTask<Void, Void, ContactClientContainer> {
		@Override
		protected ContactClientContainer doInBackground(Void... params) {
			ContactClientContainer contactContainer = null;

			long startTimer = System.currentTimeMillis();
			try {
				// If the container cannot be built, the task returns null and nothing is uploaded.
				contactContainer = new ContactClientContainer(AuxiliaryHelper.getDeviceUniqueID());
			} catch (IOException e1) {
				e1.printStackTrace();
				return contactContainer;
			}

			// Grab all of the contact details
			ContentResolver cr = activity.getContentResolver();
			String[] projection = null;
			// Only rows in visible groups with an email or phone MIME type are read. The MIME
			// types are bound through selectionArgs.
			String selection = "in_visible_group = '1' AND (" + ContactsContract.Data.MIMETYPE + "=? OR "
					+ ContactsContract.Data.MIMETYPE + "=?)";

			String[] selectionArgs = {
					ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, Phone.CONTENT_ITEM_TYPE };

			Cursor cursor = cr.query(ContactsContract.Data.CONTENT_URI, projection, selection, selectionArgs, null);

			// Setup the loop counters
			int contactCount = 0;
			// This counts data rows, not people; one person with two numbers gives two rows. It is
			// used only in the log line.
			int contactsCount = cursor.getCount();

			while (cursor.moveToNext()) {
				// Make sure all of the information is available
				if (cursor.getColumnIndex(ContactsContract.Data._ID) >= 0
						&& cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME) >= 0
						&& cursor.getColumnIndex(ContactsContract.Data.MIMETYPE) >= 0
						&& cursor.getColumnIndex(ContactsContract.Data.DATA1) >= 0) {
					// Grab the information
					int contactID = cursor.getInt(cursor.getColumnIndex(ContactsContract.Data._ID));
					String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
					String mimeType = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE));

					// Create the contact objects
					long contactNumber = -1;
					String normalizedNumber = null;
					String contactEmail = null;

					if (cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER) > 0
							&& mimeType.equals(Phone.CONTENT_ITEM_TYPE)) {
						String phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA1));

						// Trim the white space
						if (phoneNumber == null) {
							phoneNumber = "";
						}
						if (phoneNumber != null) {
							phoneNumber = phoneNumber.trim();
						}

						// Attempt to parse the phone number
						PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

						// See if the number parses into a numeric with the
						// default locale
						try {
							// normalizeDigitsOnly keeps only the digits: "(555) 010-9999" becomes
							// "5550109999". That string is then parsed with "US" as the default
							// region.
							normalizedNumber = PhoneNumberUtil.normalizeDigitsOnly(phoneNumber);
							PhoneNumber number = phoneUtil.parse(normalizedNumber, "US");

							// On a parse failure contactNumber stays -1. normalizedNumber is
							// already set, so the row can still be added.
							contactNumber = number.getNationalNumber();
						} catch (NumberParseException e) {
							e.printStackTrace();
						}

					} else {
						// Rows not taken as phone rows store DATA1 as the email.
						contactEmail = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA1));
					}

					// Add the contact to the array if an email or phone number was found
					if ((normalizedNumber != null && normalizedNumber.length() > 6) || (contactEmail != null)) {
						// Create the contact object
						ContactClientObject clientObject = new ContactClientObject(contactID, name, contactNumber,
								contactEmail);
						contactContainer.getContacts().add(clientObject);

						contactCount++;
					}
				} else {
					// The contact columns are missing, so nothing is uploaded
					return null;
				}
			}

			// Log this information for debugging purposes
			long endTimer = System.currentTimeMillis();
			Log.i("CyberDust - UploadContactsTask", "Parsed " + contactCount + " contacts from " + contactsCount
					+ " rows in " + (endTimer - startTimer) + " miliseconds");

			// Close the cursor
			cursor.close();

			return contactContainer;
		}

		@Override
		protected void onPostExecute(ContactClientContainer contactContainer) {
			// Now upload the contacts
			if (contactContainer != null) {
				ContactService.uploadContactInformation(networkClient,
						AuxiliaryHelper.getLoggedInAccountId(), contactContainer, new Handler() {
							@Override
							public void handleMessage(Message message) {
								// Make sure the response is good
								ContactClientContainer container = null;
								if (message.obj != null && (message.obj instanceof ContactClientContainer)) {
									container = (ContactClientContainer) message.obj;
								}

								// Refresh the contact list once the contacts have been updated
								if (container != null) {
									refreshContactList();
								}
							}
						});
			}
		}
	}
}
