/*
 * Generic list adapter for the add-friends screens that can filter, sort and check its rows. The
 * caller's list is kept as items, and a separate filteredItems list is what every position-based
 * call (getCount, getItem, getView) reads. notifyDataSetChanged rebuilds that list, either through
 * the Filter or by copying items again and sorting. Checked state lives in a LongSparseArray keyed
 * by getItemId(T), so it survives re-filtering and resorting as long as ids stay stable.
 * Subclasses supply filterElement and getElementText, and may replace the layout, the text view id
 * and the row building.
 */
package com.fenmetro.cyberdust.listadapters;

import android.content.Context;
import android.support.v4.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.Filter;
import android.widget.Filterable;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.common.racomponents.RATextView;
import com.fenmetro.cyberdust.fragments.addfriends.AddFriendsViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

import unnamed.AdapterFilter;
import unnamed.AdapterFilterListener;

public abstract class AddFriendsBaseAdapter<T> extends BaseAdapter implements Filterable {

    /**
     * Held by reference, not copied, so remove and removeAll below also change the caller's list.
     */
    private List<T> items;
    /**
     * The rows actually shown; every position argument indexes this list, not items.
     */
    private List<T> filteredItems;
    /**
     * Maps item id to item for checked rows; keyed by getItemId(T), not by position, so a check
     * follows the item when the visible order changes.
     */
    private LongSparseArray<T> checkedItems;

    /**
     * Raw comparator used for every later sort; null means lists keep their current order. Set
     * only by sortElements(Comparator).
     */
    private Comparator comparator;
    private Context context;

    private boolean multiChecked;

    /**
     * Last filter text handed in through setFilterText; notifyDataSetChanged passes it to the
     * filter again when filterable.
     */
    private CharSequence filterText;
    private boolean filterable;

    private Filter.FilterListener defaultFilterListener = new AdapterFilterListener(this);
    /**
     * Starts as the default listener, and setFilterListener(null) falls back to it, so filter()
     * never receives a null listener here.
     */
    private Filter.FilterListener filterListener = defaultFilterListener;
    private Filter filter = new AdapterFilter(this);

    // Static access helpers for the collaborating filter classes.

    public static CharSequence setFilterText(AddFriendsBaseAdapter adapter, CharSequence filterText) {
        adapter.filterText = filterText;
        return filterText;
    }

    public static List getItems(AddFriendsBaseAdapter adapter) {
        return adapter.items;
    }

    public static void sortFilterResults(AddFriendsBaseAdapter adapter, List list) {
        adapter.sortList(list);
    }

    public static List getFilteredItems(AddFriendsBaseAdapter adapter) {
        return adapter.filteredItems;
    }

    public static void notifyBaseDataSetChanged(AddFriendsBaseAdapter adapter) {
        adapter.superNotifyDataSetChanged();
    }

    public AddFriendsBaseAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;

        // Initial visible list is an unsorted, unfiltered copy of items until notifyDataSetChanged
        // or a sortElements call runs.
        filteredItems = new ArrayList<T>();
        filteredItems.addAll(this.items);

        checkedItems = new LongSparseArray<T>(0);
    }

    @Override
    public T getItem(int position) {
        return filteredItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position is the row id here, unlike getItemId(T), which is what checked state uses.
        return position;
    }

    @Override
    public int getCount() {
        return filteredItems.size();
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void notifyDataSetInvalidated() {
        // Invalidation drops every check before observers are told, so no stale selection outlives
        // an invalidated data set.
        clearChecked();
        super.notifyDataSetInvalidated();
    }

    @Override
    public void notifyDataSetChanged() {
        if (isFilterable()) {
            // Android's Filter.filter works asynchronously, so the super call below fires with the
            // current filteredItems; any new result can only arrive after the filter's background
            // pass.
            getFilter().filter(filterText, filterListener);
        } else {
            // Without filtering, the visible list is rebuilt in full from items and re-sorted with
            // the stored comparator.
            filteredItems.clear();
            filteredItems.addAll(items);
            sortElements();
        }

        super.notifyDataSetChanged();
    }

    @Override
    public final View getView(int position, View convert, ViewGroup parent) {
        // Checked state is read by position before the row is built, so the overridable getView
        // can use it.
        boolean checked = isItemChecked(position);
        View view = getView(position, convert, parent, checked);

        // Only in multi-check mode: Checkable rows get setChecked, any other view gets its
        // activated state set so a state selector can show it.
        if (isMultiChecked()) {
            if (view instanceof Checkable) {
                ((Checkable) view).setChecked(checked);
            } else {
                view.setActivated(checked);
            }
        }

        return view;
    }

    /**
     * Default method to inflate views.
     * Override to assign your custom view logic.
     */
    public View getView(int position, View convert, ViewGroup parent, boolean checked) {
        AddFriendsViewHolder viewHolder;

        // New rows are inflated once and their holder is kept in the view tag; a layout without
        // the getLayoutResourceTextId view leaves name null and fails at setText below.
        if (convert == null) {
            viewHolder = new AddFriendsViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convert = inflater.inflate(getLayoutResource(), parent, false);

            viewHolder.name = (RATextView) convert.findViewById(getLayoutResourceTextId());
            convert.setTag(viewHolder);
        } else {
            viewHolder = (AddFriendsViewHolder) convert.getTag();

            // Recycled rows get their button background set back to the brand red and any running
            // animation cleared, so state left from the previous item does not carry over.
            if(viewHolder != null && viewHolder.button != null) {
                viewHolder.button.setBackgroundColor(context.getResources().getColor(R.color.color_cyberdust_brand_red));
            }

            convert.clearAnimation();
        }

        viewHolder.name.setText(getElementText(getItem(position)));

        return convert;
    }

    public List<T> getFilteredResults() {
        return filteredItems;
    }

    public void remove(T object) {
        // Removes from both lists and notifies through super directly, so no re-filter or re-sort
        // runs and the remaining order stays as it was.
        items.remove(object);
        filteredItems.remove(object);

        super.notifyDataSetChanged();
    }

    public void removeAll(Collection<T> objects) {
        items.removeAll(objects);
        filteredItems.removeAll(objects);

        super.notifyDataSetChanged();
    }

    /**
     * Override this method if you want to specify your own layouts.
     */
    public int getLayoutResource() {
        return R.layout.add_friends_listitem_layout;
    }

    /**
     * Override this method if you have overridden {@link #getLayoutResource()} and its layout
     * uses a different text view id.
     */
    public int getLayoutResourceTextId() {
        return R.id.add_friend_contacts_listitem_name;
    }

    // Check methods Region

    public boolean isMultiChecked() {
        return multiChecked;
    }

    public void setMultiChecked(boolean multiChecked) {
        this.multiChecked = multiChecked;
    }

    public boolean isItemChecked(int position) {
        // A header row of a subclass has no item and is never checked.
        T item = getItem(position);
        return item != null && isItemChecked(item);
    }

    public boolean isItemChecked(T item) {
        // Checked when the item's id is a key; two items with the same id share one check.
        return checkedItems.indexOfKey(getItemId(item)) >= 0;
    }

    public void toggleItemChecked(int position) {
        setItemChecked(position, !isItemChecked(position));
    }

    public void toggleItemChecked(T item) {
        setItemChecked(item, !isItemChecked(item));
    }

    public void setItemChecked(int position, boolean checked) {
        // Outside multi-check mode both setItemChecked overloads do nothing.
        if (isMultiChecked()) {
            setItemChecked(getItem(position), checked);
        }
    }

    public void setItemChecked(T item, boolean checked) {
        if (isMultiChecked()) {
            long id = getItemId(item);

            if (checked) {
                // append keeps keys ordered like put; checking an already checked id just replaces
                // its stored item.
                checkedItems.append(id, item);
            } else {
                checkedItems.remove(id);
            }
        }
    }

    /**
     * Override to assign unique IDs to items. If not, will take hashCode.
     */
    public long getItemId(T item) {
        // Default id is hashCode widened to long, so items with equal hash codes count as the same
        // item for checking.
        return item.hashCode();
    }

    public List<T> getCheckedItems() {
        List<T> result = new ArrayList<T>();

        // Builds the result while pruning checks whose item is no longer in items; i-- makes the
        // entry shifted into slot i get visited. Example: checks A, B, C with B removed from items
        // gives i=1 removing B, i back to 0, then i=1 reads C, result A, C.
        for (int i = 0; i < checkedItems.size(); i++) {
            T key = checkedItems.valueAt(i);

            if (items.contains(key)) {
                result.add(key);
            } else {
                checkedItems.removeAt(i);
                i--;
            }
        }

        return result;
    }

    public int getCheckedItemCount() {
        // Counts raw entries, which can include stale checks until getCheckedItems prunes them.
        return checkedItems.size();
    }

    public void clearChecked() {
        checkedItems.clear();
    }

    // End Check methods region


    @Override
    public Filter getFilter() {
        return filter;
    }

    public void setFilterListener(Filter.FilterListener listener) {
        this.filterListener = listener == null ? defaultFilterListener : listener;
    }

    public void setFilterable(boolean filterable) {
        this.filterable = filterable;
    }

    public boolean isFilterable() {
        return filterable;
    }

    /**
     * Override to do custom filters.
     */
    public abstract boolean filterElement(T item, CharSequence filterText);

    /**
     * Override for post filter jobs.
     */
    public void onElementsFiltered() {

    }

    protected abstract String getElementText(T item);

    public void sortElements() {
        if (comparator != null) {
            // Only the visible list is sorted; items keeps the caller's order.
            Collections.sort(filteredItems, comparator);
        }
    }

    /**
     * Sorts any given list with the stored comparator; reached from outside through
     * sortFilterResults.
     */
    private void sortList(List<T> listItems) {
        if (comparator != null) {
            Collections.sort(listItems, comparator);
        }
    }

    /**
     * Sorts the visible list now and stores the comparator for later refreshes; passing null
     * clears it and leaves the current order.
     */
    public void sortElements(Comparator<T> comparator) {
        if (comparator != null) {
            Collections.sort(filteredItems, comparator);
        }

        this.comparator = comparator;
    }

    /**
     * Predicate called with each visible index and item until it returns true.
     */
    public static interface Finder<T> {
        public boolean evaluate(int index, T item);
    }

    public static class SearchResult<T> {

        private T object;
        private int index;

        public T getObject() {
            return object;
        }

        public int getIndex() {
            return index;
        }
    }

    /**
     * Linear scan of filteredItems that stops at the first match and returns its index and item,
     * or null when nothing matches or the list is empty. Example: visible a, b, c with a finder
     * accepting b gives index 1.
     */
    public SearchResult<T> findElement(Finder<T> finder) {
        ListIterator<T> iterator = filteredItems.listIterator();

        int index = -1;
        boolean found = false;
        T element = null;

        while (iterator.hasNext() && !found) {
            index = iterator.nextIndex();
            element = iterator.next();
            found = finder.evaluate(index, element);
        }

        SearchResult<T> result = new SearchResult<T>();
        result.index = index;
        result.object = element;

        return found ? result : null;
    }

    /**
     * Notifies observers without the re-filter or re-sort in the overridden notifyDataSetChanged;
     * exposed through notifyBaseDataSetChanged.
     */
    private void superNotifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
