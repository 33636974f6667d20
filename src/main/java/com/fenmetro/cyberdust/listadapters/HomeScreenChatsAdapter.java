/*
 * Backs the home screen list of chats and friends. The list mixes ChatRoom and Friend entries with
 * TextView and NoFriendsView items that serve as their own rows. allItems holds everything added,
 * while items is what is shown, and ChatsFilter can replace it through the static setItems
 * accessor. getView fills chat rows with the other account's name, a relative time, an unread
 * count, a pinned-message indicator and an add-friend control, and friend rows with a fixed
 * prompt; swipe offsets come from swipedStates by position. Tapping the add-friend control goes
 * through ChatRoomAddFriendClickListener back to addFriend, and AddFriendResponseCallback handles
 * the request result.
 */
package com.fenmetro.cyberdust.listadapters;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.common.datastore.AccountStore;
import com.fenmetro.cyberdust.common.datastore.FriendStore;
import com.fenmetro.cyberdust.common.datastore.MessageStore;
import com.fenmetro.cyberdust.common.dtos.ChatRoom;
import com.fenmetro.cyberdust.common.dtos.Friend;
import com.fenmetro.cyberdust.common.racomponents.RATextView;
import com.fenmetro.cyberdust.service.AccountService;
import com.fenmetro.cyberdust.service.NetworkClient;
import com.fenmetro.cyberdust.utils.common.helpers.AlertHelper;
import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;
import com.fenmetro.cyberdust.utils.common.helpers.PixelHelper;
import com.fenmetro.cyberdust.utils.common.helpers.StringHelper;
import com.fenmetro.cyberdust.views.common.ListViewHeaderView;
import com.fenmetro.cyberdust.views.home.NoFriendsView;

import java.util.ArrayList;

import unnamed.AddFriendResponseCallback;
import unnamed.ChatRoomAddFriendClickListener;
import unnamed.ChatsFilter;

public class HomeScreenChatsAdapter extends BaseAdapter implements Filterable {
    public static final String TAG = "CyberDust - HomeScreenChatsAdapter";

    public static class ViewHolder {
        public RATextView textView;
        public ImageView iconView;
        public RATextView countView;
        public RATextView timeView;

        public RATextView addFriendView;
        public View addFriendBounds;
        public RATextView deleteView;
        public ImageView pinnedMessageIndicatorIV;
        public RelativeLayout swipeArea;
    }

    /**
     * The list the ListView shows; after ChatsFilter calls setItems it may be a subset of
     * allItems.
     */
    private ArrayList<Object> items = new ArrayList<Object>();
    /**
     * Swipe state keyed by displayed position; a true entry shifts that row's swipe area left when
     * the row is bound.
     */
    private SparseBooleanArray swipedStates = new SparseBooleanArray();
    private Context context;
    /**
     * Every item added so far, read by ChatsFilter through getAllItems.
     */
    private ArrayList<Object> allItems = new ArrayList<Object>();
    private LayoutInflater inflater;
    private NetworkClient networkClient;

    // Accessors used by the filter and listener classes outside this package
    public static ArrayList getAllItems(HomeScreenChatsAdapter adapter) {
        return adapter.allItems;
    }

    /**
     * Makes the given list the displayed one, held by reference rather than copied, and returns
     * that same list.
     */
    public static ArrayList setItems(HomeScreenChatsAdapter adapter, ArrayList items) {
        adapter.items = items;
        return items;
    }

    /**
     * Lets the listener classes run the private addFriend for a given row view and friend.
     */
    public static void performAddFriend(HomeScreenChatsAdapter adapter, View view, Friend friend) {
        adapter.addFriend(view, friend);
    }

    public static Context getContext(HomeScreenChatsAdapter adapter) {
        return adapter.context;
    }

    public HomeScreenChatsAdapter(Context context) {
        this.context = context;
        this.networkClient = new NetworkClient(context);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void clearData() {
        this.items.clear();
        this.allItems.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Appends to both lists and records the new last position as not swiped; for example, adding a
     * third item sets position 2 to false.
     */
    public void addItem(Object item) {
        this.items.add(item);
        this.allItems.add(item);
        this.swipedStates.put(this.items.size() - 1, false);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if(this.items != null) {
            return this.items.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for any position outside 0 to size-1 instead of throwing.
        if(this.items.size() > position && position >= 0) {
            return this.items.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * TextView items cannot be selected or clicked; all other rows keep the base adapter's
     * default.
     */
    public boolean isEnabled(int position) {
        if(this.items.get(position) instanceof TextView) {
            return false;
        }

        return super.isEnabled(position);
    }

    /**
     * ListViewHeaderView items are never removed. Other objects are removed from both lists by
     * equality, and the list is not refreshed here.
     */
    public void remove(Object o) {
        if(!(o instanceof ListViewHeaderView)) {
            if(this.items != null) {
                this.items.remove(o);
            }

            if(this.allItems != null) {
                this.allItems.remove(o);
            }
        }
    }

    /**
     * Drops the last element of each list separately and skips a list that is empty.
     */
    public void removeLastItem() {
        if(this.items != null && this.items.size() > 0) {
            this.items.remove(this.items.size() - 1);
        }

        if(this.allItems != null && this.allItems.size() > 0) {
            this.allItems.remove(this.allItems.size() - 1);
        }
    }

    /**
     * The new state takes effect the next time getView binds that position.
     */
    public void setSwiped(int position, boolean swiped) {
        this.swipedStates.put(position, swiped);
    }

    @Override
    public Filter getFilter() {
        return new ChatsFilter(this);
    }

    /**
     * Chat and friend rows need a RelativeLayout that is not a NoFriendsView, TextView items need
     * a TextView, and anything else accepts only a NoFriendsView.
     */
    private boolean isReusableView(int position, View convertView) {
        if(this.items.get(position) instanceof ChatRoom || this.items.get(position) instanceof Friend) {
            return convertView instanceof RelativeLayout &&
                    !(convertView instanceof NoFriendsView);
        } else if(this.items.get(position) instanceof TextView) {
            return convertView instanceof TextView;
        }

        return convertView instanceof NoFriendsView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A recycled view whose tag is not a ViewHolder gets a new, empty holder.
        if (convertView != null && isReusableView(position, convertView)) {
            if(convertView.getTag() instanceof ViewHolder)
                holder = (ViewHolder) convertView.getTag();
            else
                holder = new ViewHolder();
        } else {
            holder = new ViewHolder();

            // TextView and NoFriendsView items are rows themselves; only chat and friend items
            // inflate the shared layout and fill the holder.
            if (this.items.get(position) instanceof TextView) {
                convertView = (TextView) this.items.get(position);
            } else if (this.items.get(position) instanceof NoFriendsView) {
                convertView = (NoFriendsView) this.items.get(position);
            } else {
                convertView = inflater.inflate(R.layout.chat_friend_listitem_layout, parent, false);
                holder.textView = (RATextView) convertView.findViewById(R.id.chat_friend_listitem_text_view);
                holder.iconView = (ImageView) convertView.findViewById(R.id.chat_friend_listitem_icon);
                holder.countView = (RATextView) convertView.findViewById(R.id.chat_friend_listitem_icon_number);
                holder.timeView = (RATextView) convertView.findViewById(R.id.chat_friend_listitem_time_text_view);
                holder.addFriendView = (RATextView) convertView.findViewById(R.id.chat_friend_listitem_plus);
                holder.addFriendBounds = convertView.findViewById(R.id.chat_friend_add_plus_bounds);
                holder.deleteView = (RATextView) convertView.findViewById(R.id.chat_friend_listitem_delete_text_view);
                holder.pinnedMessageIndicatorIV = (ImageView) convertView.findViewById(R.id.chat_room_pinned_message_indicator);
                holder.swipeArea = (RelativeLayout) convertView.findViewById(R.id.chat_friend_listitem_swipe_area);
            }

            // Every new row, including item views used directly, is tagged with its holder so a
            // later reuse can read it back.
            convertView.setTag(holder);
        }

        if (this.items.get(position) != null && this.items.get(position) instanceof ChatRoom) {
            final ChatRoom chatRoom = (ChatRoom)this.items.get(position);
            holder.textView.setText(chatRoom.getOtherAccount(AccountStore.getInstance().getLoggedInAccountId()).getUserName());

            // The time label depends on who sent last. A null sender id gives the bare time
            // difference, the logged-in account gives a "You sent " prefix, and any other account
            // gives "You received ".
            if(chatRoom.getLastMessageAccountId() == null) {
                holder.timeView.setText(StringHelper.formatTimeDifference(chatRoom.getUpdatedDate().getTime()));
            } else if(chatRoom.getLastMessageAccountId().equals(AccountStore.getInstance().getLoggedInAccountId())) {
                holder.timeView.setText("You sent " + StringHelper.formatTimeDifference(chatRoom.getUpdatedDate().getTime()));
            } else {
                holder.timeView.setText("You received " + StringHelper.formatTimeDifference(chatRoom.getUpdatedDate().getTime()));
            }

            // A positive unread count shows the red bubble and the number, so a count of 3 shows
            // "3". Zero shows the gray bubble and hides and blanks the count, so a recycled row
            // drops its old number.
            int count = MessageStore.getInstance().getMessageCount(chatRoom.getId());

            if(count > 0) {
                holder.iconView.setImageResource(R.drawable.btn_home_dustybubble_red);
                holder.countView.setVisibility(View.VISIBLE);
                holder.countView.setText(String.valueOf(count));
            } else {
                holder.iconView.setImageResource(R.drawable.btn_home_dustybubble_gray);
                holder.countView.setVisibility(View.GONE);
                holder.countView.setText("");
            }

            // pinned message indicator
            if (holder.pinnedMessageIndicatorIV != null) {
                if (MessageStore.getInstance().hasPinnedMessages(chatRoom.getId()))
                    holder.pinnedMessageIndicatorIV.setVisibility(View.VISIBLE);
                else
                    holder.pinnedMessageIndicatorIV.setVisibility(View.GONE);
            }

            // A swiped row's swipe area moves left by 80 dp converted to pixels for this display.
            // Unswiped rows are set back to 0 because a recycled view may still be shifted.
            if(holder.swipeArea != null) {
                if(this.swipedStates.get(position)) {
                    holder.swipeArea.setTranslationX(-PixelHelper.convertDpToPixel(80, convertView.getContext()));
                } else {
                    holder.swipeArea.setTranslationX(0);
                }
            }

            // The add-friend control shows only when the other account is not in FriendStore. Its
            // click listener is set again on each bind so it targets this chat room.
            Friend friend = new Friend(chatRoom.getOtherAccount(AccountStore.getInstance().getLoggedInAccountId()));

            if(FriendStore.getInstance().containsFriend(friend)) {
                holder.addFriendView.setVisibility(View.GONE);
                holder.addFriendBounds.setVisibility(View.GONE);
            } else {
                holder.addFriendView.setVisibility(View.VISIBLE);
                holder.addFriendBounds.setVisibility(View.VISIBLE);

                holder.addFriendBounds.setOnClickListener(new ChatRoomAddFriendClickListener(this, holder, chatRoom));
            }
        } else if (this.items.get(position) != null && this.items.get(position) instanceof Friend) {
            // Friend rows reuse the chat layout with a fixed icon and prompt, and hide the count,
            // the pinned indicator and the add-friend control.
            final Friend f = (Friend)this.items.get(position);
            holder.textView.setText(f.getUserName());
            holder.iconView.setImageResource(R.drawable.btn_home_addfriendbubble);
            holder.timeView.setText("Send a message");
            holder.countView.setVisibility(View.GONE);

            if(holder.swipeArea != null) {
                if(this.swipedStates.get(position)) {
                    holder.swipeArea.setTranslationX(-PixelHelper.convertDpToPixel(80, convertView.getContext()));
                } else {
                    holder.swipeArea.setTranslationX(0);
                }
            }

            if(holder.pinnedMessageIndicatorIV != null) {
                holder.pinnedMessageIndicatorIV.setVisibility(View.GONE);
            }

            holder.addFriendBounds.setVisibility(View.GONE);
            holder.addFriendView.setVisibility(View.GONE);
        } else if(this.items.get(position) != null && this.items.get(position) instanceof TextView) {
            // A TextView item is returned as the row itself, in place of any recycled view.
            convertView = (TextView)this.items.get(position);
        }

        return convertView;
    }

    /**
     * A friend already in FriendStore only gets an information alert. Otherwise AccountService
     * sends the request with the logged-in account id and the friend's id, and
     * AddFriendResponseCallback gets the result with this adapter, the friend and the row view.
     */
    private void addFriend(final View convertView, final Friend friend) {
        if(FriendStore.getInstance().containsFriend(friend)) {
            AlertHelper.showInformationMessage(this.context, this.context.getResources().getString(R.string.you_are_already_friend));
        } else {
            AccountService.addFriend(this.networkClient, AuxiliaryHelper.getLoggedInAccountId(), friend.getId(), new AddFriendResponseCallback(this, friend, convertView));
        }
    }
}
