/*
 * Lists blocked user names as plain strings, with the app font applied to both the name and the
 * button text of each row. Items come in through addItem and clearData, and each of these
 * refreshes the list.
 */
package com.fenmetro.cyberdust.listadapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;

import java.util.ArrayList;

public class BlockedUsersArrayAdapter extends BaseAdapter {

	private final Context context;

	private ArrayList<String> items = new ArrayList<String>();

	public BlockedUsersArrayAdapter(Context context) {
		this.context = context;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// There is no holder, so both text views are looked up again on every bind.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.blocked_user_listitem_layout, parent, false);
		}
		TextView nameTextView = (TextView) convertView.findViewById(R.id.blocked_user_name_text);
		TextView buttonTextView = (TextView) convertView.findViewById(R.id.blocked_user_button_text);

		nameTextView.setText(items.get(position));
		nameTextView.setTypeface(AuxiliaryHelper.getInstance().getFont());

		buttonTextView.setTypeface(AuxiliaryHelper.getInstance().getFont());

		return convertView;
	}

	public void clearData() {
		items.clear();
		// Each change notifies at once, so adding n names triggers n refreshes.
		notifyDataSetChanged();
	}

	public void addItem(String name) {
		items.add(name);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public String getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
