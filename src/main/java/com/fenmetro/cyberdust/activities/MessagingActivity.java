/*
 * Hosts the app's main fragment container, showing a home screen fragment on a fresh start and
 * opening the add-friends activity when the intent's "frag" extra asks for it. openFragment swaps
 * the container's main fragment, while the overlay methods add or remove at most one tracked
 * overlay on top, which takes back presses first. Between onResume and onPause a
 * GetAllInformationTask runs at a fixed rate through ThreadHelper; onPause also pops a visible
 * chat room unless dontBootFromChat was set for that pause. A global layout listener lives from
 * onStart to onStop, and the soft-keyboard flag is static, shared by every instance.
 */
package com.fenmetro.cyberdust.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.common.businessutils.BusinessUtils;
import com.fenmetro.cyberdust.common.datastore.AccountStore;
import com.fenmetro.cyberdust.common.racomponents.RABaseActivity;
import com.fenmetro.cyberdust.fragments.HomeScreenFragment;
import com.fenmetro.cyberdust.fragments.chat.ChatRoomFragment;
import com.fenmetro.cyberdust.fragments.chat.OverlayFragment;
import com.fenmetro.cyberdust.tasks.GetAllInformationTask;
import com.fenmetro.cyberdust.utils.common.helpers.ConnectionHelper;
import com.fenmetro.cyberdust.utils.common.helpers.SharedPreferencesHelper;
import com.fenmetro.cyberdust.utils.common.helpers.ThreadHelper;

import java.util.concurrent.TimeUnit;

import unnamed.BackStackChangeListener;
import unnamed.FragmentLayoutListener;

public class MessagingActivity extends RABaseActivity {

	public static final String TAG = "CyberDust - MessagingActivity";

	private FragmentManager fragmentManager;
	private Fragment currentFragment;
	private OverlayFragment overlayFragment;
	private FragmentLayoutListener fragmentLayoutListener;

	private boolean informationScheduled = false;
	private boolean dontBootFromChat = false;
	private int animationResId = 0;
	private static boolean softKeyboardOpen = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		Log.i(TAG, "**** onCreate() ****");

		super.onCreate(savedInstanceState);

		// FLAG_SECURE keeps the window out of screenshots and non-secure displays.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

		setTheme(R.style.AppTheme);

		setContentView(R.layout.cyberdust_activity_layout);
		fragmentManager = getSupportFragmentManager();

		fragmentManager.addOnBackStackChangedListener(new BackStackChangeListener(this));

		// After recreation the fragment manager restores its back stack, so the home screen is
		// added only when nothing was restored.
		if (fragmentManager.getBackStackEntryCount() == 0) {
			openFragment(new HomeScreenFragment(), false, false);
		}

		Bundle info = getIntent().getExtras();
		if (info != null) {
			String fragment_info = info.getString("frag");

			// Calling equals on the literal also handles a missing "frag" value without a null
			// check.
			if ("addFriends".equals(fragment_info)) {
				Intent intent1 = new Intent(this, AddFriendsActivity.class);
				this.startActivity(intent1);
			}
		}

	}

	/**
	 * With backstack false the replaced fragment cannot be brought back by Back;
	 * commitAllowingStateLoss lets the swap run even after state was saved, at the cost of it
	 * being lost on restore.
	 */
	public void openFragment(Fragment fragment, boolean backstack, boolean anim) {

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (currentFragment != null) {
			currentFragment = null;
		}

		currentFragment = fragment;
		// The fragment is not retained, so a configuration change recreates it along with the
		// activity.
		fragment.setRetainInstance(false);

		if (anim) {
			transaction.setCustomAnimations(R.animator.slide_in_from_right, R.animator.slide_out_to_right);
		}

		transaction.replace(R.id.cyberdust_frag_container, currentFragment);

		if (backstack) {
			transaction.addToBackStack(null);
		}

		transaction.commitAllowingStateLoss();
	}

	public void animateInOverlayFragment(OverlayFragment fragment) {
		// Only one overlay is kept: an overlay still attached is animated out before the new one
		// is added; add rather than replace keeps the main fragment underneath.
		if (overlayFragment != null && overlayFragment.isAdded()) {
			animateOutOverlayFragment(overlayFragment);
		}
		overlayFragment = fragment;

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setCustomAnimations(R.animator.slide_in_from_top, R.animator.slide_in_from_top);
		transaction.add(R.id.cyberdust_frag_container, fragment);
		// Plain commit throws IllegalStateException if called after the activity saved its state.
		transaction.commit();
	}

	/**
	 * Same as the other overload, but the caller's animation is used for both enter and exit.
	 */
	public void animateInOverlayFragment(OverlayFragment fragment, int transition) {
		if (overlayFragment != null && overlayFragment.isAdded()) {
			animateOutOverlayFragment(overlayFragment);
		}
		overlayFragment = fragment;

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setCustomAnimations(transition, transition);
		transaction.add(R.id.cyberdust_frag_container, fragment);
		transaction.commit();
	}

	public void animateOutOverlayFragment(OverlayFragment fragment) {

		// Clearing the field first means later back presses go to the activity again.
		overlayFragment = null;

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setCustomAnimations(R.animator.slide_out_to_top, R.animator.slide_out_to_top);
		transaction.remove(fragment);
		transaction.commit();
	}

	public void animateOutOverlayFragment(OverlayFragment fragment, int transition) {

		overlayFragment = null;

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setCustomAnimations(transition, transition);
		transaction.remove(fragment);
		transaction.commit();
	}

	@Override
	protected void onStart() {

		Log.i(TAG, "**** onStart() ****");

		super.onStart();

		final View activityRootView = findViewById(R.id.cyberdust_frag_container);
		// The listener gets the container view to measure; onStop removes it, so onStart builds a
		// new one each time.
		fragmentLayoutListener = new FragmentLayoutListener(this, activityRootView);
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(fragmentLayoutListener);

	}

	public void setCurrentFragment(Fragment fragment) {
		currentFragment = fragment;
	}

	public void setDontBootFromChat(boolean dontBootFromChat) {
		this.dontBootFromChat = dontBootFromChat;
	}

	public static boolean isSoftKeyboardOpen() {
		return softKeyboardOpen;
	}

	@Override
	protected void onResume() {

		Log.i(TAG, "**** onResume() ****");

		super.onResume();

		// The flag must be set first, because scheduleGetAllInformation does nothing while it is
		// false.
		setInformationScheduled(true);
		scheduleGetAllInformation();

		// Reset on each resume, so setDontBootFromChat(true) only protects the next pause.
		dontBootFromChat = false;

		BusinessUtils.trackEvent("Session", "search");

		// Returns to the launcher only when there is no logged-in account and also no connection.
		if (AccountStore.getInstance().getLoggedInAccount() == null && !ConnectionHelper.getInstance().isConnected()) {
			BusinessUtils.clearContentsAndReturnToLauncher(false);
		}

	}

	@Override
	public void onBackPressed() {
		// The overlay handles Back itself; the fragment back stack is left untouched.
		if (overlayFragment != null) {
			overlayFragment.onBackPressed();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onPause() {

		Log.i(TAG, "**** onPause() ****");

		super.onPause();

		setInformationScheduled(false);
		unscheduleGetAllInformation();

		// Pops only when the current fragment is a ChatRoomFragment that is both added and
		// visible; any overlay is removed first so it does not outlive the chat.
		if (!dontBootFromChat && currentFragment != null) {
			if (currentFragment instanceof ChatRoomFragment && currentFragment.isAdded() && currentFragment.isVisible()) {
				if (overlayFragment != null && overlayFragment.isAdded()) {
					animateOutOverlayFragment(overlayFragment);
				}
				fragmentManager.popBackStack();
			}
		}
	}

	@Override
	protected void onStop() {

		Log.i(TAG, "**** onStop() ****");

		super.onStop();

		if (fragmentLayoutListener != null) {
			findViewById(R.id.cyberdust_frag_container).getViewTreeObserver().removeGlobalOnLayoutListener(fragmentLayoutListener);
			fragmentLayoutListener = null;
		}

	}

	@Override
	protected void onDestroy() {

		Log.i(TAG, "**** onDestroy() ****");

		super.onDestroy();

	}

	/**
	 * Schedules the information sync task at a fixed rate while the activity is active.
	 */
	public void scheduleGetAllInformation() {
		// The initial delay is 0, so the first sync runs at once and then repeats every
		// getSyncIntervalSeconds() seconds.
		if (isInformationScheduled()) {
			GetAllInformationTask getAllInformationTask =

			new GetAllInformationTask(this, AccountStore.getInstance().getLoggedInAccountId());

			ThreadHelper.getInstance().scheduleAtFixedRate(getAllInformationTask, 0L, getSyncIntervalSeconds(), TimeUnit.SECONDS);
		}

	}

	/**
	 * Cancels the scheduled information task.
	 */
	public void unscheduleGetAllInformation() {
		// Cancels without checking the informationScheduled flag.
		ThreadHelper.getInstance().unscheduleTask();

	}

	/**
	 * Synchronized so the flag is read and written under the activity's lock from any thread.
	 */
	private synchronized boolean isInformationScheduled() {
		return informationScheduled;
	}

	private synchronized void setInformationScheduled(boolean informationScheduled) {
		this.informationScheduled = informationScheduled;
	}

	// poll more often when no push registration id is stored
	private int getSyncIntervalSeconds() {
		String regID = SharedPreferencesHelper.getInstance().getString("pushRegId");
		// With no stored "pushRegId" the interval is 10 seconds; once one is stored it becomes 300
		// seconds.
		return ((regID == null) ? 10 : 300);
	}

	/**
	 * Returns the value just assigned.
	 */
	public static int setAnimationResId(MessagingActivity context, int animationResId) {
		return context.animationResId = animationResId;
	}

	public static int getAnimationResId(MessagingActivity context) {
		return context.animationResId;
	}

	/**
	 * Reads the same static flag as isSoftKeyboardOpen.
	 */
	public static boolean isKeyboardOpenFlag() {
		return softKeyboardOpen;
	}

	public static boolean setSoftKeyboardOpen(boolean open) {
		return softKeyboardOpen = open;
	}

	public static FragmentManager getFragmentManagerOf(MessagingActivity activity) {
		return activity.fragmentManager;
	}
}
