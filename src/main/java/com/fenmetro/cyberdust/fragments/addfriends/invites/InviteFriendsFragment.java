/*
 * Hosts four invite tabs in a TabHost paired with a ViewPager through TabsAdapter, each backed by
 * a newly created child fragment. A tab's tag is its fragment's class name, which
 * onSaveInstanceState stores and onViewCreated reselects. Tab changes reach this fragment through
 * the adapter's tab-change listener and hide the soft keyboard. Activity results are forwarded to
 * every child fragment.
 */
package com.fenmetro.cyberdust.fragments.addfriends.invites;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.common.racomponents.RABaseActivity;
import com.fenmetro.cyberdust.fragments.addfriends.TabsAdapter;

/**
 * Hosts the invite tabs (text message, e-mail, Twitter, Google+).
 */
public class InviteFriendsFragment extends Fragment implements TabHost.OnTabChangeListener {

  private TabHost tabHost;
  TabsAdapter tabsAdapter;

  /**
   * Bundle key for the tag of the selected tab.
   */
  public static final String CURRENT_TAB_KEY = InviteFriendsFragment.class.getName() + ":currentTabKey";

  ViewPager viewPager;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_invite_friends, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    tabHost = (TabHost) view.findViewById(android.R.id.tabhost);
    // A TabHost found in a layout must be set up before tabs are added.
    tabHost.setup();

    viewPager = (ViewPager) getView().findViewById(R.id.pager);

    // Passing this fragment puts the pages in its child fragment manager.
    tabsAdapter = new TabsAdapter(this, tabHost, viewPager);
    // The order of the addTab calls below gives the tab and page order: text message 0, e-mail 1,
    // then the two social tabs.
    tabsAdapter.setOnTabChangeListener(this);

    //will add them in the order based on the index
    tabsAdapter.addTab(createTabSpec(InviteFriendsTextMessageFragment.class.getName(), R.drawable.dw_btn_invite_text),
        new InviteFriendsTextMessageFragment());

    tabsAdapter.addTab(createTabSpec(InviteFriendsEmailFragment.class.getName(), R.drawable.dw_btn_invite_email),
        new InviteFriendsEmailFragment());

    tabsAdapter.addTab(createTabSpec(InviteFriendsTwitterFragment.class.getName(), R.drawable.dw_btn_invite_twitter),
        new InviteFriendsTwitterFragment());

    tabsAdapter.addTab(createTabSpec(InviteFriendsGooglePlusFragment.class.getName(), R.drawable.dw_btn_invite_plus),
        new InviteFriendsGooglePlusFragment());

    // Restores the selected tab by the tag saved in onSaveInstanceState.
    if (savedInstanceState != null) {
      String tabKey = savedInstanceState.getString(CURRENT_TAB_KEY);
      tabHost.setCurrentTabByTag(tabKey);
    }

    // Keeps up to four pages on each side alive, so with four tabs none are destroyed while
    // swiping.
    viewPager.setOffscreenPageLimit(4); //so that we don't destroy any fragments
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) { //pass the result on to the child fragments
    super.onActivityResult(requestCode, resultCode, data);
    // The child manager's list can hold null slots, hence the check.
    for (Fragment fragment : getChildFragmentManager().getFragments()) {
      if (fragment != null) {
        fragment.onActivityResult(requestCode, resultCode, data);
      }
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString(CURRENT_TAB_KEY, tabHost.getCurrentTabTag());
  }

  /**
   * Zero width with weight 1 makes every tab indicator share the widget's width equally.
   */
  protected View createTabView(final Context context, int drawableResId) {
    View inflatedTabView = LayoutInflater.from(context).inflate(R.layout.layout_add_friends_fragment_tab, null);

    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
    layoutParams.weight = 1f;
    inflatedTabView.setLayoutParams(layoutParams);

    ImageView tabIcon = (ImageView) inflatedTabView.findViewById(R.id.tab_content);
    tabIcon.setBackgroundResource(drawableResId);
    return inflatedTabView;
  }

  @Override
  public void onResume() {
    super.onResume();
    updateActionBar();
  }

  private void updateActionBar() {
    // The host activity must be an RABaseActivity, or this cast fails.
    RABaseActivity activity = (RABaseActivity) getActivity();
    if (activity != null) {
      ActionBar barA = activity.getActionBar();

      if (barA != null) {
        barA.setLogo(R.drawable.android_title_invitefriends);
        barA.setDisplayShowCustomEnabled(false);
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Empties the host when the fragment is destroyed.
    tabHost.clearAllTabs();
  }

  /**
   * The int parameter is a drawable resource id that is passed to createTabView as the tab icon.
   */
  protected TabHost.TabSpec createTabSpec(String name, int index) {
    TabHost.TabSpec localTabSpec = getTabHost().newTabSpec(name);
    localTabSpec.setIndicator(createTabView(getActivity(), index));
    return localTabSpec;
  }

  public TabHost getTabHost() {
    return tabHost;
  }

  public TabsAdapter getTabsAdapter() {
    return tabsAdapter;
  }

  public ViewPager getViewPager() {
    return viewPager;
  }

  @Override
  public void onTabChanged(String s) {
    // Hides the soft keyboard on every tab switch, for example when leaving the e-mail tab's
    // search box.
    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
        Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
  }

}
