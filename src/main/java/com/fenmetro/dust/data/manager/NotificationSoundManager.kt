package com.fenmetro.dust.data.manager

import com.fenmetro.dust.model.NotificationSound
import com.fenmetro.dust.utils.SharedPreferencesPort
import javax.inject.Inject

/**
 * Keep track of notification sounds
 */
class NotificationSoundManager @Inject constructor(
    private var sharedPreferences: SharedPreferencesPort
) {
    fun getSound(): NotificationSound {
        return sharedPreferences.notificationSound
    }

    /**
     * Set the sound in raw preferences that [getSound] will reference for the starting value
     */
    fun setSavedSound() {
        // Writes the stored sound back, so the raw preference holds the same value getSound
        // returns.
        setSound(getSound())
    }

    fun setSound(sound: NotificationSound) {
        sharedPreferences.notificationSound = sound
    }

}
