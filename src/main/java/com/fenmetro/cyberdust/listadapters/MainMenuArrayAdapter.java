/*
 * Builds the main menu rows from five icons paired by position with the given titles. Each
 * position gets its own click listener class, and the logout row at position 4 also gets its own
 * background. The listener classes reach the hosting MessagingActivity and the logout prompt
 * through the static accessors.
 */
package com.fenmetro.cyberdust.listadapters;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.activities.MessagingActivity;
import com.fenmetro.cyberdust.common.businessutils.BusinessUtils;
import com.fenmetro.cyberdust.common.racomponents.RATextView;
import com.fenmetro.cyberdust.fragments.HomeScreenFragment;

import unnamed.FeedbackMenuClickListener;
import unnamed.InviteMenuClickListener;
import unnamed.LogoutMenuClickListener;
import unnamed.SettingsMenuClickListener;
import unnamed.TutorialMenuClickListener;

public class MainMenuArrayAdapter extends ArrayAdapter<String> {
  private MessagingActivity activity;
  private HomeScreenFragment fragment;
  private final String[] menuTitles;
  private final Drawable[] menuIcons;

  // Accessors used by the menu listener classes outside this package
  public static MessagingActivity getActivity(MainMenuArrayAdapter adapter) {
    return adapter.activity;
  }

  public static void performLogout(MainMenuArrayAdapter adapter) {
    adapter.logout();
  }

  /**
   * The context must be a MessagingActivity because it is cast directly. Icons are loaded once in
   * menu order, and getView indexes menuIcons by position, so values must list titles in that
   * order with no more than five entries.
   */
  public MainMenuArrayAdapter(Context context, HomeScreenFragment fragment, String[] values) {
    super(context, R.layout.menu_listitem_layout, values);
    this.activity = (MessagingActivity) context;
    this.menuTitles = values;
    this.fragment = fragment;
    this.menuIcons = new Drawable[5];

    this.menuIcons[0] = context.getResources().getDrawable(R.drawable.btn_findfriends_invite);
    this.menuIcons[1] = context.getResources().getDrawable(R.drawable.btn_menu_feedback);
    this.menuIcons[2] = context.getResources().getDrawable(R.drawable.btn_menu_tutorial);
    this.menuIcons[3] = context.getResources().getDrawable(R.drawable.btn_menu_settings);
    this.menuIcons[4] = context.getResources().getDrawable(R.drawable.btn_menu_logout);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View rowView = convertView;

    if(rowView == null) {
      LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      rowView = inflater.inflate(R.layout.menu_listitem_layout, parent, false);
      // A freshly inflated row keeps its own background in its tag so the background can be
      // restored on later binds.
      rowView.setTag(rowView.getBackground());
    }

    RATextView titleView = (RATextView)rowView.findViewById(R.id.menu_listitem_title);
    ImageView iconView = (ImageView)rowView.findViewById(R.id.menu_listitem_icon);
    iconView.setImageDrawable(this.menuIcons[position]);
    titleView.setText(this.menuTitles[position]);
    // Restoring the saved background first removes the logout color when a recycled logout row is
    // shown at another position.
    rowView.setBackgroundDrawable((Drawable) rowView.getTag());

    // Positions map to actions in icon order: 0 invite, 1 feedback, 2 tutorial, 3 settings, 4
    // logout.
    switch (position) {
      case 0:
        rowView.setOnClickListener(new InviteMenuClickListener(this));
        break;
      case 1:
        rowView.setOnClickListener(new FeedbackMenuClickListener(this));
        break;
      case 2:
        rowView.setOnClickListener(new TutorialMenuClickListener(this));
        break;
      case 3:
        rowView.setOnClickListener(new SettingsMenuClickListener(this));
        break;
      case 4:
        rowView.setBackgroundDrawable(new ColorDrawable(0xAACC5555));
        rowView.setOnClickListener(new LogoutMenuClickListener(this));
        break;
    }

    return rowView;
  }

  /**
   * Passes the logout prompt's title, message and button labels to BusinessUtils.logout;
   * LogoutMenuClickListener reaches it through performLogout.
   */
  private void logout() {
    BusinessUtils.logout(this.activity, "LOGOUT", "Are you sure you want to log out of the app?", "Okay", "Cancel", false);
  }
}
