/*
 * Lists in-app message notifications, each held as a string key and its notification. The first
 * time an entry binds, it can play a sound and vibrate according to the device ringer mode.
 * setViewModel must be called before any row binds, because binding reads the view model's media
 * repository, sound setting and callbacks. setData decides whether new rows slide in from the top.
 */
package com.fenmetro.dust.dustapp.adapters

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.widget.ChatAvatarView

import dust.app.viewmodel.InAppNotificationsViewModel
import dust.domain.data.NotificationSound
import dust.domain.repositories.InAppNotification

class InAppNotificationsAdapter(private val context: Context?) :
    RecyclerView.Adapter<InAppNotificationsAdapter.ViewHolder>() {

    /**
     * The key is what the view model receives for deleting, opening a conversation and marking
     * feedback.
     */
    private var data: List<MutableMap.MutableEntry<String, InAppNotification>> = emptyList()
    /**
     * Read on every bind, so while it is true any bound row animates, including rows rebound by
     * scrolling, until a setData call that does not grow the list.
     */
    private var animate = false
    private lateinit var viewModel: InAppNotificationsViewModel

    fun setViewModel(viewModel: InAppNotificationsViewModel) {
        this.viewModel = viewModel
    }

    fun setData(data: List<MutableMap.MutableEntry<String, InAppNotification>>) {
        // Growth is treated as new entries at the top and slides in; any other change rebinds
        // everything without animation. Example: going from 1 to 3 entries inserts rows 0 and 1,
        // while 3 to 3 or 3 to 2 reloads the list.
        if (data.isNotEmpty() && data.size > this.data.size) {
            val inserted = data.size - this.data.size
            this.animate = true
            this.data = data
            notifyItemRangeInserted(0, inserted)
        } else {
            this.animate = false
            this.data = data
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.listitem_in_app_notification, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        holder.key = item.key

        val avatarView = holder.itemView.findViewById<ChatAvatarView>(R.id.notification_image)
        avatarView.showAvatar(item.value.userId, viewModel.mediaRepo)

        // With a null context the title keeps its layout text.
        context?.let {
            holder.itemView.findViewById<TextView>(R.id.notification_title).text =
                context.getString(R.string.message_notification, item.value.from)
        }
        holder.itemView.findViewById<ImageView>(R.id.close_notification).setOnClickListener {
            viewModel.deleteItem(item.key)
        }
        holder.itemView.setOnClickListener {
            viewModel.navigateConversation(item.key)
        }
        // Feedback plays only while feedbackPerformed is false, and the view model is then told to
        // set it so later rebinds of the entry stay quiet.
        if (!item.value.feedbackPerformed) {
            performFeedback()
            viewModel.setFeedbackPerformed(item.key)
        }
        if (animate) {
            holder.itemView.startAnimation(
                AnimationUtils.loadAnimation(
                    context,
                    R.anim.slide_in_from_top
                )
            )
        }
    }

    /**
     * Returns without sound or vibration when context is null or yields no AudioManager.
     */
    private fun performFeedback() {
        val audioManager: AudioManager =
            context?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
        val soundType = viewModel.notificationSound.type
        // SYSTEM uses the device default notification ringtone. Other types map to bundled raw
        // sounds, and any unlisted type gets the generic notification sound. MediaPlayer.create
        // can return null, hence the nullable player.
        val mediaPlayer: MediaPlayer? = when (soundType) {
            NotificationSound.Type.SYSTEM -> MediaPlayer.create(
                context,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            )
            else -> MediaPlayer.create(
                context, when (soundType) {
                    NotificationSound.Type.PIANO -> R.raw.piano
                    NotificationSound.Type.ALERT -> R.raw.alert
                    NotificationSound.Type.DING -> R.raw.ding
                    else -> R.raw.notification
                }
            )
        }

        // Normal mode plays the sound, frees the player on completion and vibrates. Vibrate mode
        // frees the player unplayed and only vibrates. Any other mode frees the player without
        // feedback.
        when (audioManager.ringerMode) {
            AudioManager.RINGER_MODE_NORMAL -> {
                mediaPlayer?.setOnCompletionListener { it.release() }
                mediaPlayer?.start()
                vibrate()
            }

            AudioManager.RINGER_MODE_VIBRATE -> {
                mediaPlayer?.release()
                vibrate()
            }

            else -> mediaPlayer?.release()
        }
    }

    private fun vibrate() {
        val vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // VibrationEffect exists from API 26 (O) on; a 300 ms pulse at the default amplitude.
            vibrator.vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(300)
        }
    }

    /**
     * key is reassigned on each bind to the entry the row currently shows.
     */
    class ViewHolder(itemView: View, var key: String? = null) : RecyclerView.ViewHolder(itemView)

}
