/*
 * Holds the user's analytics opt-in choice and applies it. setTrackingEnabled switches both the
 * injected tracker and Firebase Analytics collection, then saves the flag under the
 * "trackingEnabled" key. loadTrackingPreference reads that key back into trackingEnabledState for
 * the UI. Saving the flag does not push it into trackingEnabledState, so observers see a new value
 * only after another load.
 */
package app.blasts;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.analytics.PreferenceStore;
import app.chat.AnalyticsTracker;
import app.ui.LiveDataUtils;

public final class AnalyticsViewModel extends ViewModel {
   private final AnalyticsTracker mixpanelRepository;
   private final PreferenceStore sharedPreferenceHelper;
   /**
    * Starts empty and holds a Boolean only after loadTrackingPreference has run.
    */
   @NotNull
   private final MutableLiveData trackingEnabledState;

   public AnalyticsViewModel(AnalyticsTracker mixpanelRepository, PreferenceStore sharedPreferenceHelper) {

      super();
      Intrinsics.checkNotNullParameter(mixpanelRepository, "mixpanelRepository");
      Intrinsics.checkNotNullParameter(sharedPreferenceHelper, "sharedPreferenceHelper");
      this.mixpanelRepository = mixpanelRepository;
      this.sharedPreferenceHelper = sharedPreferenceHelper;
      this.trackingEnabledState = new MutableLiveData();
   }

   private final void disableAnalytics(FragmentActivity activity) {

      this.mixpanelRepository.disableTracking();
      // Firebase needs a Context to get its instance, which is why both toggles take the activity.
      FirebaseAnalytics.getInstance(activity).setAnalyticsCollectionEnabled(false);
   }

   private final void enableAnalytics(FragmentActivity activity) {

      this.mixpanelRepository.enableTracking();
      FirebaseAnalytics.getInstance(activity).setAnalyticsCollectionEnabled(true);
   }

   private final void saveTrackingPreference(boolean enabled) {

      this.sharedPreferenceHelper.putBoolean("trackingEnabled", enabled);
   }

   @NotNull
   public final MutableLiveData getTrackingEnabledState() {

      return this.trackingEnabledState;
   }

   /**
    * An unset key reads as true, so tracking counts as enabled until the user turns it off.
    */
   public final void loadTrackingPreference() {

      LiveDataUtils.setValue(this.trackingEnabledState, this.sharedPreferenceHelper.getBooleanOr("trackingEnabled", true));
   }

   public final void setTrackingEnabled(boolean enabled, @Nullable FragmentActivity activity) {

      // Without an activity neither SDK is toggled, but the choice below is still saved.
      if (activity != null) {
         if (enabled) {
            this.enableAnalytics(activity);
         } else {
            this.disableAnalytics(activity);
         }
      }

      this.saveTrackingPreference(enabled);
   }
}
