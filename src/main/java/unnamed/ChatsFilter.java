/*
 * Filters the home screen adapter's items on a worker thread and hands the result back on the UI
 * thread, following android.widget.Filter's performFiltering and publishResults split. Chat rooms
 * match on the other participant's username and friends on their own username.
 */
package unnamed;

import android.widget.Filter;

import com.fenmetro.cyberdust.common.datastore.AccountStore;
import com.fenmetro.cyberdust.common.dtos.ChatRoom;
import com.fenmetro.cyberdust.common.dtos.Friend;
import com.fenmetro.cyberdust.listadapters.HomeScreenChatsAdapter;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Shows only the chats and friends whose name contains the text, ignoring case; headers stay. No
 * text shows everything.
 */
public class ChatsFilter extends Filter {

    private final HomeScreenChatsAdapter adapter;

    public ChatsFilter(HomeScreenChatsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        ArrayList<Object> matches = new ArrayList<Object>();
        // Lowercasing both sides with Locale.US makes the match case-insensitive regardless of the
        // device locale; for example "ANN" matches "joanna".
        String text = constraint == null ? "" : constraint.toString().toLowerCase(Locale.US);
        String loggedInAccountId = AccountStore.getInstance().getLoggedInAccountId();
        // Each run reads getAllItems rather than the previous FilterResults, so every filter
        // starts over.
        for (Object item : HomeScreenChatsAdapter.getAllItems(adapter)) {
            String name = null;
            if (item instanceof ChatRoom) {
                name = ((ChatRoom) item).getOtherAccount(loggedInAccountId).getUserName();
            } else if (item instanceof Friend) {
                name = ((Friend) item).getUserName();
            }
            // An empty text keeps every item, and items without a name, anything not a room or
            // friend, always stay.
            if (text.isEmpty() || name == null || name.toLowerCase(Locale.US).contains(text)) {
                matches.add(item);
            }
        }
        FilterResults results = new FilterResults();
        results.values = matches;
        results.count = matches.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        HomeScreenChatsAdapter.setItems(adapter, (ArrayList<?>) results.values);
        adapter.notifyDataSetChanged();
    }
}
