/*
 * Keeps the user's tracking choice in step across a stored preference, a LiveData for the screen,
 * and the Mixpanel and Firebase Analytics collectors. readData publishes the stored value, and
 * switchTracking applies a new value to both collectors and saves it.
 */
package com.fenmetro.dust.data.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.firebase.analytics.FirebaseAnalytics
import com.fenmetro.dust.data.repository.MixpanelRepository
import com.fenmetro.dust.utils.SharedPreferenceHelper
import com.fenmetro.dust.utils.extensions.accept

import javax.inject.Inject

class PrivacySettingsViewModel @Inject constructor(
    private val mixpanelRepository: MixpanelRepository,
    private val sharedPreferenceHelper: SharedPreferenceHelper
) : ViewModel() {

    val trackData = MutableLiveData<Boolean>()

    fun readData() {
        // An unset preference counts as enabled.
        val isEnabled = sharedPreferenceHelper.getBoolean("trackingEnabled", true)
        trackData.accept(isEnabled)
    }

    /**
     * With a null activity neither collector is touched, yet the new value is still saved to the
     * preference.
     */
    fun switchTracking(enabled: Boolean, activity: FragmentActivity?) {
        activity?.let {
            when (enabled) {
                true -> enableTracking(activity)
                false -> disableTracking(activity)
            }
        }
        updatePrivacySetting(enabled)
    }

    private fun disableTracking(activity: FragmentActivity) {
        mixpanelRepository.disableTracking()
        FirebaseAnalytics.getInstance(activity).setAnalyticsCollectionEnabled(false)
    }

    private fun enableTracking(activity: FragmentActivity) {
        mixpanelRepository.enableTracking()
        FirebaseAnalytics.getInstance(activity).setAnalyticsCollectionEnabled(true)
    }

    private fun updatePrivacySetting(value: Boolean) {
        sharedPreferenceHelper.setPreference("trackingEnabled", value)
    }

}
