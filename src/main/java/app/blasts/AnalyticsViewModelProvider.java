/*
 * Builds AnalyticsViewModel instances for Dagger. It keeps providers for the tracker and the
 * preference store and resolves both on every get, so each call builds a new view model.
 */
package app.blasts;

import app.analytics.PreferenceStore;
import app.chat.AnalyticsTracker;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class AnalyticsViewModelProvider implements Factory {
   private final Provider mixpanelRepositoryProvider;

   private final Provider sharedPreferenceHelperProvider;

   /**
    * The first provider must yield an AnalyticsTracker and the second a PreferenceStore, because
    * get casts them in that order.
    */
   public AnalyticsViewModelProvider(Provider provider1, Provider provider2) {

      this.mixpanelRepositoryProvider = provider1;
      this.sharedPreferenceHelperProvider = provider2;
   }

   public static AnalyticsViewModelProvider create(Provider provider1, Provider provider2) {

      return new AnalyticsViewModelProvider(provider1, provider2);
   }

   public static AnalyticsViewModel newInstance(AnalyticsTracker mixpanelRepository, PreferenceStore sharedPreferenceHelper) {

      return new AnalyticsViewModel(mixpanelRepository, sharedPreferenceHelper);
   }

   @Override
   public AnalyticsViewModel get() {

      return newInstance((AnalyticsTracker)this.mixpanelRepositoryProvider.get(), (PreferenceStore)this.sharedPreferenceHelperProvider.get());
   }
}
