/*
 * Shows a list of in-app message notifications, each keyed by a string, and plays sound and
 * vibration when a notification is first bound. setViewModel must be called before any row is
 * bound, because binding, clicks and feedback all go through the lateinit view model. setData
 * decides whether rows slide in or are simply redrawn. Binding runs performFeedback for a
 * notification not yet marked, which picks a sound from the view model's setting and then plays,
 * vibrates or stays silent by ringer mode before the view model marks it through
 * setFeedbackPerformed.
 */
package com.fenmetro.dust.ui.adapter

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
import com.fenmetro.dust.data.repository.InAppNotification
import com.fenmetro.dust.data.viewmodel.InAppNotificationsViewModel
import com.fenmetro.dust.model.NotificationSound
import com.fenmetro.dust.ui.view.ChatAvatarView

class InAppNotificationsAdapter(private val context: Context?) : RecyclerView.Adapter<InAppNotificationsAdapter.ViewHolder>() {

	/**
	 * Each entry pairs the key, handed back to the view model for delete, navigation and feedback
	 * marking, with the notification shown in the row.
	 */
	private var data: List<Map.Entry<String, InAppNotification>> = emptyList()
	private lateinit var viewModel: InAppNotificationsViewModel
	/**
	 * Read on every bind, so while it is true any row bound, including recycled rows scrolled into
	 * view, slides in, not only the inserted ones.
	 */
	private var animate: Boolean = false

	fun setViewModel(viewModel: InAppNotificationsViewModel) {
		this.viewModel = viewModel
	}

	fun setData(data: List<Map.Entry<String, InAppNotification>>) {
		// A longer, non-empty list is taken as new notifications at the top and slid in; any
		// other change redraws every row without animation.
		if (data.isNotEmpty() && data.size > this.data.size) {
			// Example: 2 entries shown and 5 now passed gives 3, reported as rows 0 to 2.
			val inserted = data.size - this.data.size
			animate = true
			this.data = data
			// Rows already on screen are not re-bound here, so their content is assumed unchanged.
			notifyItemRangeInserted(0, inserted)
		} else {
			animate = false
			this.data = data
			notifyDataSetChanged()
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		val layout = R.layout.listitem_in_app_notification
		val view = LayoutInflater.from(parent.context)
				.inflate(layout, parent, false)
		return ViewHolder(view)
	}

	override fun getItemCount(): Int {
		return data.size
	}

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		val entry = data[position]
		holder.key = entry.key
		holder.itemView.findViewById<ChatAvatarView>(R.id.notification_image)
				.showAvatar(entry.value.userId, viewModel.mediaRepo)
		// With a null context the title is not set, so a recycled row keeps the title from its
		// previous binding.
		context?.let {
			holder.itemView.findViewById<TextView>(R.id.notification_title).text = it.getString(R.string.message_notification, entry.value.from)
		}

		holder.itemView.findViewById<ImageView>(R.id.close_notification)
				.setOnClickListener { viewModel.deleteItem(key = entry.key) }

		holder.itemView.setOnClickListener { viewModel.navigateConversation(entry.key) }

		// Feedback fires once per notification; the flag is kept in the view model, not in the
		// row, so re-binding the same entry stays quiet once it is marked.
		if (!entry.value.feedbackPerformed) {
			performFeedback()
			viewModel.setFeedbackPerformed(entry.key)
		}

		if (animate) {
			holder.itemView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top))
		}
	}

	private fun performFeedback() {
		// Without a context or an audio manager this returns before any sound or vibration.
		val audioManager = context?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
		var mSound: MediaPlayer? = null
		val notificationSound = viewModel.notificationSound

		if (notificationSound.type == NotificationSound.Type.SYSTEM) {
			mSound = MediaPlayer.create(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
		} else {
			// Falls back to the default notification sound for any type other than the three
			// listed.
			var soundResId = R.raw.notification
			when (notificationSound.type) {
				NotificationSound.Type.PIANO -> soundResId = R.raw.piano
				NotificationSound.Type.ALERT -> soundResId = R.raw.alert
				NotificationSound.Type.DING -> soundResId = R.raw.ding
				else -> {}
			}
			mSound = MediaPlayer.create(context, soundResId)
		}
		// Normal mode plays the sound, releasing the player when it finishes, and vibrates;
		// vibrate mode releases the unplayed player and vibrates; any other mode only releases it.
		when (audioManager.ringerMode) {
			AudioManager.RINGER_MODE_NORMAL -> {
				mSound?.setOnCompletionListener { it.release() }
				mSound?.start()
				vibrate()
			}
			AudioManager.RINGER_MODE_VIBRATE -> {
				mSound?.release()
				vibrate()
			}
			else -> {
				mSound?.release()
			}
		}
	}

	private fun vibrate() {
		val v = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
		// A single 300 ms pulse: API 26 and up use a one-shot effect at default amplitude, older
		// versions pass the duration directly.
		val vibrationTime: Long = 300
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			v.vibrate(VibrationEffect.createOneShot(vibrationTime, VibrationEffect.DEFAULT_AMPLITUDE))
		} else {
			//deprecated in API 26
			v.vibrate(vibrationTime)
		}
	}

	/**
	 * Holds the key of the entry it last displayed.
	 */
	class ViewHolder(itemView: View, var key: String? = null) : RecyclerView.ViewHolder(itemView)
}
