/*
 * Lists TypefaceWrapper items and draws each entry in its own font. ArrayAdapter inflates or
 * reuses the row and fills in its text. getView then finds the row's TextView through a holder
 * kept in the view tag and applies the wrapper's typeface to it.
 */
package com.fenmetro.cyberdust.listadapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenmetro.cyberdust.utils.common.helpers.TypefaceHelper;

import java.util.List;

/**
 * The adapter to populate typefaces into the list
 */
public class TypefacesWrapperAdapter extends ArrayAdapter<TypefaceHelper.TypefaceWrapper> {
	private int resourceId;
	private int textViewId;

	public TypefacesWrapperAdapter(final Context context, final int resourceId, final List<TypefaceHelper.TypefaceWrapper> objects) {
		// android.R.id.text1 is the TextView id used by the platform's built-in simple list item
		// layouts.
		this(context, resourceId, android.R.id.text1, objects);
	}

	public TypefacesWrapperAdapter(final Context context, final int resourceId, final int textViewResourceId, final List<TypefaceHelper.TypefaceWrapper> objects) {
		super(context, resourceId, textViewResourceId, objects);
		this.resourceId = resourceId;
		textViewId = textViewResourceId;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		// ArrayAdapter inflates a row or reuses convertView, then sets the item's toString text on
		// the TextView with the given id.
		final View view = super.getView(position, convertView, parent);
		TypefaceViewHolder holder;

		// A row with no tag has not been given a holder yet, so the TextView lookup happens only
		// once per row view.
		if (view.getTag() == null) {
			holder = new TypefaceViewHolder();
			holder.text = (TextView) view.findViewById(textViewId);

			view.setTag(holder);
		} else {
			holder = (TypefaceViewHolder) view.getTag();
		}

		final TypefaceHelper.TypefaceWrapper item = getItem(position);
		final Typeface t = item.getTypeface();
		holder.text.setTypeface(t);

		return view;
	}

	static class TypefaceViewHolder {
		public TextView text;

		private TypefaceViewHolder() {}
	}
}
