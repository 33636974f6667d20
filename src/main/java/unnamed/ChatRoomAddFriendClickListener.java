/*
 * On click, builds a Friend from the chat room's other participant, the account that is not the
 * logged-in one, and hands it with the clicked view to the adapter's static add-friend helper.
 */
package unnamed;

import android.view.View;

import com.fenmetro.cyberdust.common.datastore.AccountStore;
import com.fenmetro.cyberdust.common.dtos.ChatRoom;
import com.fenmetro.cyberdust.common.dtos.Friend;
import com.fenmetro.cyberdust.listadapters.HomeScreenChatsAdapter;

/**
 * The "+" of a chat with someone who is not a friend adds them.
 */
public class ChatRoomAddFriendClickListener implements View.OnClickListener {

    private final HomeScreenChatsAdapter adapter;
    private final HomeScreenChatsAdapter.ViewHolder holder;
    private final ChatRoom chatRoom;

    public ChatRoomAddFriendClickListener(HomeScreenChatsAdapter adapter, HomeScreenChatsAdapter.ViewHolder holder, ChatRoom chatRoom) {
        this.adapter = adapter;
        this.holder = holder;
        this.chatRoom = chatRoom;
    }

    @Override
    public void onClick(View view) {
        // getOtherAccount is given the logged-in id so the room returns its other participant.
        Friend friend = new Friend(chatRoom.getOtherAccount(AccountStore.getInstance().getLoggedInAccountId()));
        HomeScreenChatsAdapter.performAddFriend(adapter, view, friend);
    }
}
