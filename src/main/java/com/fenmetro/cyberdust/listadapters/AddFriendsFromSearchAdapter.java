/*
 * Shows search results on the add-friends screen: Account entries get a row with an add button,
 * and entries that are themselves Views, such as a NoResultsView, are shown as they are. The
 * adapter needs an Activity as its context, keeps one NetworkClient and an optional
 * OnAddedListener, and exposes all three through static helpers for the touch listener classes.
 */
package com.fenmetro.cyberdust.listadapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.common.datastore.FriendStore;
import com.fenmetro.cyberdust.common.dtos.Account;
import com.fenmetro.cyberdust.common.dtos.Friend;
import com.fenmetro.cyberdust.common.racomponents.RATextView;
import com.fenmetro.cyberdust.service.NetworkClient;
import com.fenmetro.cyberdust.views.common.NoResultsView;

import java.util.ArrayList;

import unnamed.SearchAccountTouchListener;

public class AddFriendsFromSearchAdapter extends BaseAdapter {

    private ArrayList<Object> items = new ArrayList<Object>();
    private Activity activity;
    private LayoutInflater inflater;

    private NetworkClient networkClient;
    private OnAddedListener onAddedListener;

    // Static access helpers for the collaborating listener classes.

    public static Activity getActivity(AddFriendsFromSearchAdapter adapter) {
        return adapter.activity;
    }

    public static NetworkClient getNetworkClient(AddFriendsFromSearchAdapter adapter) {
        return adapter.networkClient;
    }

    public static OnAddedListener getOnAddedListener(AddFriendsFromSearchAdapter adapter) {
        return adapter.onAddedListener;
    }

    public AddFriendsFromSearchAdapter(Context context) {
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
        networkClient = new NetworkClient(activity);

        inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    public void setOnAddedListener(OnAddedListener onAddedListener) {
        this.onAddedListener = onAddedListener;
    }

    public void clearData() {
        // Unlike addItem this does not notify observers, so the list redraws only after a later
        // notify such as the next addItem.
        items.clear();
    }

    public void addItem(Object object) {
        items.add(object);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public boolean isEnabled(int i) {
        // BaseAdapter returns true here, so every row, a NoResultsView row included, is enabled.
        return super.isEnabled(i);
    }

    public static class ViewHolder {
        public RATextView name;
        public RATextView button;
        public RATextView action;
    }

    private boolean canReuseView(int position,View convertView) {
        if (items.get(position) instanceof Account) {
            // The extra check stops a NoResultsView, which is accepted as a RelativeLayout, from
            // being reused as an account row.
            return convertView instanceof RelativeLayout && !(convertView instanceof NoResultsView);
        } else {
            // Any non-account entry may only reuse a NoResultsView.
            return convertView instanceof NoResultsView;
        }

    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;

        // A recycled view brings its holder from the tag; a View entry keeps holder null and is
        // returned as itself.
        if (convertView != null && canReuseView(i,convertView)) {
            holder = (ViewHolder) convertView.getTag();

        } else if (items.get(i) instanceof Account) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.add_friends_listitem_layout,viewGroup,false);

            holder.name = (RATextView) convertView.findViewById(R.id.add_friend_contacts_listitem_name);
            holder.button = (RATextView) convertView.findViewById(R.id.add_friend_contacts_listitem_button);
            convertView.setTag(holder);
        } else if (items.get(i) instanceof View) {
            convertView = (View) items.get(i);
        }

        // Binding runs only for Account entries, whose holder always comes from a reused account
        // row or the fresh inflate above.
        if (items.get(i) instanceof Account) {
            final Account thisAccount = (Account) items.get(i);

            holder.name.setText(thisAccount.getUserName());
            holder.button.setText("add");
            if (holder.action != null) {
                holder.action.setText("Add to friends");
            }
            // The touch listener gets this adapter and the account, and reaches the activity,
            // client and callback through the static helpers.
            holder.button.setOnTouchListener(new SearchAccountTouchListener(AddFriendsFromSearchAdapter.this, thisAccount));

            Friend thisFriend = new Friend(thisAccount.getId(),thisAccount.getUserName());
            if (FriendStore.getInstance().containsFriend(thisFriend)) {
            }

        }

        return convertView;
    }

    /**
     * Callback the adapter stores and hands out through getOnAddedListener; it may be null if
     * never set.
     */
    public interface OnAddedListener {
        public void onAdded();
    }
}
