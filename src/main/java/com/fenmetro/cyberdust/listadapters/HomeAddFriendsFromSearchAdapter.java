/*
 * Shows add-friend search results on the home screen as a mixed list. Account entries become
 * inflated rows with a name, an "Add to friends" label and a check button. Any View placed in the
 * list is shown as the row itself. Items arrive one at a time through addItem, which refreshes the
 * list on each call. Each account row's button gets a SearchAddFriendTouchListener, which reaches
 * back through the static accessors for the activity, network client and added listener. The
 * button is activated when FriendStore already holds that account as a friend.
 */
package com.fenmetro.cyberdust.listadapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.common.datastore.FriendStore;
import com.fenmetro.cyberdust.common.dtos.Account;
import com.fenmetro.cyberdust.common.dtos.Friend;
import com.fenmetro.cyberdust.common.racomponents.RATextView;
import com.fenmetro.cyberdust.service.NetworkClient;
import com.fenmetro.cyberdust.views.common.NoResultsView;

import java.util.ArrayList;

import unnamed.SearchAddFriendTouchListener;

public class HomeAddFriendsFromSearchAdapter extends BaseAdapter {
    public static class ViewHolder {
        public RATextView name;
        public RATextView action;
        public ImageView button;
    }

    public interface OnAddedListener {
        void onAdded();
    }

    /**
     * Holds Account objects and ready-made View rows side by side, so getView tells them apart
     * with instanceof on each call.
     */
    private ArrayList<Object> items = new ArrayList<Object>();
    private LayoutInflater inflater;
    private Activity activity;
    private NetworkClient networkClient;
    private OnAddedListener onAddedListener;

    // Accessors used by the listener classes outside this package
    public static Activity getActivity(HomeAddFriendsFromSearchAdapter adapter) {
        return adapter.activity;
    }

    public static NetworkClient getNetworkClient(HomeAddFriendsFromSearchAdapter adapter) {
        return adapter.networkClient;
    }

    public static OnAddedListener getOnAddedListener(HomeAddFriendsFromSearchAdapter adapter) {
        return adapter.onAddedListener;
    }

    /**
     * The context must be an Activity because it is cast directly; that activity also backs the
     * NetworkClient the touch listeners reach through getNetworkClient.
     */
    public HomeAddFriendsFromSearchAdapter(Context context) {
        this.activity = (Activity)context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.networkClient = new NetworkClient(activity);
    }

    public void setOnAddedListener(OnAddedListener onAddedListener) {
        this.onAddedListener = onAddedListener;
    }

    public void clearData() {
        this.items.clear();
    }

    public void addItem(Object item) {
        this.items.add(item);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return super.isEnabled(position);
    }

    /**
     * Checks whether a recycled view fits the item at this position. Account rows need a
     * RelativeLayout that is not a NoResultsView, and any other item accepts only a NoResultsView.
     * For example, a NoResultsView handed back for an Account position is rejected, so a fresh row
     * is inflated.
     */
    private boolean isReusableView(int position, View convertView) {
        if(this.items.get(position) instanceof Account) {
            return convertView instanceof RelativeLayout &&
                    !(convertView instanceof NoResultsView);
        } else {
            return convertView instanceof NoResultsView;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A new row is built when there is nothing to recycle or the recycled view is the wrong
        // kind. For View items the item itself becomes the row, so no holder is made.
        if(convertView == null || !isReusableView(position, convertView)) {
            if(this.items.get(position) instanceof Account) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.add_friend_home_listitem_layout, parent, false);
                holder.name = (RATextView) convertView.findViewById(R.id.add_friend_home_listitem_name);
                holder.action = (RATextView) convertView.findViewById(R.id.add_friend_home_listitem_action);
                holder.button = (ImageView) convertView.findViewById(R.id.add_friends_home_listitem_check);
                convertView.setTag(holder);
            } else if(this.items.get(position) instanceof View) {
                convertView = (View)this.items.get(position);
            }
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        if(this.items.get(position) instanceof Account) {
            Account account = (Account)this.items.get(position);
            holder.name.setText(account.getUserName());
            holder.action.setText("Add to friends");
            // A new touch listener is set on every bind, so a recycled row acts on the account it
            // now shows and not the one it held before.
            holder.button.setOnTouchListener(new SearchAddFriendTouchListener(this, account));
            // Activation is set in both branches so a recycled row does not keep the previous
            // account's friend state.
            Friend friend = new Friend(account.getId(), account.getUserName());

            if(FriendStore.getInstance().containsFriend(friend)) {
                if (holder.button != null) {
                    holder.button.setActivated(true);
                }
            } else if (holder.button != null) {
                holder.button.setActivated(false);
            }
        }

        return convertView;
    }
}
