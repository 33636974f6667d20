/*
 * Reads and writes the tracking-consent preference and switches Mixpanel and Firebase Analytics
 * collection to match it. readData publishes the stored value to trackData, defaulting to true
 * when nothing is stored. switchTracking applies the change to both SDKs when an activity is
 * given, then stores the new value.
 */
package dust.app.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.firebase.analytics.FirebaseAnalytics

import dust.domain.SharedPreferenceHelper
import dust.domain.constants.AppConstants
import dust.domain.repositories.MixpanelRepository
import dust.domain.viewmodel.accept

import javax.inject.Inject

class PrivacySettingsViewModel @Inject constructor(
    private val mixpanelRepository: MixpanelRepository,
    private val sharedPreferenceHelper: SharedPreferenceHelper
) : ViewModel() {
    /**
     * Only readData sets this, and switchTracking does not post the new value here.
     */
    val trackData = MutableLiveData<Boolean>()

    fun readData() =
        trackData.accept(
            sharedPreferenceHelper.getBoolean(
                AppConstants.SHARED_PREF_KEY_TRACKING_ENABLED, true
            )
        )

    /**
     * The preference is saved even when activity is null, and in that case neither SDK is changed.
     */
    fun switchTracking(enabled: Boolean, activity: FragmentActivity?) {
        activity?.let {
            if (enabled) {
                enableTracking(activity)
            } else {
                disableTracking(activity)
            }
        }

        updatePrivacySetting(enabled)
    }

    private fun disableTracking(activity: FragmentActivity) {
        mixpanelRepository.disableTracking()
        // The activity serves only as the Context for getting the Firebase Analytics instance.
        FirebaseAnalytics.getInstance(activity).setAnalyticsCollectionEnabled(false)
    }

    private fun enableTracking(activity: FragmentActivity) {
        mixpanelRepository.enableTracking()
        FirebaseAnalytics.getInstance(activity).setAnalyticsCollectionEnabled(true)
    }

    private fun updatePrivacySetting(value: Boolean) =
        sharedPreferenceHelper.setPreference(
            AppConstants.SHARED_PREF_KEY_TRACKING_ENABLED, value
        )
}
