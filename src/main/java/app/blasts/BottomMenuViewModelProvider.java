/*
 * Builds BottomMenuViewModel instances for Dagger. get resolves the navigation controller and the
 * conversation cache to construct the view model. It then resolves the third provider and hands
 * that object in through setNotificationSoundManager, so every instance get returns has the
 * manager set.
 */
package app.blasts;

import androidx.annotation.NonNull;

import app.chat.ConversationCache;
import app.chat.NavigationController;
import javax.inject.Provider;
import dagger.internal.Factory;
import app.session.NotificationSoundManager;

public final class BottomMenuViewModelProvider implements Factory {
   private final Provider bottomMenuRepositoryProvider;

   private final Provider notificationsRepositoryProvider;

   private final Provider initializerProvider;

   /**
    * Order matters: NavigationController, then ConversationCache, then NotificationSoundManager,
    * matching the casts in get.
    */
   public BottomMenuViewModelProvider(Provider provider1, Provider provider2, Provider provider3) {

      this.bottomMenuRepositoryProvider = provider1;
      this.notificationsRepositoryProvider = provider2;
      this.initializerProvider = provider3;
   }

   @NonNull
   public static BottomMenuViewModelProvider create(
      @NonNull Provider provider1, @NonNull Provider provider2, @NonNull Provider provider3
   ) {

      return new BottomMenuViewModelProvider(provider1, provider2, provider3);
   }

   /**
    * Unlike get, this leaves the notification sound manager unset.
    */
   public static BottomMenuViewModel newInstance(NavigationController bottomMenuRepository, ConversationCache notificationsRepository) {

      return new BottomMenuViewModel(bottomMenuRepository, notificationsRepository);
   }

   @Override
   public BottomMenuViewModel get() {

      BottomMenuViewModel instance = newInstance(
         (NavigationController)this.bottomMenuRepositoryProvider.get(),
         (ConversationCache)this.notificationsRepositoryProvider.get()
      );
      // The manager is injected by setter after construction, so it is not yet set while the
      // BaseViewModel constructor runs.
      instance.setNotificationSoundManager((NotificationSoundManager)this.initializerProvider.get());
      return instance;
   }
}
