/*
 * Keeps the user's blast groups in a sorted in-memory set, where each group holds the friends who
 * carry a given buddy tag. As a FriendStore listener, it rebuilds every group from the full friend
 * list when friend data changes. When a friend is removed, it strips that friend from each group
 * and deletes any group left empty. Create, delete and edit only send a request through
 * AccountService. The outcome reaches the caller's listener through callback objects that receive
 * this store.
 */
package com.fenmetro.cyberdust.common.datastore;

import com.fenmetro.cyberdust.common.dtos.BlastGroup;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.common.dtos.Friend;
import com.fenmetro.cyberdust.service.AccountService;
import com.fenmetro.cyberdust.service.NetworkClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import unnamed.CreateGroupCallback;
import unnamed.DeleteGroupCallback;
import unnamed.EditGroupCallback;

public class GroupStore implements FriendStore.FriendStoreDataChangeListener {

    public static final String TAG = "GroupStore";

    private final static GroupStore instance = new GroupStore();

    /**
     * No comparator is given, so the TreeSet orders and de-duplicates groups by BlastGroup's own
     * natural ordering.
     */
    private Set<BlastGroup> groups = new TreeSet<BlastGroup>();

    // Gives the group callbacks access to the stored groups
    public static Set<BlastGroup> accessGroups(GroupStore store) {
        // Returns the live set, not a copy, so changes made through it alter this store's groups
        // directly.
        return store.groups;
    }

    public static synchronized GroupStore getInstance() {
        return instance;
    }

    // Default constructor
    private GroupStore() {

    }

    public List<BlastGroup> getGroups() {
        return new ArrayList<BlastGroup>(this.groups);
    }

    public void createGroup(NetworkClient networkClient, BlastGroup group, GroupStoreDataChangeListener listener) {
        // Only starts the request and leaves the groups set unchanged; CreateGroupCallback
        // receives the store, the group and the listener.
        AccountService.createGroup(networkClient, group, new CreateGroupCallback(this, group, listener));
    }

    public void deleteGroup(NetworkClient networkClient, BlastGroup group, GroupStoreDataChangeListener listener) {
        AccountService.deleteGroup(networkClient, group, new DeleteGroupCallback(this, group, listener));
    }

    public void editGroup(NetworkClient networkClient, BlastGroup group,
            String nname, List<Friend> added, List<Friend> removed,
            GroupStoreDataChangeListener listener) {
        // The removed list goes to the service call but not to EditGroupCallback, which gets only
        // the new name and the added friends.
        AccountService.editGroup(networkClient, group, nname, added, removed,
                new EditGroupCallback(this, group, nname, added, listener));
    }

    public boolean containsBlastGroups() {
        return groups.size() > 0;
    }

    public BlastGroup findGroupByName(String groupName) {
        BlastGroup foundGroup = null;
        boolean found = false;
        // Returns the first group in set order whose name equals groupName. It returns null when
        // nothing matches, including when groupName is null. The loop breaks on the pass after a
        // match.
        for (BlastGroup group : groups) {
            if (found) {
                break;
            }
            if (group.getName().equals(groupName)) {
                foundGroup = group;
                found = true;
            }
        }
        if (!found) {
            foundGroup = null;
        }
        return foundGroup;
    }

    @Override
    public void dataChanged(Object data) {
        // When we get friend data, update the local groups
        List<BlastGroup> newGroups = new ArrayList<BlastGroup>();
        // Tag to friend map
        Map<String, List<Friend>> groupToFriend = new HashMap<String, List<Friend>>();
        // Iterate over the friends and build a map
        for (Friend friend : FriendStore.getInstance().getFriends()) {
            // Each tag adds the friend to that tag's list. For example, a friend tagged x and y
            // plus another friend tagged x yield group x with both friends and group y with one. A
            // friend without tags ends up in no group.
            for (String tag : friend.getBuddyTags()) {
                if (groupToFriend.containsKey(tag)) {
                    List<Friend> list = groupToFriend.get(tag);
                    list.add(friend);
                } else {
                    List<Friend> list = new ArrayList<Friend>();
                    list.add(friend);
                    groupToFriend.put(tag, list);
                }
            }
        }
        // Create the groups based on the map contents
        for (String tag : groupToFriend.keySet()) {
            BlastGroup group = new BlastGroup(tag);
            group.setPersisted(true);
            group.addFriends(groupToFriend.get(tag));
            newGroups.add(group);
        }
        // The old set is replaced wholesale, so any group not backed by a friend's tag disappears
        // after a rebuild; the data argument is never read.
        groups.clear();
        groups.addAll(newGroups);
    }

    @Override
    public void serverHasReplied(Object data) {
    }

    @Override
    public void friendRemoved(Friend friend, int pos) {
        // Remove any reference to this friend from the groups
        List<BlastGroup> removeGroups = new ArrayList<BlastGroup>();
        // Emptied groups are collected and removed after the loop because removing them from the
        // set while iterating it would throw ConcurrentModificationException. The pos argument is
        // not used.
        for (BlastGroup group : groups) {
            group.removeFriend(friend);
            if (group.isEmpty()) {
                removeGroups.add(group);
            }
        }
        groups.removeAll(removeGroups);
    }

    public interface GroupStoreDataChangeListener {

        /**
         * Receives whether the request succeeded, along with the error and warning objects for the
         * caller to inspect.
         */
        public void onComplete(boolean success, CustomError contactError, CustomWarning customWarning);

    }


}
