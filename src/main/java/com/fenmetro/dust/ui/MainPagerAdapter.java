/*
 * Supplies the four main-screen tabs to a ViewPager. Page order comes from the tabs array, and
 * each position maps to one of four fragments. Those fragments are built once in the constructor
 * and returned again on every getItem call. setPermissionResult stores a permission result, and
 * getItemPosition replays it to the contacts fragment whenever the pager asks about that fragment.
 * setPermissionResult must therefore run before that query, or the uninitialized-property
 * exception is thrown.
 */
package com.fenmetro.dust.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.base.BaseFragment;
import app.blast.BlastListFragment;
import app.blast.ContactsFragment;
import app.chat.screen.ChatListFragment;
import app.profile.ProfileFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;

import androidx.fragment.app.FragmentPagerAdapter;

final class MainPagerAdapter extends FragmentPagerAdapter {
   private int[] grantResults;
   private final ChatListFragment chatListFragment;
   private final BlastListFragment blastsFragment;
   private int requestCode;
   private String[] permissions;
   private final ContactsFragment peopleFragment;
   private final ProfileFragment profileFragment;
   private final MainTab[] tabs;

   public MainPagerAdapter(FragmentManager fragmentManager) {
      // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT caps off-screen pages at STARTED, so only the
      // visible tab receives onResume.
      super(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
      Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
      // Array order is page order, and getCount returns its length, 4.
      this.tabs = new MainTab[]{MainTab.PEOPLE, MainTab.CHAT_LIST, MainTab.BLASTS, MainTab.PROFILE};
      this.peopleFragment = new ContactsFragment();
      this.chatListFragment = new ChatListFragment();
      this.blastsFragment = new BlastListFragment();
      this.profileFragment = new ProfileFragment();
   }

   @Override
   public int getCount() {
      return this.tabs.length;
   }

   // Forwards the stored permission result to the people tab.
   @Override
   public int getItemPosition(Object object) {
      Intrinsics.checkNotNullParameter(object, "object");
      ContactsFragment contactsFragment;
      if (object instanceof ContactsFragment) {
         contactsFragment = (ContactsFragment)object;
      } else {
         contactsFragment = null;
      }

      if (contactsFragment != null) {
         int requestCode = this.requestCode;
         String[] permissions = this.permissions;
         if (permissions == null) {
            Intrinsics.throwUninitializedPropertyAccessException("permissions");
            permissions = null;
         }

         int[] grantResults = this.grantResults;
         if (grantResults == null) {
            Intrinsics.throwUninitializedPropertyAccessException("grantResults");
            grantResults = null;
         }

         contactsFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }

      // The permission forwarding is a side effect only; the returned value is the superclass
      // default, so pages are never reported as moved or removed.
      return super.getItemPosition(object);
   }

   @Override
   public Fragment getItem(int position) {
      // Example: position 2 is BLASTS, which gives blastsFragment; a position outside 0..3 throws
      // ArrayIndexOutOfBoundsException.
      MainTab tab = this.tabs[position];
      BaseFragment fragment;
      switch (tab) {
         case PEOPLE:
            fragment = this.peopleFragment;
            break;
         case CHAT_LIST:
            fragment = this.chatListFragment;
            break;
         case BLASTS:
            fragment = this.blastsFragment;
            break;
         case PROFILE:
            fragment = this.profileFragment;
            break;
         // Unreachable while the switch covers all four MainTab values; it is the fallback for an
         // exhaustive match.
         default:
            throw new NoWhenBranchMatchedException();
      }
      return fragment;
   }

   /**
    * Stores the arrays by reference; they stay until replaced and are replayed to the contacts
    * fragment on each later getItemPosition call for it.
    */
   public final void setPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
      Intrinsics.checkNotNullParameter(permissions, "permissions");
      Intrinsics.checkNotNullParameter(grantResults, "grantResults");
      this.requestCode = requestCode;
      this.permissions = permissions;
      this.grantResults = grantResults;
   }
}
