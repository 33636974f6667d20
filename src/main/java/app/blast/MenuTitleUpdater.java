/*
 * Sets the title of popup menu item 1 from a Boolean friend state, choosing between two string
 * resources from the fragment. It is invoked once per LiveData value through FunctionObserver.
 */
package app.blast;

import androidx.appcompat.widget.PopupMenu;

import app.res.StringValueIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class MenuTitleUpdater extends Lambda implements Function1 {
   final PopupMenu popupMenu;
   final BlastDetailFragment fragment;

   MenuTitleUpdater(PopupMenu popupMenu, BlastDetailFragment fragment) {
      super(1);
      this.popupMenu = popupMenu;
      this.fragment = fragment;
   }

   public final void updateTitle(Boolean active) {
      // Only Boolean.TRUE selects titleWhenActive; FALSE and null both select titleWhenInactive.
      this.popupMenu.getMenu().getItem(1).setTitle(Intrinsics.areEqual(active, Boolean.TRUE) ? this.fragment.getString(StringValueIds.titleWhenActive) : this.fragment.getString(StringValueIds.titleWhenInactive));
   }

   @Override
   public Object invoke(Object value) {
      updateTitle((Boolean)value);
      return Unit.INSTANCE;
   }
}
