/*
 * Holds the three text views of one add-friends list row.
 */
package com.fenmetro.cyberdust.fragments.addfriends;

import com.fenmetro.cyberdust.common.racomponents.RATextView;

public class AddFriendsViewHolder {
    public RATextView name;
    public RATextView action;
    public RATextView button;
}
