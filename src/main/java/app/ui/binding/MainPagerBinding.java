/*
 * Binds the main pager screen, a ConstraintLayout root holding a bottom navigation bar and a pager
 * view, exposed as fields once both are found. inflate creates the tree detached and passes it to
 * bind, which checks the navigation bar first, then the pager, and throws naming whichever ID is
 * missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import dust.ui.navigation.NotSwipeableViewPager;

import app.res.IdIds;
import app.res.MenuIds;

public final class MainPagerBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final BottomNavigationView bottomNavigation;

  public final NotSwipeableViewPager viewPager;

  private MainPagerBinding(ConstraintLayout rootView, BottomNavigationView bottomNavigation,
      NotSwipeableViewPager viewPager) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.viewPager = viewPager;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with attachToRoot false keeps the parent's layout parameters while leaving the add
   * to the explicit step; a true attachToParent needs a non-null parent.
   */
  public static MainPagerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(MenuIds.mainPager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MainPagerBinding bind(View rootView) {
    int id;
    // Breaking out leaves id at the failed lookup, so a tree missing both views reports
    // mainBottomNavigation, the first one checked.
    missingId: {
      id = IdIds.mainBottomNavigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = IdIds.mainViewPager;
      NotSwipeableViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // This cast requires the root to be a ConstraintLayout; another root type throws
      // ClassCastException.
      return new MainPagerBinding((ConstraintLayout) rootView, bottomNavigation, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
