/*
 * Shows a conversation's messages in a RecyclerView with one of six row layouts per message.
 * getItemViewType sorts each message by kind (system, screenshot, deleted, text, media) and by
 * whether its sender is the logged-in account; onCreateViewHolder turns that value into a holder,
 * and onBindViewHolder hands it the shared delete mode, media repository and participant count.
 * setData loads the first list in full and later lists through a DiffUtil pass keyed on message
 * id. The public mutators are synchronized on the adapter instance.
 */
package com.fenmetro.dust.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.fenmetro.cyberdust.R
import com.fenmetro.dust.data.callback.MessageClickCallback
import com.fenmetro.dust.data.repository.MediaRepository
import com.fenmetro.dust.data.store.AccountStore
import com.fenmetro.dust.model.Message
import com.fenmetro.dust.ui.viewholder.MessageImageIncomingViewHolder
import com.fenmetro.dust.ui.viewholder.MessageImageOutgoingViewHolder
import com.fenmetro.dust.ui.viewholder.MessageLoadingMore
import com.fenmetro.dust.ui.viewholder.MessageSystemViewHolder
import com.fenmetro.dust.ui.viewholder.MessageTextIncomingViewHolder
import com.fenmetro.dust.ui.viewholder.MessageTextOutgoingViewHolder
import com.fenmetro.dust.utils.Log

class MessageAdapter(private val mediaRepository: MediaRepository,
					 private val accountStore: AccountStore,
					 private val clickListener: MessageClickCallback,
					 private val isSingle: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	/**
	 * Position 0 is treated as the latest message by getItemViewType.
	 */
	private var messages: MutableList<Message> = ArrayList()
	/**
	 * Taken from the size of the participants list in setData and passed to outgoing rows.
	 */
	private var participantCount: Int = 0
	private var participantIds: List<String> = ArrayList<String>()
	private var deleteMode: Boolean = false
	private var isLoading: Boolean = false

	/**
	 * Each value is the integer view type returned by getItemViewType and matched in
	 * onCreateViewHolder.
	 */
	enum class MessageType(val value: Int) {
		TEXT_INCOMING(0),
		TEXT_OUTGOING(1),
		IMAGE_INCOMING(2),
		IMAGE_OUTGOING(3),
		TEXT_SYSTEM(4),
		LOADING_MORE(5)
	}

	override fun onCreateViewHolder(parent: ViewGroup, itemType: Int): RecyclerView.ViewHolder {
		val inflater = LayoutInflater.from(parent.context)

		// An unknown view type falls back to an incoming text row.
		return when (itemType) {
			MessageType.TEXT_INCOMING.value -> MessageTextIncomingViewHolder(
				inflater.inflate(R.layout.listitem_message_text_received, parent, false), this.clickListener, this.isSingle
			)
			MessageType.IMAGE_INCOMING.value -> MessageImageIncomingViewHolder(
				inflater.inflate(R.layout.listitem_message_image_received, parent, false), this.clickListener, this.isSingle
			)
			MessageType.TEXT_OUTGOING.value -> MessageTextOutgoingViewHolder(
				inflater.inflate(R.layout.listitem_message_text_sent, parent, false), this.clickListener
			)
			MessageType.IMAGE_OUTGOING.value -> MessageImageOutgoingViewHolder(
				inflater.inflate(R.layout.listitem_message_image_sent, parent, false), this.clickListener
			)
			MessageType.TEXT_SYSTEM.value -> MessageSystemViewHolder(
				inflater.inflate(R.layout.listitem_system_message, parent, false)
			)
			MessageType.LOADING_MORE.value -> MessageLoadingMore(
					inflater.inflate(R.layout.listitem_message_loading_more, parent, false)
			)
			else -> MessageTextIncomingViewHolder(
					inflater.inflate(R.layout.listitem_message_text_received, parent, false), this.clickListener, this.isSingle
			)
		}
	}

	override fun getItemCount(): Int {
		return messages.size
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// The loading row has nothing to bind, and a position past the end of the list is skipped.
		if (holder is MessageLoadingMore) return
		if (position >= messages.size) return
		// An exception from a holder's bind is logged with delete mode, list size and participant
		// count instead of being thrown, leaving the row as it was.
		try {
			val message = messages[position]
			when (holder) {
				is MessageTextIncomingViewHolder -> holder.bind(message, deleteMode, mediaRepository, message.senderId)
				is MessageTextOutgoingViewHolder -> holder.bind(message, deleteMode, participantCount)
				is MessageImageIncomingViewHolder -> holder.bind(message, deleteMode, mediaRepository, message.senderId)
				is MessageImageOutgoingViewHolder -> holder.bind(message, deleteMode, mediaRepository, participantCount)
				is MessageSystemViewHolder -> holder.bind(message)
			}
		} catch (err: Exception) {
			Log.logException(Exception("onBindViewHolder error: deleteMode=$deleteMode, messageSize=${messages.size}, participants=$participantCount", err))
		}
	}

	/**
	 * The message timestamp is the row id, so two messages with the same ts report the same id.
	 */
	override fun getItemId(position: Int): Long {
		return messages[position].ts

	}

	override fun getItemViewType(position: Int): Int {
		val message = messages[position]
		// Marking happens whenever the type is queried, so a message that moves off position 0
		// keeps the flag until its type is queried again.
		message.isLatestMessage = (position == 0)

		// System and screenshot messages come first, and deleted messages are checked before text
		// and media, so a deleted message always gets a text row; direction compares the sender
		// with the logged-in account id.
		return if (message.isSystemMessage()) MessageType.TEXT_SYSTEM.value else
			if (message.isScreenshotMessage()) MessageType.TEXT_SYSTEM.value else
				if (message.isDeletedMessage())
					if (message.isOutgoingMessage(accountStore.getLoggedInAccountId()))
						MessageType.TEXT_OUTGOING.value
					else
						MessageType.TEXT_INCOMING.value
				else if (message.isTextMessage())
						if (message.isOutgoingMessage(accountStore.getLoggedInAccountId()))
							MessageType.TEXT_OUTGOING.value
						else
							MessageType.TEXT_INCOMING.value
					else if (message.isMediaMessage())
						if (message.isOutgoingMessage(accountStore.getLoggedInAccountId()))
							MessageType.IMAGE_OUTGOING.value
						else
							MessageType.IMAGE_INCOMING.value
					else
						if (position >= messages.size) {
							Log.logException(MessageDoesNotExist("Message position $position is not found for message: ${message.id}"))
							message.type = Message.Type.Unsupported.ordinal
							MessageType.TEXT_INCOMING.value
						} else {
							// A message of no known kind is logged, retyped to the Unsupported
							// ordinal and shown as an incoming text row.
							Log.logException(UnsupportedMessageType("Unsupported type for message: ${message.id}"))
							message.type = Message.Type.Unsupported.ordinal
							MessageType.TEXT_INCOMING.value
						}

	}

	@Synchronized
	fun setData(list: List<Message>, participants: List<String>?) {
		// On the first load there is nothing to diff against, so the list is copied and fully
		// redrawn; a null participants list keeps the previous participant values here and below.
		if (messages.isEmpty()) {
			messages.addAll(list)
			this.notifyDataSetChanged()

			participants?.let {
				this.participantIds = participants
				this.participantCount = participants.size
			}
			return
		}
		// The callback holds the same list object as messages, so the diff must finish before that
		// list is cleared and refilled.
		val diff = DiffUtil.calculateDiff(MessageDiffCallback(messages, list))
		messages.clear()
		messages.addAll(list)
		diff.dispatchUpdatesTo(this)
		// New data ends any pending loading state.
		isLoading = false

		participants?.let {
			this.participantIds = participants
			this.participantCount = participants.size
		}
	}

	@Synchronized
	fun setLoading(loading: Boolean) {
		// Repeating the current value does nothing; a real change redraws every row.
		if (isLoading == loading) return
		isLoading = loading
		notifyDataSetChanged()
	}

	class MessageDiffCallback(private val oldList: List<Message>, private val newList: List<Message>)
		: DiffUtil.Callback() {
		override fun getOldListSize() = oldList.size

		override fun getNewListSize() = newList.size

		override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
			val oldMessage = oldList[oldItemPosition]
			val newMessage = newList[newItemPosition]
			// Rows are matched by message id, so a message keeps its row when its position shifts.
			return oldMessage.id == newMessage.id
		}

		override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
			val oldMessage = oldList[oldItemPosition]
			val newMessage = newList[newItemPosition]
			// Unchanged only when the new list holds the very same Message object; a fresh object
			// with the same id counts as changed and its row is re-bound.
			return oldMessage === newMessage && oldMessage.state == newMessage.state
		}
	}

	@Synchronized
	fun setDeleteMode(deleteMode: Boolean) {
		if (this.deleteMode == deleteMode) return
		this.deleteMode = deleteMode

		// Switching delete mode unchecks every message before redrawing, so no selection survives
		// the switch.
		messages.forEach {
			it.isChecked = false
		}
		this.notifyDataSetChanged()
	}

	@Synchronized
	fun updateAll() {
		this.notifyDataSetChanged()
	}

	@Synchronized
	fun updatePosition(position: Int) {
		// Re-binds just this row, for example after one message changes in place.
		this.notifyItemChanged(position)
	}
}
