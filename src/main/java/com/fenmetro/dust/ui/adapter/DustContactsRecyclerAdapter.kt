/*
 * Shows a list of contacts where one extra row stands in for a loading spinner or an empty-list
 * placeholder. The row count, row types and which contact a row binds all come from three pieces
 * of shared state: `contacts`, `isLoading` and `contactType`. `setData` replaces the list and
 * picks between a computed diff and a full refresh. `setLoading` flips the spinner on or off.
 * Contact rows load their avatar through `MediaRepository` and send taps to
 * `ViewHolderClickListener`. Placeholder rows send taps to the listener's `invite` instead.
 */
package com.fenmetro.dust.ui.adapter

import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.mikhaellopez.circularimageview.CircularImageView
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.data.repository.MediaRepository
import com.fenmetro.dust.model.Contact
import com.fenmetro.dust.ui.profile.ProfileFragment
import com.fenmetro.dust.utils.extensions.getResFromAttr
import java.lang.ref.WeakReference
import kotlin.math.max

class DustContactsRecyclerAdapter(
    private var context: FragmentActivity,
    private var friendClickListener: ViewHolderClickListener,
    private val mediaRepository: MediaRepository
) : RecyclerView.Adapter<DustContactsRecyclerAdapter.ViewHolder>() {
    companion object {
        private const val ITEM_TYPE_CONTACT = 0
        private const val ITEM_TYPE_LOADING = 1
        private const val ITEM_TYPE_NONE_FOLLOWING = 2
        private const val ITEM_TYPE_NONE_FOLLOWERS = 3
    }

    /**
     * The adapter owns this list and refills it in place in `setData`. It is never reassigned, so
     * the diff callback's reference to it stays live.
     */
    private var contacts = mutableListOf<Contact>()

    /**
     * While true, a spinner row is added after all contacts. It replaces the empty placeholder, so
     * an empty list shows only the spinner.
     */
    private var isLoading = false

    /**
     * Read only when the list is empty and not loading, to choose the placeholder row. Setting it
     * triggers no refresh by itself.
     */
    var contactType = ContactType.FOLLOWING

    fun setData(data: List<Contact>) {
        // `calculateDiff` runs right away and must finish before the `clear()` below. The callback
        // holds `contacts` by reference, so clearing first would make the old list look empty.
        val diffResult = DiffUtil.calculateDiff(DustContactsDiffUtil(contacts, data))
        // Captured before the refill, because the placeholder rule below depends on whether the
        // old list was empty.
        val wasEmpty = contacts.isEmpty()
        contacts.clear()
        contacts.addAll(data)
        // Dispatch only after the list holds the new data, so rebinds triggered by the updates
        // read the new contacts. When idle, an empty list shows a placeholder row that the diff
        // does not cover, so those transitions use a full refresh.
        if (!isLoading && (wasEmpty || data.isEmpty())) {
            notifyDataSetChanged()
        } else {
            diffResult.dispatchUpdatesTo(this)
        }
    }

    enum class ContactType {
        FOLLOWING, FOLLOWERS, BLOCKED
    }

    /**
     * Each view type gets its own layout. Spinner rows get no click listener, and any unknown type
     * falls back to a contact row with no listener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            ITEM_TYPE_CONTACT -> {
                ViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.listitem_contact,
                        parent,
                        false
                    ), friendClickListener, viewType, context
                )
            }
            ITEM_TYPE_LOADING -> {
                ViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.listitem_loading,
                        parent,
                        false
                    ), null, viewType, context
                )
            }
            ITEM_TYPE_NONE_FOLLOWING -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.listitem_no_contacts,
                    parent,
                    false
                )
                // The string resource is parsed as HTML, so markup in it shows as styled text.
                view.findViewById<TextView>(R.id.no_contacts).text =
                    HtmlCompat.fromHtml(
                        view.resources.getString(R.string.no_following2),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                ViewHolder(view, friendClickListener, viewType, context)
            }
            ITEM_TYPE_NONE_FOLLOWERS -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.listitem_no_contacts,
                    parent,
                    false
                )
                view.findViewById<TextView>(R.id.no_contacts).text =
                    HtmlCompat.fromHtml(
                        view.resources.getString(R.string.no_followers2),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                ViewHolder(view, friendClickListener, viewType, context)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.listitem_contact,
                    parent,
                    false
                )
                ViewHolder(view, null, ITEM_TYPE_CONTACT, context)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The type is recomputed from the current state rather than taken from `holder.type`, so
        // the position decides whether `contacts` is indexed.
        val itemViewType = getItemViewType(position)
        if (itemViewType == ITEM_TYPE_LOADING
            || itemViewType == ITEM_TYPE_NONE_FOLLOWING
            || itemViewType == ITEM_TYPE_NONE_FOLLOWERS
        ) {
            // Placeholder rows only need their invite click attached. Spinner rows need nothing,
            // and neither kind reads `contacts`.
            if (itemViewType != ITEM_TYPE_LOADING) {
                holder.view.findViewById<TextView>(R.id.no_contacts).setOnClickListener {
                    holder.clickListener?.invite()
                }
            }
            return
        }
        val user = contacts[position]
        // The image view is passed through a `WeakReference`. The fallback drawable comes from the
        // theme attribute `profilePic`.
        mediaRepository.loadUserImage(
            user.id,
            WeakReference(
                holder.view.findViewById<CircularImageView>(R.id.profile_picture)
            ),
            context.getResFromAttr(R.attr.profilePic)
        )
        when (itemViewType) {
            ITEM_TYPE_CONTACT -> {
                holder.setUser(user)
            }
        }
    }

    /**
     * A full refresh is used because the row count changes by one and an empty list may swap
     * between spinner and placeholder.
     */
    fun setLoading(value: Boolean) {
        isLoading = value
        notifyDataSetChanged()
    }

    /**
     * Example: with 3 contacts, loading gives 4 rows and idle gives 3. With 0 contacts, loading
     * gives 1 spinner row and idle gives 1 placeholder row.
     */
    override fun getItemCount() = if (isLoading) {
        contacts.size + 1
    } else {
        max(contacts.size, 1)
    }

    override fun getItemViewType(position: Int): Int {
        return if (isLoading) {
            // The spinner always takes the last position. Example: with 3 contacts, position 3 is
            // the spinner and positions 0 to 2 are contacts.
            if (position == itemCount - 1) {
                ITEM_TYPE_LOADING
            } else {
                ITEM_TYPE_CONTACT
            }
        } else {
            if (contacts.isEmpty()) {
                when (contactType) {
                    ContactType.FOLLOWING -> {
                        ITEM_TYPE_NONE_FOLLOWING
                    }
                    ContactType.FOLLOWERS -> {
                        ITEM_TYPE_NONE_FOLLOWERS
                    }
                    else -> {
                        // An empty `BLOCKED` list therefore shows the spinner layout instead of a
                        // placeholder.
                        ITEM_TYPE_LOADING
                    }
                }
            } else {
                ITEM_TYPE_CONTACT
            }
        }
    }

    interface ViewHolderClickListener {
        fun onClick(user: Contact)
        fun invite()
    }

    /**
     * Rows count as the same contact when their `id` matches. They count as unchanged when the
     * whole `Contact` compares equal, so any field change rebinds the row.
     */
    class DustContactsDiffUtil(
        private val oldData: List<Contact>,
        private val newData: List<Contact>
    ) : DiffUtil.Callback() {
        override fun getOldListSize() = oldData.size

        override fun getNewListSize() = newData.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldData[oldItemPosition].id == newData[newItemPosition].id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldData[oldItemPosition] == newData[newItemPosition]
        }
    }

    /**
     * `type` is fixed when the holder is created. `setUser` branches on it, and `clickListener` is
     * null for spinner rows.
     */
    class ViewHolder(
        val view: View,
        val clickListener: ViewHolderClickListener?,
        val type: Int,
        val context: FragmentActivity
    ) : RecyclerView.ViewHolder(view) {

        fun setUser(user: Contact) {
            when (type) {
                ITEM_TYPE_NONE_FOLLOWING, ITEM_TYPE_NONE_FOLLOWERS -> {
                    view.findViewById<TextView>(R.id.contact_name).setOnClickListener {
                        clickListener?.invite()
                    }
                }
                // Listeners are set again on every bind and capture the current `user`, so a
                // recycled row never acts on the contact it showed before.
                ITEM_TYPE_CONTACT -> {
                    val imageView: CircularImageView =
                        view.findViewById(R.id.profile_picture)
                    val textView: TextView = view.findViewById(R.id.contact_name)
                    textView.text = user.username_
                    view.findViewById<TextView>(R.id.contact_subtext)
                        .text = user.getContactName()
                    val contact = view.findViewById<RelativeLayout>(R.id.container)
                    // Tapping the avatar opens the profile directly. Tapping the row plays haptic
                    // feedback and forwards the contact to the listener.
                    imageView.setOnClickListener {
                        ProfileFragment.openProfileForUser(user, context)
                    }
                    contact.setOnClickListener {
                        it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                        clickListener?.onClick(user)
                    }
                }
            }
        }
    }

}
