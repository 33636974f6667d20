/*
 * Adapter for the contacts part of the add-friends screen, holding a mixed list of Account, Friend
 * and ContactHashedObject entries plus ready-made TextView and NoResultsView rows. allItems keeps
 * everything added, while visibleItems is what the list shows and can be swapped as a whole
 * through setVisibleItems. Account and Friend rows get an add button and contacts an invite
 * button, each wired to its own touch listener. The static helpers let those listener and filter
 * classes read allItems, replace visibleItems, and start either the invite dialog or an add-friend
 * request through AccountService.
 */
package com.fenmetro.cyberdust.listadapters;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.common.datastore.FriendStore;
import com.fenmetro.cyberdust.common.dtos.Account;
import com.fenmetro.cyberdust.common.dtos.ContactHashedObject;
import com.fenmetro.cyberdust.common.dtos.Friend;
import com.fenmetro.cyberdust.common.racomponents.RATextView;
import com.fenmetro.cyberdust.service.AccountService;
import com.fenmetro.cyberdust.service.NetworkClient;
import com.fenmetro.cyberdust.utils.common.helpers.AlertHelper;
import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;
import com.fenmetro.cyberdust.views.common.NoResultsView;

import java.util.ArrayList;

import unnamed.AccountTouchListener;
import unnamed.AddFriendResponseListener;
import unnamed.ContactTouchListener;
import unnamed.ContactsFilter;
import unnamed.FriendTouchListener;
import unnamed.InviteCancelClickListener;
import unnamed.InviteOkClickListener3;

public class AddFriendsFromContactsAdapter extends BaseAdapter implements Filterable {

    /**
     * The shown rows; setVisibleItems can replace this with any list, including null, which
     * getCount and clearData tolerate.
     */
    private ArrayList<Object> visibleItems = new ArrayList<Object>();
    /**
     * Every item ever added since the last clear; nothing in this class removes single entries
     * from it.
     */
    private ArrayList<Object> allItems = new ArrayList<Object>();
    private Context context;
    /**
     * One builder is reused, but each invite creates a new dialog from it.
     */
    private AlertDialog.Builder dialogBuilder;
    private LayoutInflater inflater;

    private NetworkClient networkClient;

    // Static access helpers for the collaborating filter and listener classes.

    public static ArrayList getAllItems(AddFriendsFromContactsAdapter adapter) {
        return adapter.allItems;
    }

    public static ArrayList setVisibleItems(AddFriendsFromContactsAdapter adapter, ArrayList visibleItems) {
        adapter.visibleItems = visibleItems;
        return visibleItems;
    }

    public static void requestInvite(AddFriendsFromContactsAdapter adapter, ContactHashedObject contact, View view) {
        adapter.showInviteDialog(contact, view);
    }

    public static void requestAddFriend(AddFriendsFromContactsAdapter adapter, Friend friend, View view) {
        adapter.addFriend(friend, view);
    }

    public static Context getAdapterContext(AddFriendsFromContactsAdapter adapter) {
        return adapter.context;
    }

    public AddFriendsFromContactsAdapter(Context contextAux) {
        context = contextAux;
        // Created once per adapter and reused for every add-friend request.
        networkClient = new NetworkClient(context);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        dialogBuilder = new AlertDialog.Builder(context);
    }

    public void clearData() {
        // Both lists are cleared in place, or recreated when a swapped-in value left them null.
        if (visibleItems != null) {
            visibleItems.clear();
        } else {
            visibleItems = new ArrayList<Object>();
        }

        if (allItems != null) {
            allItems.clear();
        } else {
            allItems = new ArrayList<Object>();
        }

        notifyDataSetChanged();
    }

    public void addItem(Object item) {
        // Added to both lists, so the new item shows at once even when visibleItems currently
        // holds a filtered result.
        visibleItems.add(item);
        allItems.add(item);
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return visibleItems != null ? visibleItems.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return visibleItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public boolean isEnabled(int i) {
        // Entries that are themselves TextViews are shown as they are and cannot be clicked.
        return !(visibleItems.get(i) instanceof TextView) && super.isEnabled(i);
    }

    @Override
    public Filter getFilter() {
        // A new ContactsFilter is built on every call, so no filter state carries over between
        // calls.
        return new ContactsFilter(AddFriendsFromContactsAdapter.this);
    }

    /**
     * action is never set by this adapter, so the null checks on it in getView always skip it
     * here.
     */
    public static class ViewHolder {
        public RATextView name;
        public RATextView button;
        public RATextView action;
    }

    private void showInviteDialog(ContactHashedObject contact, View view) {
        AlertDialog alertDialog = dialogBuilder.create();
        // Back and a touch outside both dismiss the dialog.
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setCancelable(true);
        // Setting Dialog Title
        alertDialog.setTitle("INVITE");
        // Setting Dialog Message
        alertDialog.setMessage("Would you like to invite " + contact.getContactName() + " to Cyber Dust using text?");
        // Setting OK and Cancel Buttons
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Okay", new InviteOkClickListener3(AddFriendsFromContactsAdapter.this, contact, view));
        // The OK listener gets the contact and the row view; the Cancel listener gets the dialog
        // itself and the view.
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new InviteCancelClickListener(AddFriendsFromContactsAdapter.this, alertDialog, view));

        alertDialog.show();
    }

    private void addFriend(Friend friend, View view) {
        // A local FriendStore check answers with a message and skips the network call for existing
        // friends; otherwise the request goes out with the logged-in account id and the friend id,
        // and the response listener gets the row view.
        if (FriendStore.getInstance().containsFriend(friend)) {
            AlertHelper.showInformationMessage(context, "You're already friends with this user");
        } else {
            AccountService.addFriend(networkClient, AuxiliaryHelper.getLoggedInAccountId(), friend.getId(),
                    new AddFriendResponseListener(AddFriendsFromContactsAdapter.this, view));
        }
    }

    private boolean canReuseView(int position,View convertView) {
        // Data rows may only reuse a RelativeLayout, NoResultsView entries a NoResultsView, and
        // any other entry a TextView.
        if ((visibleItems.get(position) instanceof Account) || (visibleItems.get(position) instanceof Friend) || (visibleItems.get(position) instanceof ContactHashedObject)) {
            return convertView instanceof RelativeLayout;
        } else if (visibleItems.get(position) instanceof NoResultsView){
            return convertView instanceof NoResultsView;
        } else {
            return convertView instanceof TextView;
        }
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        final Object thisItem = visibleItems.get(i);

        ViewHolder holder;
        // Recycled rows take their holder from the tag and get their button background set back to
        // the brand red.
        if (convertView != null && canReuseView(i,convertView)) {
            holder = (ViewHolder) convertView.getTag();

            if(holder != null && holder.button != null) {
                holder.button.setBackgroundResource(R.color.color_cyberdust_brand_red);
            }

        } else {
            holder = new ViewHolder();

            // View entries become the row themselves and get an empty holder; other entries
            // inflate the shared layout with name and button wired.
            if(thisItem instanceof TextView || thisItem instanceof NoResultsView){
                convertView = (View) thisItem;
            } else {
                convertView = inflater.inflate(R.layout.add_friends_listitem_layout,viewGroup,false);

                holder.name = (RATextView) convertView.findViewById(R.id.add_friend_contacts_listitem_name);
                holder.button = (RATextView) convertView.findViewById(R.id.add_friend_contacts_listitem_button);
            }

            convertView.setTag(holder);
        }


        if (thisItem != null) {
            // Account and Friend both show "add" but get different touch listeners; contacts show
            // "invite".
            if (thisItem instanceof Account) {
                holder.name.setText(((Account) thisItem).getUserName());
                holder.button.setText("add");
                if (holder.action != null) {
                    holder.action.setText("Add as a friend");
                }
                holder.button.setOnTouchListener(new AccountTouchListener(AddFriendsFromContactsAdapter.this,thisItem));
            } else if (thisItem instanceof Friend) {
                holder.name.setText(((Friend) thisItem).getUserName());
                if (holder.action != null) {
                    holder.action.setText("Add as a friend");
                }
                holder.button.setText("add");
                holder.button.setOnTouchListener(new FriendTouchListener(AddFriendsFromContactsAdapter.this,thisItem));
            } else if (thisItem instanceof ContactHashedObject) {
                holder.name.setText(((ContactHashedObject) thisItem).getContactName());
                holder.button.setText("invite");
                holder.button.setOnTouchListener(new ContactTouchListener(AddFriendsFromContactsAdapter.this,thisItem));
            } else if (thisItem instanceof TextView) {
                // The entry's own view is returned even when another TextView was offered for
                // recycling.
                convertView = (View) thisItem;
            } else if (thisItem instanceof NoResultsView) {
                convertView = (View) thisItem;
            }
        }

        return convertView;
    }
}
