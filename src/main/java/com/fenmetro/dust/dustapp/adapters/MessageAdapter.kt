/*
 * Feeds a RecyclerView conversation list from a mutable list of Message objects, picking one of
 * six row layouts for each message by its kind and by whether its sender is the logged-in account.
 * getItemViewType decides the type code, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder passes the message to it along with delete mode, the media repository or the
 * participant count. Callers replace the contents through setData, which refreshes everything on
 * the first load and applies a DiffUtil diff after that. The other synchronized methods switch
 * loading or delete mode, or ask for rows to be redrawn.
 */
package com.fenmetro.dust.dustapp.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.activities.conversations.MessageClickInterface
import com.fenmetro.dust.dustapp.adapters.holders.MessageImageIncomingViewHolder
import com.fenmetro.dust.dustapp.adapters.holders.MessageImageOutgoingViewHolder
import com.fenmetro.dust.dustapp.adapters.holders.MessageLoadingMore
import com.fenmetro.dust.dustapp.adapters.holders.MessageSystemViewHolder
import com.fenmetro.dust.dustapp.adapters.holders.MessageTextIncomingViewHolder
import com.fenmetro.dust.dustapp.adapters.holders.MessageTextOutgoingViewHolder
import com.fenmetro.dust.dustcore.datastore.AccountStore

import dust.domain.data.Message
import dust.domain.repositories.MediaRepository

import com.fenmetro.dust.utils.Log

class MessageAdapter(
        private val mediaRepository: MediaRepository,
        private val accountStore: AccountStore,
        private val clickListener: MessageClickInterface,
        private val isSingle:Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These two are replaced together in setData, and only when a non-null id list arrives;
     * otherwise the earlier values stay.
     */
    private var participantIds: List<String> = ArrayList()
    private var messages: MutableList<Message> = ArrayList()
    /**
     * These type codes are shared by getItemViewType and onCreateViewHolder, so each one must stay
     * distinct or two layouts would map to the same holder.
     */
    private val TEXT_OUTGOING = 1
    private val IMAGE_INCOMING = 2
    private val IMAGE_OUTGOING = 3
    private val TEXT_SYSTEM = 4
    private val LOADING_MORE = 5
    private var TEXT_INCOMING = 0
    private var isLoading = false
    private var participantCount = 0
    private var deleteMode: Boolean = false

    /**
     * Rows count as the same item when their message ids match, so a message that changes position
     * or content is still tracked as one row.
     */
    class MessageDiffCallback(private val oldList: List<Message>, private val newList: List<Message>) : DiffUtil.Callback() {

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldMessage = oldList[oldItemPosition]
            val newMessage = newList[newItemPosition]

            return oldMessage.id == newMessage.id
        }

        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        /**
         * Contents count as unchanged only when both positions hold the very same object and its
         * state is equal, so a new Message instance with the same id is always reported as changed
         * and rebound.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] === newList[newItemPosition]
                    && oldList[oldItemPosition].state == newList[newItemPosition].state
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, itemType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Any code not listed here falls back to the incoming text holder.
        return when (itemType) {
            TEXT_INCOMING -> MessageTextIncomingViewHolder(inflater.inflate(R.layout.listitem_message_text_received, parent, false), clickListener, isSingle)
            TEXT_OUTGOING -> MessageTextOutgoingViewHolder(inflater.inflate(R.layout.listitem_message_text_sent, parent, false), clickListener)
            IMAGE_INCOMING -> MessageImageIncomingViewHolder(inflater.inflate(R.layout.listitem_message_image_received, parent, false), clickListener, isSingle)
            IMAGE_OUTGOING -> MessageImageOutgoingViewHolder(inflater.inflate(R.layout.listitem_message_image_sent, parent, false), clickListener)
            TEXT_SYSTEM -> MessageSystemViewHolder(inflater.inflate(R.layout.listitem_system_message, parent, false))
            LOADING_MORE -> MessageLoadingMore(inflater.inflate(R.layout.listitem_message_loading_more, parent, false))
            else -> MessageTextIncomingViewHolder(inflater.inflate(R.layout.listitem_message_text_received, parent, false), clickListener, isSingle)
        }
    }

    override fun getItemCount(): Int {
        return  messages.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The loading placeholder has no message data to bind.
        if (holder is MessageLoadingMore) {
            return
        }
        // A position past the end of the list binds nothing.
        if (position < messages.size) {
            val message = messages[position]

            when (holder) {
                is MessageTextIncomingViewHolder -> holder.bind(message, deleteMode, mediaRepository, message.senderId)
                is MessageTextOutgoingViewHolder -> holder.bind(message, deleteMode, participantCount)
                is MessageImageIncomingViewHolder -> holder.bind(message, deleteMode, mediaRepository, message.senderId)
                is MessageImageOutgoingViewHolder -> holder.bind(message, deleteMode, mediaRepository, participantCount)
                is MessageSystemViewHolder -> holder.bind(message)
            }
        }
    }

    /**
     * The message timestamp serves as the row id, so two messages with equal ts share an id.
     */
    override fun getItemId(position: Int): Long {
        return messages[position].ts
    }

    override fun getItemViewType(position: Int): Int {
        val message = messages[position]

        // As a side effect, every type lookup marks only the message at position 0 as the latest.
        // After a new message is inserted at the top, the former first message is set back to
        // false when its type is next asked for.
        message.latestMessage = (position == 0)

        // Order matters: system and screenshot messages win over everything else, and deleted
        // messages are checked before text and media. A message that is both deleted and media,
        // sent by the logged-in account, therefore gets TEXT_OUTGOING rather than IMAGE_OUTGOING.
        return when {
            message.isSystemMessage -> TEXT_SYSTEM
            message.isScreenshotMessage -> TEXT_SYSTEM
            message.isDeletedMessage -> when {
                message.isOutgoingMessage(accountStore.loggedInAccountId) -> TEXT_OUTGOING
                else -> TEXT_INCOMING
            }
            message.isTextMessage -> when {
                message.isOutgoingMessage(accountStore.loggedInAccountId) -> TEXT_OUTGOING
                else -> TEXT_INCOMING
            }
            message.isMediaMessage -> when {
                message.isOutgoingMessage(accountStore.loggedInAccountId) -> IMAGE_OUTGOING
                else -> IMAGE_INCOMING
            }
            position >= messages.size -> {
                Log.logException(MessageDoesNotExist("Message position $position is not found for message: ${message.id}"))
                message.type = Message.Type.Unsupported.ordinal
                TEXT_INCOMING
            }
            else -> {
                // An unknown kind is logged, marked Unsupported on the message itself and shown
                // with the incoming text layout.
                Log.logException(UnsupportedMessageType("Unsupported type for message: ${message.id}"))
                message.type = Message.Type.Unsupported.ordinal
                TEXT_INCOMING
            }
        }
    }

    @Synchronized
    fun setData(list: List<Message>, ids: List<String>?) {
        // On the first load the contents are copied in and the whole list is refreshed, with no
        // diff.
        if (messages.isEmpty()) {
            messages.addAll(list)
            this.notifyDataSetChanged()
            if (ids != null) {
                participantIds = ids
                participantCount = ids.size
            }
        } else {
            // The diff must be computed before clear(), because the callback holds this same
            // messages list as its old list. Clearing first would make it compare the new list
            // with itself. Example: old [a,b] and new [b,c] dispatch a removal of a and an
            // insertion of c.
            val result = DiffUtil.calculateDiff(MessageDiffCallback(messages, list))
            messages.clear()
            messages.addAll(list)
            result.dispatchUpdatesTo(this)
            // Arrival of new data ends the loading state here without the extra full refresh that
            // setLoading would trigger.
            isLoading = false
            if (ids != null) {
                participantIds = ids
                participantCount = ids.size
            }
        }
    }

    @Synchronized
    fun setLoading (isLoading:Boolean) {
        // Repeated calls with the same value do nothing, which avoids redundant full refreshes.
        if(this.isLoading == isLoading) return
        this.isLoading = isLoading
        this.notifyDataSetChanged()
    }

    @Synchronized
    fun setDeleteMode(deleteMode: Boolean) {
        if (this.deleteMode == deleteMode) return
        this.deleteMode = deleteMode
        // Every checked flag is cleared on each switch, so no selection carries over from one
        // delete session to the next.
        messages.forEach {
            it.checked = false
        }
        this.notifyDataSetChanged()
    }

    @Synchronized
    fun updateAll() {
        this.notifyDataSetChanged()
    }

    @Synchronized
    fun updatePosition(position: Int) {
        // Only the row at this position is rebound; unlike updateAll, the other rows are left
        // alone.
        this.notifyItemChanged(position)
    }
}
