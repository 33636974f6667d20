/*
 * Filters the add-friends adapter's full item list by a case-insensitive substring of each item's
 * name, then installs the result as the adapter's visible list and redraws it. Android's Filter
 * runs performFiltering on a worker thread and publishResults on the UI thread. The full list is
 * only read and copied, never changed, so clearing the text can always bring every item back.
 */
package unnamed;

import android.widget.Filter;

import com.fenmetro.cyberdust.common.dtos.AbstractBasicAccount;
import com.fenmetro.cyberdust.common.dtos.ContactHashedObject;
import com.fenmetro.cyberdust.listadapters.AddFriendsFromContactsAdapter;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Shows only the accounts and contacts whose name contains the text, ignoring case; no text shows
 * everything. Header rows are dropped while filtering.
 */
public class ContactsFilter extends Filter {

    private final AddFriendsFromContactsAdapter adapter;

    public ContactsFilter(AddFriendsFromContactsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        ArrayList<Object> matches = new ArrayList<Object>();
        ArrayList<?> allItems = AddFriendsFromContactsAdapter.getAllItems(adapter);
        // A null or empty constraint copies every item, headers included.
        if (constraint == null || constraint.length() == 0) {
            matches.addAll(allItems);
        } else {
            // Both the search text and each name are lowercased with Locale.US, so matching does
            // not depend on the device locale. For example, "AnN" matches a contact named
            // "Joanna".
            String text = constraint.toString().toLowerCase(Locale.US);
            for (Object item : allItems) {
                String name = null;
                if (item instanceof AbstractBasicAccount) {
                    name = ((AbstractBasicAccount) item).getUserName();
                } else if (item instanceof ContactHashedObject) {
                    name = ((ContactHashedObject) item).getContactName();
                }
                // Items of any other type keep name null and fail this test, which is how rows
                // without a name drop out.
                if (name != null && name.toLowerCase(Locale.US).contains(text)) {
                    matches.add(item);
                }
            }
        }
        FilterResults results = new FilterResults();
        results.values = matches;
        results.count = matches.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        AddFriendsFromContactsAdapter.setVisibleItems(adapter, (ArrayList<?>) results.values);
        // notifyDataSetChanged makes the list redraw from the visible items just set.
        adapter.notifyDataSetChanged();
    }
}
