/*
 * Vertical linear layout manager that reports it cannot scroll vertically, so its RecyclerView
 * never scrolls itself.
 */
package com.fenmetro.dust.ui.chat;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

public final class NonScrollingLayoutManager extends LinearLayoutManager {
   NonScrollingLayoutManager(FragmentActivity activity) {
      super(activity);
   }

   @Override
   public boolean canScrollVertically() {
      return false;
   }
}
