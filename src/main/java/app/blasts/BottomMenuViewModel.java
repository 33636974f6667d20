/*
 * Exposes the NavigationController's navigation event stream to the bottom menu and passes the
 * notifications cache up to BaseViewModel.
 */
package app.blasts;

import androidx.lifecycle.LiveData;

import com.fenmetro.dust.data.NavigationEvent;

import kotlin.jvm.internal.Intrinsics;

import app.chat.ConversationCache;
import app.chat.NavigationController;

public final class BottomMenuViewModel extends BaseViewModel {
   private final LiveData<NavigationEvent> bottomMenu;

   public BottomMenuViewModel(NavigationController bottomMenuRepository, ConversationCache notificationsRepository) {

      super(notificationsRepository);
      Intrinsics.checkNotNullParameter(bottomMenuRepository, "bottomMenuRepository");
      Intrinsics.checkNotNullParameter(notificationsRepository, "notificationsRepository");
      // Read once at construction, so later getNavigationEvents results are not picked up.
      this.bottomMenu = bottomMenuRepository.getNavigationEvents();
   }

   public final LiveData<NavigationEvent> getBottomMenu() {

      return this.bottomMenu;
   }
}
