/*
 * Filters an add-friends adapter's items in two phases. performFiltering stores the filter text on
 * the adapter and builds a sorted list of matches; under the Filter contract this runs off the UI
 * thread. publishResults then copies that list into the adapter's filtered list and notifies it.
 */
package unnamed;

import android.widget.Filter;

import com.fenmetro.cyberdust.listadapters.AddFriendsBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the items the adapter's filterElement accepts for the text, sorted like the visible list;
 * no text keeps every item.
 */
public class AdapterFilter extends Filter {

    private final AddFriendsBaseAdapter<Object> adapter;

    @SuppressWarnings("unchecked")
    public AdapterFilter(AddFriendsBaseAdapter<?> adapter) {
        this.adapter = (AddFriendsBaseAdapter<Object>) adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        AddFriendsBaseAdapter.setFilterText(adapter, constraint);
        List<Object> matches = new ArrayList<Object>();
        // The adapter's monitor is held while its items are read, so code that locks the same
        // adapter cannot change them during the scan.
        synchronized (adapter) {
            for (Object item : AddFriendsBaseAdapter.getItems(adapter)) {
                // A null or empty constraint short-circuits before filterElement is called, so
                // every item matches.
                if (constraint == null || constraint.length() == 0 || adapter.filterElement(item, constraint)) {
                    matches.add(item);
                }
            }
        }
        AddFriendsBaseAdapter.sortFilterResults(adapter, matches);
        FilterResults results = new FilterResults();
        results.values = matches;
        results.count = matches.size();
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        List<Object> filteredItems = AddFriendsBaseAdapter.getFilteredItems(adapter);
        // The filtered list is replaced in place, so the list object the adapter hands out stays
        // the same.
        filteredItems.clear();
        filteredItems.addAll((List<Object>) results.values);
        AddFriendsBaseAdapter.notifyBaseDataSetChanged(adapter);
        // Called after the refresh, so it sees the new filtered list.
        adapter.onElementsFiltered();
    }
}
