/*
 * Feeds an animated expandable list where each BlastGroup is a parent row and its friends are the
 * child rows. Parent rows show the group name, an expand or collapse indicator and an edit action
 * that is visible only while the group is expanded. Rows are recycled through holders kept as view
 * tags. Parent rows use the plain tag and child rows use the keyed tag R.string.blast_group_tag.
 * Group and child ids are list positions. The combined-id methods pack them so that no two rows
 * share an id.
 */
package com.fenmetro.cyberdust.listadapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.common.dtos.BlastGroup;
import com.fenmetro.cyberdust.common.dtos.Friend;
import com.fenmetro.cyberdust.common.racomponents.RATextView;
import com.fenmetro.cyberdust.lists.AnimatedExpandableListView;

import java.util.List;

import unnamed.GroupEditClickListener;

@SuppressWarnings("unused")
public class BlastGroupsListAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    private Context context;
    private List<BlastGroup> groups;
    /**
     * Callback for edit requests, supplied by the constructor; it is public, so outside code can
     * read or replace it.
     */
    public EditGroupClickListener editListener;

    public BlastGroupsListAdapter(Context context, List<BlastGroup> groups, EditGroupClickListener listener) {
        this.context = context;
        this.groups = groups;
        this.editListener = listener;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;

        if (convertView == null) {
            holder = new GroupViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.list_item_blast_group_editable_parent, parent, false);
            holder.nameText = (RATextView) convertView.findViewById(R.id.blast_groups_list_item_group_name);
            holder.nameText.setTypeface(null, Typeface.BOLD);
            holder.indicatorImage = (ImageView) convertView.findViewById(R.id.blast_groups_list_item_group_indicator);
            holder.editActionText = (RATextView) convertView.findViewById(R.id.blast_groups_list_item_edit_action);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // A fresh listener is bound on every call because a recycled row may have shown a
        // different group; it captures this adapter and the current groupPosition.
        holder.editActionText.setOnClickListener(new GroupEditClickListener(this, groupPosition));

        holder.nameText.setText(groups.get(groupPosition).getName());

        final int resId = isExpanded ? R.drawable.btn_blast_group_collapse : R.drawable.btn_blast_group_expand;
        holder.indicatorImage.setImageResource(resId);

        // INVISIBLE rather than GONE keeps the edit action's space in the layout, so the row does
        // not reflow when a group expands or collapses.
        if(isExpanded){
            holder.editActionText.setVisibility(View.VISIBLE);
        } else {
            holder.editActionText.setVisibility(View.INVISIBLE);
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
            // The child holder is stored under a key, so the lookup in the else branch must use
            // the same R.string.blast_group_tag key or it gets null.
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
     * Combined ids fold the group id into child ids, and child ids carry the top bit, so no child
     * shares an id with another group's child or with any group.
     */
    public long getCombinedChildId(long groupId, long childId) {
        // Only the low 31 bits of the group id and the low 32 bits of the child id survive. For
        // example, groupId 2 and childId 5 give 0x8000000200000005.
        return 0x8000000000000000L | ((groupId & 0x7FFFFFFFL) << 32) | (childId & 0xFFFFFFFFL);
    }

    public long getCombinedGroupId(long groupId) {
        // The top bit is left clear, so groupId 2 gives 0x0000000200000000 and can never equal a
        // combined child id.
        return (groupId & 0x7FFFFFFFL) << 32;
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
        // Ids are plain positions, so a group's id changes if the list order changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Receives the BlastGroup chosen for editing; the adapter only stores it in editListener.
     */
    public interface EditGroupClickListener {
        public void editGroup(BlastGroup group);
    }

    /**
     * Caches the parent row's sub-views so recycled rows skip findViewById.
     */
    static class GroupViewHolder {
        RATextView nameText;
        RATextView editActionText;
        ImageView indicatorImage;
    }

    static class ChildViewHolder {
        RATextView friendNameText;
    }
}
