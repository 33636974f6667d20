/*
 * Shows blast groups and their friends in an animated expandable list, like the editable list, and
 * adds optional multi-selection of whole groups. Selection is kept in a LongSparseArray keyed by
 * getItemId, the hash of the group's name. The array holds the checked groups themselves, so
 * checked state survives reordering. Checking only takes effect after setMultiChecked(true); until
 * then setItemChecked does nothing. In multi-check mode each parent row reflects its checked state
 * and gets a click listener on its check image. getCheckedItems drops any checked group that is no
 * longer in the list.
 */
package com.fenmetro.cyberdust.listadapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.common.dtos.BlastGroup;
import com.fenmetro.cyberdust.common.dtos.Friend;
import com.fenmetro.cyberdust.common.racomponents.RATextView;
import com.fenmetro.cyberdust.lists.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.GroupCheckClickListener;

@SuppressWarnings("unused")
public class BlastGroupsSelectorAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    private Context context;
    private List<BlastGroup> groups;
    /**
     * Set once in the constructor and handed out through the static accessor below.
     */
    private OnSelectGroupListener selectListener;
    /**
     * False by default, so selection stays off until setMultiChecked(true) is called.
     */
    private boolean multiChecked;
    private LongSparseArray<BlastGroup> checkedGroups;

    // Accessor used by GroupCheckClickListener
    public static OnSelectGroupListener getSelectListener(BlastGroupsSelectorAdapter adapter) {
        return adapter.selectListener;
    }

    public BlastGroupsSelectorAdapter(Context context, List<BlastGroup> groups, OnSelectGroupListener selectListener) {
        this.context = context;
        this.groups = groups;
        // The selection starts empty, with an initial capacity of 0.
        this.checkedGroups = new LongSparseArray<BlastGroup>(0);
        this.selectListener = selectListener;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;

        if (convertView == null) {
            holder = new GroupViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.list_item_blast_group_parent, parent, false);
            holder.nameText = (RATextView) convertView.findViewById(R.id.blast_groups_list_item_group_name);
            holder.nameText.setTypeface(null, Typeface.BOLD);
            holder.indicatorImage = (ImageView) convertView.findViewById(R.id.blast_groups_list_item_group_indicator);
            holder.checkImage = (ImageView) convertView.findViewById(R.id.action_check);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        final BlastGroup group = groups.get(groupPosition);

        holder.nameText.setText(group.getName());

        final int resId = isExpanded ? R.drawable.btn_blast_group_collapse : R.drawable.btn_blast_group_expand;
        holder.indicatorImage.setImageResource(resId);

        // Checked state and the check listener are applied only in multi-check mode.
        if(isMultiChecked()) {
            boolean isChecked = isItemChecked(group);


            // A Checkable root view is checked directly; any other view signals its state through
            // setActivated instead.
            if (convertView instanceof Checkable) {
                ((Checkable) convertView).setChecked(isChecked);
            } else {
                convertView.setActivated(isChecked);
            }

            // A new listener is built on each bind so a recycled row never acts for its previous
            // group. It captures the position, the group, this row view and this adapter.
            holder.checkImage.setOnClickListener(new GroupCheckClickListener(this, groupPosition, group, convertView, this));
        }

        return convertView;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getFriends().size();
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;

        if (convertView == null) {
            holder = new ChildViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.list_item_blast_group_child, parent, false);
            holder.friendNameText = (RATextView) convertView.findViewById(R.id.blast_groups_list_item_friend_name);
            convertView.setTag(R.string.blast_group_tag, holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag(R.string.blast_group_tag);
        }

        holder.friendNameText.setText(groups.get(groupPosition).getFriends().get(childPosition).getUserName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEmpty() {
        return groups.size() == 0;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
    }

    /**
     * Ids pass through unchanged here. Group ids are name hashes and child ids are positions.
     */
    public long getCombinedChildId(long groupId, long childId) {
        return childId;
    }

    public long getCombinedGroupId(long groupId) {
        return groupId;
    }

    @Override
    public BlastGroup getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Friend getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getFriends().get(childPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The id comes from the group's name, not its position, so two groups with the same name
        // share one id and one checked state.
        return getItemId(getGroup(groupPosition));
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    public boolean isMultiChecked() {
        return multiChecked;
    }

    public void setMultiChecked(boolean multiChecked) {
        this.multiChecked = multiChecked;
    }

    public boolean isItemChecked(int groupListPosition){
        // This resolves to the same name-hash key as the BlastGroup overload, so both overloads
        // agree.
        return checkedGroups.indexOfKey(getGroupId(groupListPosition)) >= 0;
    }

    public boolean isItemChecked(BlastGroup group){
        return checkedGroups.indexOfKey(getItemId(group)) >= 0;
    }

    public void toggleItemChecked(int groupListPosition){
        boolean isChecked = isItemChecked(groupListPosition);
        setItemChecked(groupListPosition, !isChecked);
    }

    public void toggleItemChecked(BlastGroup group){
        boolean isChecked = isItemChecked(group);
        setItemChecked(group, !isChecked);
    }

    public void setItemChecked(int groupListPosition, boolean isChecked){
        // Ignored when multi-check is off.
        if(isMultiChecked()) {
            final BlastGroup group = getGroup(groupListPosition);
            setItemChecked(group, isChecked);
        }
    }

    public void setItemChecked(BlastGroup group, boolean isChecked){
        if(isMultiChecked()) {
            long id = getItemId(group);

            if (isChecked) {
                // Checking a group that is already checked stores it again under the same key, so
                // duplicates never build up.
                checkedGroups.append(id, group);
            } else {
                checkedGroups.remove(id);
            }
        }
    }

    public long getItemId(BlastGroup group){
        // String.hashCode is an int and may be negative. It widens to a long with the same value,
        // so a name hashing to -5 gets id -5L.
        return group.getName().hashCode();
    }

    public List<BlastGroup> getCheckedItems(){
        List<BlastGroup> items = new ArrayList<BlastGroup>();

        // Membership is tested with List.contains, which relies on BlastGroup equality. For
        // example, with three entries and entry 1 stale, removeAt(1) shifts entry 2 down and i--
        // makes the loop check index 1 again.
        for(int i = 0; i < checkedGroups.size(); i++){
            BlastGroup group = checkedGroups.valueAt(i);
            if(groups.contains(group)) {
                items.add(group);
            } else {
                // Drop groups that are no longer in the list and re-check this index
                checkedGroups.removeAt(i--);
            }
        }

        return items;
    }

    public int getCheckedItemCount(){
        // This counts every stored entry, including groups that getCheckedItems would drop because
        // they left the list.
        return checkedGroups.size();
    }

    public void clearChecked(){
        // This works whether or not multi-check is on.
        checkedGroups.clear();
    }

    static class GroupViewHolder {
        RATextView nameText;
        ImageView indicatorImage;
        ImageView checkImage;
    }

    static class ChildViewHolder {
        RATextView friendNameText;
    }

    public interface OnSelectGroupListener {
        public void onGroupSelected(BlastGroupsSelectorAdapter adapter, int position, View view, BlastGroup group);
    }

    /**
     * This base class holds a row's position, group, view and adapter for subclasses to use when
     * the row is clicked; it implements no click behaviour itself.
     */
    public static abstract class OnItemClickListener implements View.OnClickListener {
        public int mPosition;
        public BlastGroup mGroup;
        public View mView;
        public BlastGroupsSelectorAdapter mAdapter;

        public OnItemClickListener(int position, BlastGroup group, View view, BlastGroupsSelectorAdapter adapter){

            mPosition = position;
            mGroup = group;
            mView = view;
            mAdapter = adapter;
        }

    }
}
