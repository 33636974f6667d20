/*
 * Merges a groups adapter and a friends adapter into one expandable list. The rows are: all groups
 * first, then one header row at position G (the group count), then all friends. Positions past the
 * header are shifted back by headerOffset (1) and G before they go to the friends adapter. Only
 * group rows have children. The header is told apart by its group type, T+1, where T is the groups
 * adapter's type count. The same observer is registered on both inner adapters, so a change in
 * either reaches it.
 */
package com.fenmetro.cyberdust.listadapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.common.dtos.Friend;
import com.fenmetro.cyberdust.lists.AnimatedExpandableListView;

import unnamed.SelectorDataObserver;

@SuppressWarnings({"unchecked", "unused"})
public class BlastSelectorAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter{


    private AddFriendsBaseAdapter<Friend> friendsAdapter;
    private BlastGroupsSelectorAdapter groupsAdapter;

    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    // The number of header rows placed between groups and friends; every shift in this class adds
    // it.
    private static int headerOffset = 1;

    private DataSetObserver observer = new SelectorDataObserver(this);

    public BlastSelectorAdapter(AddFriendsBaseAdapter<Friend> friendsAdapter, BlastGroupsSelectorAdapter groupsAdapter, CompoundButton.OnCheckedChangeListener checkedChangeListener){
        this.friendsAdapter = friendsAdapter;
        this.groupsAdapter = groupsAdapter;
        this.checkedChangeListener = checkedChangeListener;

        this.friendsAdapter.registerDataSetObserver(observer);
        this.groupsAdapter.registerDataSetObserver(observer);
    }

    @Override
    public int getGroupCount() {
        // For example, 2 groups and 3 friends give 3 + (2 + 1) = 6 rows, with the header at
        // position 2.
        return friendsAdapter.getCount() + shiftPosition(groupsAdapter.getGroupCount());
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // The header sits at position G, so the >= test gives it no children, just like friend
        // rows.
        return groupPosition >= groupsAdapter.getGroupCount()? 0 : groupsAdapter.getChildrenCount(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        final int groupCount = groupsAdapter.getGroupCount();
        // The header returns null. A friend at position 4 (with G = 2) maps to friend index 4 - 3
        // = 1. Lower positions return the group.
        return getGroupType(groupPosition) == shiftPosition(groupsAdapter.getGroupTypeCount()) ? null :
                groupPosition >= groupCount ? friendsAdapter.getItem(groupPosition - shiftPosition(groupCount)) :
                        groupsAdapter.getGroup(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupPosition >= groupsAdapter.getGroupCount() ? null :
                groupsAdapter.getChild(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        final int groupCount = groupsAdapter.getGroupCount();
        // The header gets id -1L. Other rows take their id from whichever inner adapter owns them.
        return getGroupType(groupPosition) == shiftPosition(groupsAdapter.getGroupTypeCount()) ? -1L :
                groupPosition >= groupCount ? friendsAdapter.getItemId(groupPosition - shiftPosition(groupCount)) :
                        groupsAdapter.getGroupId(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Non-group rows have no children, so 0L is only a placeholder id.
        return groupPosition >= groupsAdapter.getGroupCount() ? 0L :
                groupsAdapter.getChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        final int groupCount = groupsAdapter.getGroupCount();
        return getGroupType(groupPosition) == shiftPosition(groupsAdapter.getGroupTypeCount()) ? getHeaderView(groupPosition, view, parent) :
                groupPosition >= groupCount ? friendsAdapter.getView(groupPosition - shiftPosition(groupCount), view, parent) :
                        groupsAdapter.getGroupView(groupPosition, isExpanded, view, parent);
    }

    // Inflates or reuses the header row. Only the toggle's listener is set here; the title text is
    // whatever the layout holds.
    private View getHeaderView(int groupPosition, View view, ViewGroup parent){
        HeaderViewHolder holder;

        if (view == null) {
            holder = new HeaderViewHolder();

            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(R.layout.layout_blast_groups_choose_friends_header_list_item, parent, false);

            holder.titleText = (TextView) view.findViewById(R.id.text);
            holder.selectorToggle = (ToggleButton) view.findViewById(R.id.selector);

            view.setTag(holder);
        } else {
            holder = (HeaderViewHolder) view.getTag();
        }

        // The listener is set again on each bind because the view may be recycled.
        holder.selectorToggle.setOnCheckedChangeListener(checkedChangeListener);

        return view;
    }

    private int shiftPosition(int position){
        return position + headerOffset;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        return groupPosition >= groupsAdapter.getGroupCount() ? null :
                groupsAdapter.getChildView(groupPosition, childPosition, isLastChild, view, parent);
    }

    @Override
    public boolean isChildSelectable(int i, int i2) {
        return false;
    }

    @Override
    public int getGroupTypeCount() {
        // Count is group types + friend types + 1 for the header.
        return shiftPosition(groupsAdapter.getGroupTypeCount() + friendsAdapter.getViewTypeCount());
    }

    @Override
    public int getGroupType(int groupPosition) {
        final int groupCount = groupsAdapter.getGroupCount();
        // With T group types: the header gets T+1, a friend gets T plus its own view type, and a
        // group keeps its own type.
        return
                groupPosition == groupCount ? shiftPosition(groupsAdapter.getGroupTypeCount()) :
                        groupPosition > groupCount ? groupsAdapter.getGroupTypeCount()
                                + friendsAdapter.getItemViewType(groupPosition - shiftPosition(groupCount)) :
                                groupsAdapter.getGroupType(groupPosition);
    }

    private Context getContext() {
        // Header inflation uses the friends adapter's context.
        return friendsAdapter.getContext();
    }

    public boolean isFriendItem(int groupPosition){
        // The header at position G fails both this test and isGroupItem.
        return groupPosition >= shiftPosition(groupsAdapter.getGroupCount());
    }

    public boolean isGroupItem(int groupPosition){
        return groupPosition < groupsAdapter.getGroupCount();
    }

    /**
     * Filtering narrows the friend rows; groups are always listed.
     */
    public Filter getFilter() {
        return friendsAdapter.getFilter();
    }

    /**
     * The row's index in the groups or friends adapter, or -1 for the header.
     */
    public int getAdaptedPosition(int groupPosition) {
        // With 2 groups: positions 0 and 1 map to themselves, position 2 gives -1, and position 5
        // gives friend index 2.
        return isGroupItem(groupPosition) ? groupPosition
                : isFriendItem(groupPosition) ? groupPosition - shiftPosition(groupsAdapter.getGroupCount()) : -1;
    }

    public boolean isItemChecked(int groupPosition) {
        // The header row is never checked.
        return isGroupItem(groupPosition) ? groupsAdapter.isItemChecked(groupPosition)
                : isFriendItem(groupPosition) && friendsAdapter.isItemChecked(getAdaptedPosition(groupPosition));
    }

    public void setItemChecked(int groupPosition, boolean checked) {
        if (isGroupItem(groupPosition)) {
            groupsAdapter.setItemChecked(groupPosition, checked);
        } else if (isFriendItem(groupPosition)) {
            friendsAdapter.setItemChecked(getAdaptedPosition(groupPosition), checked);
        }
        // The merged list is refreshed even when the position was the header and nothing changed.
        notifyDataSetChanged();
    }

    /**
     * Called once a filter pass has been applied.
     */
    public interface OnItemsFilteredListener extends Filter.FilterListener {
        void onFiltered();

        /**
         * This lets a plain onFiltered callback serve as a Filter.FilterListener, dropping the
         * result count.
         */
        @Override
        default void onFilterComplete(int count) {
            onFiltered();
        }
    }

    static class HeaderViewHolder{
        public TextView titleText;
        public ToggleButton selectorToggle;
    }
}
