/*
 * Lists BasicContact entries using the base adapter's filtering, sorting and checking, but shows
 * each row as the user name followed by an extra text looked up by the contact's id. The
 * id-to-text map is given at construction and read on every bind.
 */
package com.fenmetro.cyberdust.listadapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.common.dtos.BasicContact;
import com.fenmetro.cyberdust.common.racomponents.RATextView;
import com.fenmetro.cyberdust.fragments.addfriends.AddFriendsViewHolder;

import java.util.HashMap;
import java.util.List;

public class AddFriendsMappingAdapter extends AddFriendsBaseAdapter<BasicContact> {

    /**
     * Keyed by contact id and held by reference, so changes the caller makes show up on the next
     * bind.
     */
    private final HashMap<String, String> extraTexts;

    public AddFriendsMappingAdapter(Context context, List<BasicContact> items,
                                    HashMap<String, String> extraTexts) {
        super(context, items);
        this.extraTexts = extraTexts;
    }

    @Override
    public View getView(int position, View convert, ViewGroup parent, boolean checked) {
        View view;
        AddFriendsViewHolder viewHolder;

        // Same inflate-or-recycle steps as the base, including the button color and animation
        // reset on recycled rows; only the bound text differs.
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

        // Example: user name "alex" whose id maps to "555" shows "alex - 555"; an id missing from
        // the map shows "alex - null" through string concatenation.
        viewHolder.name.setText(getElementText(getItem(position)) + " - " + extraTexts.get(getItem(position).getId()));

        return view;
    }

    @Override
    public boolean filterElement(BasicContact item, CharSequence filterText) {
        // Same prefix rule as the other lists: the name and the filter text are both lowercased.
        return item.getUserName().toLowerCase().startsWith(filterText.toString().toLowerCase());
    }

    @Override
    protected String getElementText(BasicContact item) {
        return item.getUserName();
    }
}
