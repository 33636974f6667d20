/*
 * Lists contacts for multi-select invites: it shows each contact's email, filters by email prefix
 * and uses the contact id as a stable row id.
 */
package com.fenmetro.cyberdust.listadapters;

import android.content.Context;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.common.dtos.ContactHashedObject;

import java.util.List;

public class MultiSelectContactsAdapter extends ContactsAdapter {

	public MultiSelectContactsAdapter(Context context, List<ContactHashedObject> contacts) {
		super(context, contacts);
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}
	
	/**
	 * In-range positions use the contact's own id, which ties ids to contacts rather than
	 * positions as hasStableIds declares. A null item or an out-of-range position falls back to
	 * the superclass id.
	 */
	@Override
	public long getItemId(int position) {
		if (position < getCount()) {
			ContactHashedObject contact = getItem(position);
			return (contact == null ? super.getItemId(position) : contact.getContactId());
		}

		return super.getItemId(position);
	}

	/**
	 * Only the start of the address is matched, so the search "bo" matches an email that begins
	 * "Bob" but not one that begins "Rob".
	 */
	@Override
	public boolean filterElement(ContactHashedObject contact, CharSequence searchContent) {
		// The email and searchContent are both lower-cased, so matching ignores case.
		return (contact.getEmailAddress().toLowerCase().startsWith(searchContent.toString().toLowerCase()));
	}

	@Override
	protected String getElementText(ContactHashedObject contact) {
		return (contact.getEmailAddress());
	}

	@Override
	public int getLayoutResource() {
		return R.layout.layout_invite_friends_multi_select_list_item;
	}

	@Override
	public int getLayoutResourceTextId() {
		return (android.R.id.text1);
	}
	
	@Override
	public boolean isMultiChecked() {
		return true;
	}

}
