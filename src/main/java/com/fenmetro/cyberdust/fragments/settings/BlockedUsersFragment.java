/*
 * Lists the user names of the accounts the logged-in user has blocked. onCreateView styles the
 * action bar and binds an empty adapter to the list. Each onResume asks AccountService for the
 * blocked accounts, and the reply handler refills the adapter when the reply carries a
 * BlockContainer. The action bar's home item goes back through the activity's normal back
 * handling.
 */
package com.fenmetro.cyberdust.fragments.settings;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.common.dtos.Block;
import com.fenmetro.cyberdust.common.dtos.BlockContainer;
import com.fenmetro.cyberdust.listadapters.BlockedUsersArrayAdapter;
import com.fenmetro.cyberdust.service.AccountService;
import com.fenmetro.cyberdust.service.NetworkClient;
import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;

import java.util.List;

public class BlockedUsersFragment extends Fragment {
	public static final String TAG = "CyberDust - BlockedUsersFragment";

	private View rootView;
	private BlockedUsersArrayAdapter adapter;
	private ListView blockedUsersList;
	private ActionBar actionBar;
	private Activity activity;
	/**
	 * Set to the latest container passed to populateBlockedUsers. Each load replaces it rather
	 * than merging into it.
	 */
	private BlockContainer blockContainer;
	private NetworkClient networkClient;

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
		activity = getActivity();
		networkClient = new NetworkClient(getActivity());
		setHasOptionsMenu(true);
		actionBar = activity.getActionBar();

		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayUseLogoEnabled(true);

		actionBar.setLogo(R.drawable.android_title_blockedusers);
		// 0xFFFFFFFF is opaque white in ARGB, so the bar draws a solid white background.
		actionBar.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));

		// Show the logo with the home and up affordances
		actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_USE_LOGO
				| ActionBar.DISPLAY_SHOW_HOME);

		// With a null parent, the layout_ attributes on the XML root are not applied. The view is
		// returned for the framework to attach.
		rootView = (View) inflater.inflate(R.layout.blocked_users_fragment_layout, null);
		blockedUsersList = (ListView) rootView.findViewById(R.id.blocked_users_list);
		adapter = new BlockedUsersArrayAdapter(activity);
		blockedUsersList.setAdapter(adapter);

		// Listen for item selects
		blockedUsersList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});

		return rootView;
	}

	/**
	 * Loading here rather than in onCreateView refreshes the list every time the fragment comes
	 * back to the foreground, not only when its view is first built.
	 */
	@Override
	public void onResume() {
		super.onResume();

		// Load in the blocked accounts
		loadBlockedAccounts();
	}

	private void loadBlockedAccounts() {
		// The Handler is built on the calling thread, which here is the main thread, so
		// handleMessage can touch the adapter directly. A reply whose obj is null or of another
		// type is ignored, and the list keeps its previous rows.
		AccountService.getBlockedAccounts(networkClient, AuxiliaryHelper.getLoggedInAccountId(),
				new Handler() {
					@Override
					public void handleMessage(Message message) {
						// Populate the array if the response is good
						if (message.obj != null && (message.obj instanceof BlockContainer)) {
							populateBlockedUsers((BlockContainer) message.obj);
						}
					}
				});
	}

	private void populateBlockedUsers(BlockContainer blockContainer) {
		// Save the block container
		this.blockContainer = blockContainer;

		List<Block> blocks = blockContainer.getBlocks();
		// Clearing first stops rows from an earlier load from piling up. Names are then added in
		// the order the container returns them, duplicates included.
		adapter.clearData();

		// Add the user name of each blocked account
		for (Block block : blocks) {
			adapter.addItem(block.getBlockedAccount().getUserName());
		}

		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnValue = false;
		switch (item.getItemId()) {
			case android.R.id.home:
				// Swap back the fragment
				activity.onBackPressed();

				returnValue = true;

				break;
			default:
				returnValue = super.onOptionsItemSelected(item);
				break;
		}

		return returnValue;
	}

}
