/*
 * Multi-select Friend list that inserts one or two disabled header rows among the filtered
 * friends. The friends are sorted with a NameComparator, and the first friend a MemberFinder
 * accepts decides where the second header goes, stored as headerPosition. getCount,
 * getItemViewType, getItem and toDataIndex all translate list positions around the headers, so
 * every base method that takes a position goes through these overrides. Rows of view type 1 are
 * headers; the others use the friend layout.
 */
package com.fenmetro.cyberdust.listadapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.common.dtos.Friend;
import com.fenmetro.cyberdust.common.racomponents.RATextView;
import com.fenmetro.cyberdust.fragments.addfriends.AddFriendsViewHolder;
import com.fenmetro.cyberdust.views.common.ListViewHeaderView;

import java.util.List;

import unnamed.MemberFinder;
import unnamed.NameComparator;

public class AddFriendsBlastGroupAdapter extends AddFriendsBaseAdapter<Friend> {

    private int layoutResource;
    /**
     * List position of the second header; 0 means only the top header exists.
     */
    private int headerPosition = 0;

    public AddFriendsBlastGroupAdapter(Context context, List<Friend> items) {
        super(context, items);

        layoutResource = R.layout.layout_invite_friends_multi_select_list_item;
        // Sorting and placing the header here means the first layout pass already sees the
        // headers.
        sortAndUpdateHeader();
    }

    public AddFriendsBlastGroupAdapter(Context context, List<Friend> items, int layoutResource) {
        // The chained constructor has already sorted and placed the header, and only the layout
        // resource is then swapped.
        this(context, items);
        this.layoutResource = layoutResource;
    }

    @Override
    public View getView(int position, View convert, ViewGroup parent, boolean checked) {
        View view;
        AddFriendsViewHolder viewHolder;

        // View type 1 marks a header row, which gets a ListViewHeaderView instead of a friend row.
        if (getItemViewType(position) == 1) {
            view = getHeaderView(position, convert, parent);
        } else {
            if (convert == null) {
                viewHolder = new AddFriendsViewHolder();
                LayoutInflater inflater = LayoutInflater.from(getContext());
                view = inflater.inflate(getLayoutResource(), parent, false);

                viewHolder.name = (RATextView) view.findViewById(getLayoutResourceTextId());
                view.setTag(viewHolder);
            } else {
                view = convert;
                viewHolder = (AddFriendsViewHolder) view.getTag();

                if(viewHolder != null && viewHolder.button != null) {
                    viewHolder.button.setBackgroundColor(getContext().getResources().getColor(R.color.color_cyberdust_brand_red));
                }

                view.clearAnimation();
            }

            viewHolder.name.setText(getElementText(getItem(position)));
        }

        return view;
    }

    public View getHeaderView(int position, View convert, ViewGroup parent) {
        View view;

        if (getItemViewType(position) != 1) {
            view = getView(position, convert, parent);
        } else {
            view = convert != null ? convert : new ListViewHeaderView(getContext());
            // With no second header the top header reads add_friends_to_group; with two, the top
            // header (position 0) reads friends_in_group and the one at headerPosition reads
            // add_friends_to_group.
            int text = position == headerPosition || headerPosition == 0 ? R.string.add_friends_to_group : R.string.friends_in_group;
            ((ListViewHeaderView) view).setText(text);
        }

        return view;
    }

    @Override
    public int getViewTypeCount() {
        // One extra view type so header views and friend rows are recycled separately.
        return super.getViewTypeCount() + 1;
    }

    @Override
    public int getCount() {
        return super.getCount() + getHeadersCount();
    }

    public int getHeadersCount() {
        return headerPosition == 0 ? 1 : 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and headerPosition are headers; the rest ask the base for the type of their
        // data index.
        return position == 0 || position == headerPosition ? 1 : super.getItemViewType(toDataIndex(position));
    }

    private int toDataIndex(int position) {
        // Subtracts the headers before a position. Example with headerPosition 3: position 1 gives
        // 0, 2 gives 1, 4 gives 2; with headerPosition 0, position p gives p - 1.
        return (headerPosition == 0 || position - 1 < headerPosition ? position : position - 1) - 1;
    }

    @Override
    public boolean filterElement(Friend item, CharSequence filterText) {
        return item.getUserName().toLowerCase().startsWith(filterText.toString().toLowerCase());
    }

    @Override
    protected String getElementText(Friend item) {
        return item.getUserName();
    }

    @Override
    public int getLayoutResource() {
        return layoutResource;
    }

    @Override
    public int getLayoutResourceTextId() {
        return android.R.id.text1;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers never take clicks, which is also why areAllItemsEnabled reports false.
        return getItemViewType(position) != 1 && super.isEnabled(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isMultiChecked() {
        // Always multi-check, so setItemChecked and the checked-state display in the base are
        // never skipped.
        return true;
    }

    @Override
    public Friend getItem(int position) {
        // Headers map to null, which the base isItemChecked treats as unchecked.
        return getItemViewType(position) == 1 ? null : super.getItem(toDataIndex(position));
    }

    @Override
    public void notifyDataSetChanged() {
        // Re-sorts and recomputes the header before the base refresh copies or filters the list.
        sortAndUpdateHeader();
        super.notifyDataSetChanged();
    }

    @Override
    public void onElementsFiltered() {
        super.onElementsFiltered();
        // A finished filter pass changes the visible friends, so the header is placed again.
        updateHeaderPosition();
    }

    @Override
    public long getItemId(Friend item) {
        return item.hashCode();
    }

    @Override
    public long getItemId(int position) {
        Friend item = getItem(position);
        // Header rows get id -1; friends use their hash code, matching getItemId(Friend).
        return item != null ? item.hashCode() : -1;
    }

    private void sortAndUpdateHeader() {
        sortElements(new NameComparator(this));
        updateHeaderPosition();
    }

    private void updateHeaderPosition() {
        // Reset first so getCount below counts only the top header.
        headerPosition = 0;

        SearchResult<Friend> result = findElement(new MemberFinder(this));

        // Example: visible a, b, c, d with a match at index 2 gives headerPosition 3 (header, a,
        // b, header, c, d); a match at index 0 leaves 0, a single header.
        if (result != null) {
            headerPosition = result.getIndex();

            if (headerPosition > 0) {
                headerPosition++;
            }
        } else {
            // No match puts the second header after the last friend: with 4 friends getCount is 5
            // here, so it sits at position 5 and the total becomes 6.
            headerPosition = getCount();
        }
    }
}
