/*
 * Lets the user pick a notification sound and previews it. The radio button for the type stored in
 * NotificationSoundManager starts checked. Checking an option saves a new NotificationSound of
 * that type and plays it through a single MediaPlayer field. The field is released before each
 * replacement and again in onStop, so only one preview is held at a time.
 */
package com.fenmetro.dust.ui.profile

import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.data.manager.NotificationSoundManager
import com.fenmetro.dust.model.NotificationSound
import com.fenmetro.dust.ui.RABaseFragment
import com.fenmetro.dust.utils.extensions.pressBackButton
import kotlinx.android.synthetic.main.fragment_notification_sound.*
import javax.inject.Inject

class NotificationSoundFragment : RABaseFragment() {

    @Inject
    lateinit var notificationSoundManager: NotificationSoundManager

    /**
     * Holds the current preview player, or null before any option is picked or when creation
     * failed.
     */
    private var mediaPlayer: MediaPlayer? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_notification_sound,
            container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The saved choice is restored before any listener is attached, so restoring it neither
        // saves nor plays a sound.
        when (notificationSoundManager.sound.type) {
            NotificationSound.Type.DEFAULT -> {
                default_sound.isChecked = true
            }
            NotificationSound.Type.SYSTEM -> {
                system_sound.isChecked = true
            }
            NotificationSound.Type.PIANO -> {
                piano_sound.isChecked = true
            }
            NotificationSound.Type.ALERT -> {
                alert_sound.isChecked = true
            }
            NotificationSound.Type.DING -> {
                ding_sound.isChecked = true
            }
        }

        back_button.setOnClickListener { pressBackButton(this) }

        // Unchecked events are ignored, so each change saves and plays only for the newly checked
        // option.
        default_sound.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                notificationSoundManager.sound = NotificationSound(NotificationSound.Type.DEFAULT)
                // Releasing the previous player first stops a preview that is still playing and
                // frees its resources before the field is overwritten.
                mediaPlayer?.release()
                // MediaPlayer.create returns null when it fails, hence the safe call on start.
                mediaPlayer = MediaPlayer.create(context, R.raw.notification)
                mediaPlayer?.start()

            }
        }

        system_sound.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                notificationSoundManager.sound = NotificationSound(NotificationSound.Type.SYSTEM)

                mediaPlayer?.release()
                // Unlike the other options, which play bundled raw resources, this one plays the
                // device's default notification sound URI.
                mediaPlayer = MediaPlayer.create(
                    context,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                )
                mediaPlayer?.start()
            }
        }

        piano_sound.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                notificationSoundManager.sound = NotificationSound(NotificationSound.Type.PIANO)
                mediaPlayer?.release()
                mediaPlayer = MediaPlayer.create(context, R.raw.piano)
                mediaPlayer?.start()

            }
        }

        alert_sound.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                notificationSoundManager.sound = NotificationSound(NotificationSound.Type.ALERT)
                mediaPlayer?.release()
                mediaPlayer = MediaPlayer.create(context, R.raw.alert)
                mediaPlayer?.start()
            }
        }

        ding_sound.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                notificationSoundManager.sound = NotificationSound(NotificationSound.Type.DING)
                mediaPlayer?.release()
                mediaPlayer = MediaPlayer.create(context, R.raw.ding)
                mediaPlayer?.start()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops and frees any preview once the screen is no longer visible.
        mediaPlayer?.release()
    }
}
