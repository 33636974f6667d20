/*
 * Shows in-app notifications as avatar rows in a RecyclerView, one row per map entry, with the
 * entry's key standing for the contact or chat. setViewModel must run before any row is bound,
 * because binding, both click handlers and the alert sound all use the lateinit view model. When a
 * row binds an entry whose feedback has not been performed yet, the adapter plays the chosen sound
 * and/or vibrates according to the ringer mode, then asks the view model to mark that key read.
 * setItems chooses between animated top inserts and a full refresh, and that choice also decides
 * whether binds animate.
 */
package app.alerts

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import app.blasts.BaseViewModel
import app.chat.InAppNotification
import app.res.AttrIds
import app.res.BoolIds
import app.res.StringValueIds
import app.ui.binding.CardAvatarBinding
import com.fenmetro.dust.model.NotificationSound

class RecipientAdapter(private val context: Context?) : RecyclerView.Adapter<RecipientAdapter.RecipientHolder>() {

    /**
     * Reading this before setViewModel throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: BaseViewModel
    private var items: List<Map.Entry<String, InAppNotification>> = emptyList()
    /**
     * Set by setItems and read on every bind, so after a growing update even rebound older rows
     * animate until a non-growing update clears it.
     */
    private var animateInsert = false

    fun setViewModel(viewModel: BaseViewModel) {
        this.viewModel = viewModel
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecipientHolder {
        val binding = CardAvatarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RecipientHolder(binding)
    }

    override fun onBindViewHolder(holder: RecipientHolder, position: Int) {
        val recipientEntry = items[position]
        // Holders are reused across positions, so the key is overwritten on every bind.
        holder.key = recipientEntry.key
        
        holder.binding.avatarView.loadUserAvatar(recipientEntry.value.userId, viewModel.getAvatarSource())
        // With a null context the caption is not set and keeps whatever text the reused holder
        // had.
        context?.let {
            holder.binding.captionText.text = it.getString(StringValueIds.notificationFrom, recipientEntry.value.from)
        }
        
        holder.binding.imageView.setOnClickListener {
            onDeleteClicked(recipientEntry)
        }
        
        holder.itemView.setOnClickListener {
            onRowClicked(recipientEntry)
        }
        
        // The flag comes from the item as passed to setItems, so rebinding the same entry before a
        // new list arrives plays the alert again.
        if (!recipientEntry.value.isFeedbackPerformed) {
            playAlert()
            viewModel.markAsRead(recipientEntry.key)
        }
        
        if (animateInsert) {
            holder.itemView.startAnimation(AnimationUtils.loadAnimation(context, AttrIds.itemInsert))
        }
    }

    override fun getItemCount(): Int = items.size

    fun setItems(items: List<Map.Entry<String, InAppNotification>>) {
        // Growth is reported as inserts at the top, e.g. going from 1 to 3 items inserts rows 0
        // and 1. Shrinking, equal size or an empty list redraws everything without the animation.
        if (items.isNotEmpty() && items.size > this.items.size) {
            val inserted = items.size - this.items.size
            this.animateInsert = true
            this.items = items
            // Existing rows are shifted down, not rebound, so only the new top rows go through
            // onBindViewHolder.
            notifyItemRangeInserted(0, inserted)
        } else {
            this.animateInsert = false
            this.items = items
            notifyDataSetChanged()
        }
    }

    private fun onRowClicked(entry: Map.Entry<String, InAppNotification>) {
        viewModel.openChat(entry.key)
    }

    private fun onDeleteClicked(entry: Map.Entry<String, InAppNotification>) {
        viewModel.removeContact(entry.key)
    }

    private fun playAlert() {
        // A null context or a missing audio service returns before any player is created, so there
        // is neither sound nor vibration.
        val manager = context?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
        // MediaPlayer.create returns null when the sound cannot be prepared, which is why every
        // use below is a safe call.
        val player = when (viewModel.getNotificationSound().type) {
            NotificationSound.Type.DEFAULT -> MediaPlayer.create(context, BoolIds.soundDefault)
            NotificationSound.Type.ALERT -> MediaPlayer.create(context, BoolIds.soundAlert)
            NotificationSound.Type.DING -> MediaPlayer.create(context, BoolIds.soundDing)
            NotificationSound.Type.PIANO -> MediaPlayer.create(context, BoolIds.soundPiano)
            // SYSTEM plays the device's default notification sound from its URI, and any other
            // type falls back to the default bundled sound.
            NotificationSound.Type.SYSTEM -> MediaPlayer.create(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            else -> MediaPlayer.create(context, BoolIds.soundDefault)
        }
        
        // The player exists before the ringer mode is checked, so silent and vibrate modes release
        // it at once, while normal mode releases it when playback completes.
        when (manager.ringerMode) {
            AudioManager.RINGER_MODE_SILENT -> { player?.release() }
            AudioManager.RINGER_MODE_VIBRATE -> { player?.release(); vibrate() }
            AudioManager.RINGER_MODE_NORMAL -> {
                player?.setOnCompletionListener { it.release() }
                player?.start()
                vibrate()
            }
        }
    }

    private fun vibrate() {
        val vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // Both branches give a single 300 ms vibration, using VibrationEffect on API 26+ and the
        // deprecated millisecond overload before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(300)
        }
    }

    /**
     * key stays null until the holder's first bind.
     */
    class RecipientHolder(val binding: CardAvatarBinding, var key: String? = null) : RecyclerView.ViewHolder(binding.root)
}
