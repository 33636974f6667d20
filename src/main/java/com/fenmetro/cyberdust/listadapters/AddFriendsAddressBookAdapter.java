/*
 * Shows Friend entries in the shared add-friends list by user name, and leaves view recycling,
 * checking, sorting and filtering to the generic base adapter; this subclass defines only the row
 * text and the match rule.
 */
package com.fenmetro.cyberdust.listadapters;

import android.content.Context;

import com.fenmetro.cyberdust.common.dtos.Friend;

import java.util.List;

public class AddFriendsAddressBookAdapter extends AddFriendsBaseAdapter<Friend> {

    public AddFriendsAddressBookAdapter(Context context, List<Friend> items) {
        super(context, items);
    }

    @Override
    public boolean filterElement(Friend item, CharSequence filterText) {
        // Prefix match on the lowercased user name and the lowercased filter text.
        return item.getUserName().toLowerCase().startsWith(filterText.toString().toLowerCase());
    }

    @Override
    protected String getElementText(Friend item) {
        return item.getUserName();
    }
}
