package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.fenmetro.cyberdust.common.dtos.ContactHashedObject;
import com.fenmetro.cyberdust.listadapters.AddFriendsFromContactsAdapter;

/**
 * Offers to invite the listed contact by text message. The row's button acts when the finger lifts.
 */
public class ContactTouchListener implements View.OnTouchListener {

    private final AddFriendsFromContactsAdapter adapter;
    private final Object item;

    public ContactTouchListener(AddFriendsFromContactsAdapter adapter, Object item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            AddFriendsFromContactsAdapter.requestInvite(adapter, (ContactHashedObject) item, view);
        }
        return true;
    }
}
