/*
 * Adapts hashed phone contacts for the add-friends list, showing the contact name, filtering by
 * name prefix and using the contact's own id as the item id.
 */
package com.fenmetro.cyberdust.listadapters;

import android.content.Context;
import android.widget.Filterable;

import com.fenmetro.cyberdust.common.dtos.ContactHashedObject;

import java.util.List;

public class ContactsAdapter extends AddFriendsBaseAdapter<ContactHashedObject> implements Filterable {

    public ContactsAdapter(Context context, List<ContactHashedObject> items) {
        super(context, items);
    }

    @Override
    public boolean filterElement(ContactHashedObject item, CharSequence constraint) {
        // Only the contact name is lowercased; the constraint is compared as given, so it must
        // already be lower case to match.
        return item.getContactName().toLowerCase().startsWith(constraint.toString());
    }

    @Override
    protected String getElementText(ContactHashedObject item) {
        return item.getContactName();
    }

    @Override
    public long getItemId(ContactHashedObject item) {
        return item.getContactId();
    }
}
