/*
 * Shows onboarding entries as plain strings, inflating the onboarding row layout only when there
 * is no view to recycle and setting each name in the app's light font.
 */
package com.fenmetro.cyberdust.listadapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;

public class OnboardingArrayAdapter extends ArrayAdapter<String> {
  private final Context context;

  public OnboardingArrayAdapter(Context context, String[] values) {
    super(context, R.layout.onboarding_withapp_listitem_layout, values);
    this.context = context;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View rowView = convertView;

    if(rowView == null) {
      LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      rowView = inflater.inflate(R.layout.onboarding_withapp_listitem_layout, parent, false);
    }

    TextView nameView = (TextView)rowView.findViewById(R.id.onboarding_withapp_listitem_name);
    // The font is set on every bind, not only after inflation, so recycled rows use it as well.
    nameView.setTypeface(AuxiliaryHelper.getInstance().getLightFont());
    nameView.setText(getItem(position));

    return rowView;
  }
}
