/*
 * Reads and writes the notification sound kept in shared preferences; setSavedSound writes the
 * stored value back unchanged.
 */
package com.fenmetro.dust.dustcore.manager

import dust.domain.SharedPreferencesPort
import dust.domain.data.NotificationSound

import javax.inject.Inject

class NotificationSoundManager @Inject constructor(
    private var sharedPreferences: SharedPreferencesPort
) {

    fun getSound(): NotificationSound {
        return sharedPreferences.notificationSound
    }

    fun setSavedSound() {
        val sound = getSound()
        setSound(sound)
    }

    fun setSound(sound: NotificationSound) {
        sharedPreferences.notificationSound = sound
    }

}
