/*
 * Keeps a TabHost and a ViewPager in step by acting as the pager's fragment adapter and as the
 * change listener for both widgets. addTab gives each TabSpec empty placeholder content, appends a
 * TabInfo to tabs and adds the tab to the host, so a tab's index in tabs is also its page
 * position. Picking a tab moves the pager through onTabChanged, and swiping the pager selects the
 * matching tab in onPageSelected. Fragments returned by getItem are recorded by position in
 * fragments, which removeTabByTag and getItemPosition use when a tab goes away.
 */
package com.fenmetro.cyberdust.fragments.addfriends;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.ArrayList;
import java.util.ListIterator;

/**
 * This is a helper class that implements the management of tabs and all
 * details of connecting a ViewPager with associated TabHost.  Normally a tab
 * host has a simple API for supplying a View or Intent that each tab will
 * show.  This is not sufficient for switching between pages.  So instead
 * the TabsAdapter supplies its own dummy view to show as the tab content.
 * It listens to changes in tabs, and takes care of switch to the correct
 * paged in the ViewPager whenever the selected tab changes.
 */
public class TabsAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {

  /**
   * Builds the placeholder tab content and instantiates fragments by class name; the fragment
   * constructor stores that fragment's activity here.
   */
  private final Context context;
  private final TabHost tabHost;
  private final ViewPager viewPager;
  /**
   * Ordered tab descriptors. The list index is both the tab index and the page position, and
   * getCount returns its size.
   */
  private final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
  /**
   * Maps a page position to the fragment getItem returned for it. Keys move down by one when an
   * earlier tab is removed.
   */
  private final SparseArray<Fragment> fragments = new SparseArray<Fragment>();
  /**
   * Optional callback that onTabChanged forwards to; null means no forwarding.
   */
  private TabHost.OnTabChangeListener tabChangeListener;
  /**
   * Optional callback for a tap on the tab that is already selected; null means such taps do
   * nothing.
   */
  private OnCurrentTabClickListener currentTabClickListener;
  /**
   * Optional callback run by onPageSelected after a delay; null means none is posted.
   */
  private OnPageChangedListener pageChangedListener;

  /**
   * Uses the fragment's child fragment manager, so the pages are nested inside that fragment. It
   * then registers itself as the tab listener, as the pager's adapter and as the page listener.
   */
  public TabsAdapter(Fragment context, TabHost tabHost, ViewPager pager) {
    super(context.getChildFragmentManager());
    this.context = context.getActivity();
    this.tabHost = tabHost;
    this.viewPager = pager;
    this.tabHost.setOnTabChangedListener(this);
    this.viewPager.setAdapter(this);
    this.viewPager.setOnPageChangeListener(this);
  }

  /**
   * Same wiring as the fragment constructor, but the pages belong to the activity's support
   * fragment manager.
   */
  public TabsAdapter(FragmentActivity activity, TabHost tabHost, ViewPager pager) {
    super(activity.getSupportFragmentManager());
    this.context = activity;
    this.tabHost = tabHost;
    this.viewPager = pager;
    this.tabHost.setOnTabChangedListener(this);
    this.viewPager.setAdapter(this);
    this.viewPager.setOnPageChangeListener(this);
  }

  /**
   * Registers a tab whose fragment is created lazily from the class and arguments the first time
   * getItem asks for its position.
   */
  public void addTab(TabHost.TabSpec tabSpec, final Class<?> clss, Bundle args) {
    // The host requires content for every spec, so it gets an empty view; the real content is the
    // pager page.
    tabSpec.setContent(new DummyTabFactory(context));
    String tag = tabSpec.getTag();

    TabInfo tabInfo = new TabInfo(tag, clss, args, tabSpec);
    addTabInfo(tabInfo);
  }

  /**
   * Registers a tab backed by a ready-made fragment instance that getItem hands out as is.
   */
  public void addTab(TabHost.TabSpec tabSpec, Fragment fragment) {
    tabSpec.setContent(new DummyTabFactory(context));
    String tag = tabSpec.getTag();

    TabInfo tabInfo = new TabInfo(tag, fragment, tabSpec);
    addTabInfo(tabInfo);
  }

  /**
   * The TabInfo is added to tabs before the host sees the tab, so any tab-change callback fired
   * while the host adds it can already find the tag through findPositionByTag.
   */
  private void addTabInfo(TabInfo tabInfo) {
    tabs.add(tabInfo);
    notifyDataSetChanged();
    addTabToHost(tabInfo);
  }

  private void addTabToHost(TabInfo tabInfo) {
    tabHost.addTab(tabInfo.tabSpec);
    // The newly added tab's indicator is the last child of the tab widget.
    View tabView = tabHost.getTabWidget().getChildAt(tabHost.getTabWidget().getTabCount() - 1);
    // The click handler below reads this tag to know which tab was tapped, and removeTabByTag
    // finds the view by it.
    tabView.setTag(tabInfo.tabSpec.getTag()); //store the tag in the tabView
    // Replaces the widget's own click handling. A tap on the current tab goes to
    // currentTabClickListener instead of reselecting it, and a tap on any other tab selects it by
    // tag.
    tabView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        String tag = (String) view.getTag();
        if (tabHost.getCurrentTabTag().equals(tag)) {
          if (currentTabClickListener != null) {
            currentTabClickListener.onCurrentCurrentTabCLicked();
          }
        } else {
          tabHost.setCurrentTabByTag(tag);
        }
      }
    });
  }

  /**
   * Acts only when a tab view carries this tag and getItem has already produced a fragment for its
   * index; otherwise nothing changes.
   */
  public void removeTabByTag(String tag) {
    View view = tabHost.findViewWithTag(tag);
    if (view != null) {
      int index = tabHost.getTabWidget().indexOfChild(view);
      if (index != -1 && fragments.get(index) != null) {
        tabs.remove(index);
        fragments.remove(index);
        // Example: with fragments at keys 0, 1, 2 and 3, removing index 1 drops key 1 and moves 2
        // to 1 and 3 to 2, so keys again match positions in tabs.
        shiftFragmentKeysAfter(index);

        rebuildTabs();
        notifyDataSetChanged();
      }
    }
  }

  /**
   * Rewrites are collected in a temporary array and then copied back, because changing keys in
   * place while iterating could overwrite entries. Copying back keeps the same fragments object
   * that getFragmentsByPosition handed out.
   */
  private void shiftFragmentKeysAfter(int index) {
    SparseArray<Fragment> shifted = new SparseArray<Fragment>();
    for (int i = 0; i < fragments.size(); i++) {
      int key = fragments.keyAt(i);
      shifted.put(key > index ? key - 1 : key, fragments.valueAt(i));
    }
    fragments.clear();
    for (int i = 0; i < shifted.size(); i++) {
      fragments.put(shifted.keyAt(i), shifted.valueAt(i));
    }
  }

  /**
   * Clears the host and re-adds every remaining tab with the listener detached, so the rebuild
   * does not drive the pager. The old selected index, not the tag, is restored, so after an
   * earlier tab is removed the selection lands on the tab that moved into that slot.
   */
  private void rebuildTabs() {
    int selectedIndex = tabHost.getCurrentTab();
    tabHost.setOnTabChangedListener(null);
    tabHost.clearAllTabs();

    for (TabInfo tab : tabs) {
      addTabToHost(tab);
    }
    tabHost.setCurrentTab(selectedIndex);
    tabHost.setOnTabChangedListener(this);
  }

  @Override
  public int getItemPosition(Object object) {
    // After notifyDataSetChanged the pager asks for each page object. A fragment missing from
    // fragments gives POSITION_NONE, so the pager drops that page; otherwise its index within the
    // sparse array is returned.
    int indexOf = fragments.indexOfValue((Fragment) object);
    return indexOf == -1 ? POSITION_NONE : indexOf;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // Besides the superclass handling, the fragment is also removed from its manager.
    // commitAllowingStateLoss lets this run even after the state has been saved.
    super.destroyItem(container, position, object);
    Fragment frag = (Fragment) object;
    if (frag != null) {
      frag.getFragmentManager().beginTransaction().remove(frag).commitAllowingStateLoss();
    }
  }

  @Override
  public int getCount() {
    return tabs.size();
  }

  @Override
  public Fragment getItem(int position) {
    // FragmentPagerAdapter calls this only when its manager holds no fragment for the position, so
    // each call records what it returns.
    TabInfo info = tabs.get(position);

    Fragment frag;

    if (info.fragment == null) { //instantiate fragment
      frag = Fragment.instantiate(context, info.fragmentClass.getName(), info.arguments);
    } else {
      frag = info.fragment;
      // A fragment can belong to only one manager, so a ready-made instance that is already added
      // is taken out first.
      if (frag.isAdded()) //remove from another parent.
      {
        frag.getFragmentManager().beginTransaction().remove(frag).commit(); //todo, can i commit this here?
      }
      // Drops any earlier position recorded for the same instance, so it sits under one key only.
      int indexOf = fragments.indexOfValue(frag);
      if (indexOf != -1) {
        fragments.removeAt(indexOf);
      }
    }
    fragments.put(position, frag);
    return frag;
  }

  @Override
  public void onTabChanged(String tabId) {
    // findPositionByTag returns -1 when the tag is not in tabs.
    int position = findPositionByTag(tabId);
    viewPager.setCurrentItem(position);
    if (tabChangeListener != null) {
      tabChangeListener.onTabChanged(tabId);
    }
  }

  /**
   * Linear scan that returns the index of the first TabInfo whose tag equals tabId, or -1 when
   * none matches. tabId must not be null, since equals is called on it.
   */
  public int findPositionByTag(String tabId) { //find the position by tag
    int position = -1;
    boolean found = false;
    ListIterator<TabInfo> iter = tabs.listIterator();
    while (iter.hasNext() && !found) {
      position = iter.nextIndex();
      TabInfo tabInfo = iter.next();
      if (tabId.equals(tabInfo.tag)) {
        found = true;
      }
    }

    // When nothing matched, position still holds the last index visited (2 with three tabs), so it
    // is reset here.
    if (found == false) {
      position = -1;
    }

    return position;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(final int position) {
    // Unfortunately when TabHost changes the current tab, it kindly
    // also takes care of putting focus on it when not in touch mode.
    // The jerk.
    // This hack tries to prevent this from pulling focus out of our
    // ViewPager.
    TabWidget widget = tabHost.getTabWidget();
    // The widget's descendant focus mode is saved so it can be restored once the tab has been
    // switched.
    int oldFocusability = widget.getDescendantFocusability();
    // Blocking descendant focus while the tab changes keeps the selected tab from taking focus
    // away from the pager.
    widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    tabHost.setCurrentTabByTag(tabs.get(position).tag);
    // Puts back the saved focus mode.
    widget.setDescendantFocusability(oldFocusability);
    if (pageChangedListener != null) {
      // The listener runs one second later with the position captured at selection time, so it may
      // arrive after the user has already swiped on.
      viewPager.postDelayed(new Runnable() {
        @Override
        public void run() {
          pageChangedListener.onPageChanged(position);
        }
      }, 1000);
    }
  }

  public void setOnCurrentTabClickListener(OnCurrentTabClickListener listener) {
    this.currentTabClickListener = listener;
  }

  public void setOnTabChangeListener(TabHost.OnTabChangeListener listener) {
    this.tabChangeListener = listener;
  }

  public void setOnPageChangedListener(OnPageChangedListener listener) {
    this.pageChangedListener = listener;
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  /**
   * Static accessors that read the adapter's private state.
   */
  public static TabHost getTabHost(TabsAdapter tabsAdapter) {
    return tabsAdapter.tabHost;
  }

  public static OnCurrentTabClickListener getCurrentTabClickListener(TabsAdapter tabsAdapter) {
    return tabsAdapter.currentTabClickListener;
  }

  public static OnPageChangedListener getPageChangedListener(TabsAdapter tabsAdapter) {
    return tabsAdapter.pageChangedListener;
  }

  /**
   * Returns the live position map, not a copy, so callers see later changes and shifted keys.
   */
  public SparseArray<Fragment> getFragmentsByPosition() {
    return fragments;
  }

  /**
   * Supplies the placeholder content every tab is given in addTab.
   */
  public static class DummyTabFactory implements TabHost.TabContentFactory {

    private final Context context;

    public DummyTabFactory(Context context) {
      this.context = context;
    }

    @Override
    public View createTabContent(String tag) {
      // A zero-size view, so the host's content area takes no space of its own.
      View v = new View(context);
      v.setMinimumWidth(0);
      v.setMinimumHeight(0);
      return v;
    }
  }

  /**
   * Holds one tab's data. Exactly one of fragmentClass and fragment is set, depending on the
   * constructor, and getItem picks its path by checking fragment for null.
   */
  public static final class TabInfo {

    private final String tag;
    private final Class<?> fragmentClass;
    private final Fragment fragment;
    private final Bundle arguments;
    private TabHost.TabSpec tabSpec;

    TabInfo(String _tag, Class<?> _class, Bundle _args, TabHost.TabSpec tabSpec) {
      tag = _tag;
      fragmentClass = _class;
      fragment = null;
      arguments = _args;
      this.tabSpec = tabSpec;
    }

    TabInfo(String _tag, Fragment fragment, TabHost.TabSpec tabSpec) {
      tag = _tag;
      this.fragment = fragment;
      fragmentClass = null;
      arguments = null;
      this.tabSpec = tabSpec;
    }

  }

  /**
   * Callback for a tap on the tab that is already selected.
   */
  public interface OnCurrentTabClickListener {

    public void onCurrentCurrentTabCLicked();
  }

  /**
   * Callback that onPageSelected delivers one second after a page is selected.
   */
  public interface OnPageChangedListener {

    public void onPageChanged(int position);
  }

}
