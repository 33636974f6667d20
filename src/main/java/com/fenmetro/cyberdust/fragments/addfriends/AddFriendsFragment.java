/*
 * Hosts the add-friends screens as tabs that TabsAdapter ties to a ViewPager. The coach page comes
 * first when the COACH_TAB_TAG preference is true (its default), followed by address book,
 * who-added-me, search and popular, each tagged with its class name. The current tab tag is saved
 * and restored across recreation. Selecting the search tab forces the soft keyboard up; other tabs
 * and pausing hide it. The action bar is rebuilt on every resume.
 */
package com.fenmetro.cyberdust.fragments.addfriends;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.utils.common.helpers.SharedPreferencesHelper;

import unnamed.InviteActionClickListener;
import unnamed.PageChangeListener;

public class AddFriendsFragment extends Fragment implements TabHost.OnTabChangeListener, AddFriendsCoachFragment.OnHideActionListener {

    public static final String TAG = "AddFriendsFragment";

    public static final String CURRENT_TAB_KEY = AddFriendsFragment.class.getName() + ":currentTabKey";

    public static final String COACH_TAB_TAG = AddFriendsFragment.class.getName() + ":coachTabTag";

    private TabsAdapter tabsAdapter;
    private TabHost tabHost;

    private ViewPager viewPager;
    private boolean keyboardVisible;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_friends, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tabHost = (TabHost) view.findViewById(android.R.id.tabhost);
        viewPager = (ViewPager) view.findViewById(R.id.pager);

        tabsAdapter = new TabsAdapter(this, tabHost, viewPager);
        tabsAdapter.setOnTabChangeListener(this);

        // TabHost.setup must run before any tab is added, which both addCoachTab and the addTab
        // calls below do.
        tabHost.setup();

        // Called before the other tabs, so when the coach is shown it is page 0 and the address
        // book is page 1.
        addCoachTab();

        tabsAdapter.addTab(createTabSpec(AddFriendsAddressBookFragment.class.getName(),
                R.drawable.dw_btn_addfriends_contacts), new AddFriendsAddressBookFragment());

        tabsAdapter.addTab(createTabSpec(AddFriendsWhoAddedMeFragment.class.getName(),
                R.drawable.dw_btn_addfriends_whoadded), new AddFriendsWhoAddedMeFragment());

        AddFriendsSearchFragment searchFragment = new AddFriendsSearchFragment();

        tabsAdapter.addTab(createTabSpec(AddFriendsSearchFragment.class.getName(),
                R.drawable.dw_btn_addfriends_search), searchFragment);

        tabsAdapter.addTab(createTabSpec(AddFriendsPopularFragment.class.getName(),
                R.drawable.dw_btn_addfriends_popular), new AddFriendsPopularFragment());


        // Keeps every page alive while off screen, for example five pages with the coach, so no
        // page is destroyed and recreated during swipes.
        viewPager.setOffscreenPageLimit(tabsAdapter.getCount());

        // Tags are class names rather than indexes, so the saved tab is found whether or not the
        // coach page shifts the positions.
        if (savedInstanceState != null && savedInstanceState.containsKey(CURRENT_TAB_KEY)) {
            tabHost.setCurrentTabByTag(savedInstanceState.getString(CURRENT_TAB_KEY));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (tabHost != null && tabHost.getCurrentTabTag() != null) {
            outState.putString(CURRENT_TAB_KEY, tabHost.getCurrentTabTag());
        }
    }

    protected View createTabView(final Context context, int drawable) {
        View tabView =
                LayoutInflater.from(context).inflate(R.layout.layout_add_friends_fragment_tab, null);

        // Width 0 with weight 1 shares the tab strip's width equally among the tabs; the params
        // are set here because the view was inflated without a parent.
        android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        tabView.setLayoutParams(params);

        ImageView icon = (ImageView) tabView.findViewById(R.id.tab_content);
        icon.setBackgroundResource(drawable);

        return tabView;
    }

    @Override
    public void onResume() {
        super.onResume();

        updateActionBar();
    }

    private void updateActionBar() {
        if (getActivity() != null) {
            ActionBar actionBar = getActivity().getActionBar();
            if (actionBar != null) {
                actionBar.setLogo(R.drawable.android_title_addfriends);
                // 0xFFFFFFFF is opaque white in ARGB.
                actionBar.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));

                View customView = LayoutInflater.from(getActivity()).
                        inflate(R.layout.actionbar_add_friends_screen, null);

                // The custom view is inflated anew on each resume, so the listener is attached
                // again to the new view each time.
                customView.findViewById(R.id.add_friends_invite_action).setOnClickListener(new InviteActionClickListener(this));

                actionBar.setCustomView(customView);

                actionBar.setHomeButtonEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayUseLogoEnabled(true);
                // setDisplayOptions(int) replaces the whole option set, so these four flags are
                // the final state after the calls above.
                actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP
                        | ActionBar.DISPLAY_SHOW_HOME
                        | ActionBar.DISPLAY_USE_LOGO);

            }
        }
    }

    private void addCoachTab() {
        if (shouldShowCoachTab()) {
            AddFriendsCoachFragment coachFragment = AddFriendsCoachFragment.newInstance(this);
            coachFragment.setOnHideActionListener(this);
            tabsAdapter.addTab(createCoachTabSpec(), coachFragment);
            // The page change listener is only registered when the coach page exists.
            tabsAdapter.setOnPageChangedListener(new PageChangeListener(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tabHost != null) {
            tabHost.clearAllTabs();
        }
    }

    protected TabHost.TabSpec createTabSpec(final String tag, final int drawable) {
        TabHost.TabSpec spec = getTabHost().newTabSpec(tag);
        spec.setIndicator(createTabView(getActivity(), drawable));
        return spec;
    }

    protected TabHost.TabSpec createCoachTabSpec() {
        TabHost.TabSpec spec = getTabHost().newTabSpec(COACH_TAB_TAG);
        final View view = new View(getActivity());
        // A GONE indicator shows no tab button, so the coach page can be reached only through the
        // pager.
        view.setVisibility(View.GONE);
        spec.setIndicator(view);

        return spec;
    }

    private boolean shouldShowCoachTab() {
        return SharedPreferencesHelper.getInstance().getPreferences().
                getBoolean(COACH_TAB_TAG, true);
    }

    private void markCoachTabSeen() {
        SharedPreferencesHelper.getInstance().setPreference(COACH_TAB_TAG, false);
    }

    public TabHost getTabHost() {
        return this.tabHost;
    }

    public TabsAdapter getTabsAdapter() {
        return this.tabsAdapter;
    }

    public ViewPager getViewPager() {
        return this.viewPager;
    }

    @Override
    public void onCoachViewHidden() {
        markCoachTabSeen();
        // Index 1 is the address book page, given that the coach sits at index 0. The coach page
        // stays in this instance and is only left out the next time the tabs are built.
        getViewPager().setCurrentItem(1);
    }

    @Override
    public void onTabChanged(String tabId) {
        // If Search tab show keyboard.
        if (tabId.equals(AddFriendsSearchFragment.class.getName())) {
            // SHOW_FORCED toggles the keyboard, and this flag stops a repeat selection of the
            // search tab from toggling it back off.
            if (!keyboardVisible) {
                Log.d(TAG, "Showing keyboard");
                InputMethodManager imm = (InputMethodManager) getActivity().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                keyboardVisible = true;
            }
        } else {
            // Cleared so the next visit to the search tab shows the keyboard again.
            keyboardVisible = false;
            InputMethodManager inputManager =
                    (InputMethodManager) getActivity().
                            getSystemService(Context.INPUT_METHOD_SERVICE);
            View v = this.getView();
            // Without a view there is no window token, so the hide is skipped.
            if (v != null) {
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        InputMethodManager inputManager =
                (InputMethodManager) getActivity().
                        getSystemService(Context.INPUT_METHOD_SERVICE);

        if (getView() != null) {
            inputManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }
}
