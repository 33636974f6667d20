/*
 * On a finger lift, asks the contacts adapter to add the row's item as a friend, passing the
 * touched view along.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.fenmetro.cyberdust.common.dtos.Friend;
import com.fenmetro.cyberdust.listadapters.AddFriendsFromContactsAdapter;

/**
 * Adds the listed contact as a friend. The row's button acts when the finger lifts.
 */
public class FriendTouchListener implements View.OnTouchListener {

    private final AddFriendsFromContactsAdapter adapter;
    private final Object item;

    public FriendTouchListener(AddFriendsFromContactsAdapter adapter, Object item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The item is held as an Object and cast here, so it must be a Friend or this throws
            // ClassCastException.
            AddFriendsFromContactsAdapter.requestAddFriend(adapter, (Friend) item, view);
        }
        return true;
    }
}
