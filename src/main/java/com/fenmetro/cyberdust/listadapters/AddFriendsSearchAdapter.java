/*
 * Adapts account search results for the shared add-friends list base class, labelling each row
 * with the account's user name and letting every account through any filter.
 */
package com.fenmetro.cyberdust.listadapters;

import android.content.Context;

import com.fenmetro.cyberdust.common.dtos.Account;

import java.util.List;

public class AddFriendsSearchAdapter extends AddFriendsBaseAdapter<Account> {

    public AddFriendsSearchAdapter(Context context, List<Account> items) {
        super(context, items);
    }

    @Override
    public boolean filterElement(Account item, CharSequence constraint) {
        // Returns true for every item and constraint, so a filter pass never hides a search
        // result.
        return true;
    }

    @Override
    protected String getElementText(Account item) {
        return item.getUserName();
    }
}
