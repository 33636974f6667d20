/*
 * Shows friends by username in the multi-select invite layout, filters by username prefix and
 * takes each row id from the friend's hashCode. Rows are inflated once with an
 * AddFriendsViewHolder for the name. Before the name is bound again, a recycled row's holder
 * button, if it has one, is reset to the brand red, and any animation on the row is cleared.
 */
package com.fenmetro.cyberdust.listadapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.common.dtos.Friend;
import com.fenmetro.cyberdust.common.racomponents.RATextView;
import com.fenmetro.cyberdust.fragments.addfriends.AddFriendsViewHolder;

import java.util.List;

public class MultiSelectFriendsAdapter extends AddFriendsBaseAdapter<Friend> {

	public MultiSelectFriendsAdapter(Context activity, List<Friend> friends) {
		super(activity, friends);
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	/**
	 * The id is whatever Friend.hashCode returns for the friend at this position, and hasStableIds
	 * relies on that value staying the same for the same friend.
	 */
	@Override
	public long getItemId(int position) {
		Friend friend = getItem(position);
		return getItemId(friend);
	}
	
	@Override
	public long getItemId(Friend friend) {
		return friend.hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup, boolean postJellyBean) {
		AddFriendsViewHolder holder;

		if (convertView == null) {
			holder = new AddFriendsViewHolder();

			convertView = LayoutInflater.from(getContext()).inflate(getLayoutResource(), viewGroup, false);
			
			holder.name = (RATextView) convertView.findViewById(getLayoutResourceTextId());

			convertView.setTag(holder);
		} else {
			holder = (AddFriendsViewHolder)convertView.getTag();
			if (holder != null && holder.button != null) {
				holder.button.setBackgroundColor(getContext().getResources().getColor(R.color.color_cyberdust_brand_red));
			}
			
			// Clearing the animation stops any effect still running on the recycled row before it
			// shows another friend.
			convertView.clearAnimation();
		}

		holder.name.setText(getElementText(getItem(position)));

		return convertView;
	}
	
	/**
	 * Only the start of the username is matched, so the search "da" matches "Dave" but not "Adam".
	 */
	@Override
	public boolean filterElement(Friend friend, CharSequence searchContent) {
		// The username and searchContent are both lower-cased, so matching ignores case.
		return (friend.getUserName().toLowerCase().startsWith(searchContent.toString().toLowerCase()));
	}
	
	@Override
	protected String getElementText(Friend friend) {
		return (friend.getUserName());
	}
	
	@Override
	public int getLayoutResource() {
		return R.layout.layout_invite_friends_multi_select_list_item;
	}
	
	@Override
	public int getLayoutResourceTextId() {
		return (android.R.id.text1);
	}
	
	@Override
	public boolean isMultiChecked() {
		return true;
	}
}
