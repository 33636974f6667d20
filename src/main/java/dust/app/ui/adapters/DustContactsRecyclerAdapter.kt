/*
 * Feeds a RecyclerView with contacts, adding a trailing spinner row while loading and a single
 * placeholder row when the list is empty and not loading. setData swaps the backing list and then
 * either dispatches a DiffUtil result or does a full refresh. getItemCount and getItemViewType
 * read the shared isLoading flag, the contacts list and contactType to decide which of four row
 * kinds sits at each position. onCreateViewHolder inflates the layout for that kind and builds a
 * ViewHolder whose init wires the clicks, and onBindViewHolder fills only contact rows.
 */
package dust.app.ui.adapters

import android.text.Html
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.widget.getResFromAttr
import dust.app.ui.fragments.ProfileFragment
import dust.domain.data.Contact
import dust.domain.repositories.MediaRepository
import java.lang.ref.WeakReference

class DustContactsRecyclerAdapter(
    private var context: FragmentActivity,
    private var friendClickListener: ViewHolderClickListener,
    private val mediaRepository: MediaRepository
) :
    RecyclerView.Adapter<DustContactsRecyclerAdapter.ViewHolder>() {

    /**
     * When true, one extra spinner row is appended after the contacts; it changes only through
     * setLoading.
     */
    private var isLoading = false
    private var contacts = mutableListOf<Contact>()

    /**
     * Picks the empty-state message shown when there are no contacts and loading is off; BLOCKED
     * has no message and shows the loading layout instead.
     */
    var contactType: ContactType = ContactType.FOLLOWING

    fun setData(data: List<Contact>) {
        // Diffing is skipped when either list is empty, because the placeholder row shown for an
        // empty list is not in contacts, so the row counts would not match a diff. Example: going
        // from 0 contacts to 3 gives a full refresh.
        val result = if (contacts.isEmpty() || data.isEmpty()) null
        else DiffUtil.calculateDiff(DustContactsDiffUtil(contacts, data))
        contacts.clear()
        contacts.addAll(data)
        // The contents are replaced before dispatch, so rebinding reads the new list.
        if (result != null) result.dispatchUpdatesTo(this) else notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The placeholder rows get their message here, from an HTML string resource, because
        // onBindViewHolder returns early for them.
        val view = when (viewType) {
            ITEM_TYPE_CONTACT -> LayoutInflater.from(parent.context)
                .inflate(R.layout.listitem_contact, parent, false)

            ITEM_TYPE_LOADING -> LayoutInflater.from(parent.context)
                .inflate(R.layout.listitem_loading, parent, false)

            ITEM_TYPE_NONE_FOLLOWING -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.listitem_no_contacts, parent, false)
                view.findViewById<TextView>(R.id.contact_name).text = Html.fromHtml(
                    view.resources.getString(R.string.no_following2)
                )
                view
            }

            ITEM_TYPE_NONE_FOLLOWERS -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.listitem_no_contacts, parent, false)
                view.findViewById<TextView>(R.id.contact_name).text = Html.fromHtml(
                    view.resources.getString(R.string.no_followers2)
                )
                view
            }

            else ->
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.listitem_contact, parent, false)
        }

        // Unknown view types fall back to a contact row with no click listener.
        return when (viewType) {
            ITEM_TYPE_CONTACT -> ViewHolder(
                view,
                friendClickListener,
                ITEM_TYPE_CONTACT,
                context
            )
            ITEM_TYPE_LOADING -> ViewHolder(
                view,
                null,
                ITEM_TYPE_LOADING,
                context
            )
            ITEM_TYPE_NONE_FOLLOWING -> ViewHolder(
                view,
                friendClickListener,
                ITEM_TYPE_NONE_FOLLOWING,
                context
            )
            ITEM_TYPE_NONE_FOLLOWERS -> ViewHolder(
                view,
                friendClickListener,
                ITEM_TYPE_NONE_FOLLOWERS,
                context
            )
            else -> ViewHolder(
                view,
                null,
                ITEM_TYPE_CONTACT,
                context
            )
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemViewType = getItemViewType(position)
        // Placeholder and loading rows have no contact, and their position can equal
        // contacts.size, so returning here avoids indexing past the list.
        if (itemViewType in listOf(
                ITEM_TYPE_NONE_FOLLOWING,
                ITEM_TYPE_NONE_FOLLOWERS,
                ITEM_TYPE_LOADING
            )
        ) {
            return
        }

        val contact = contacts[position]
        // The image view is passed through a WeakReference, along with a resource resolved from
        // the theme attribute profilePic.
        mediaRepository.loadUserImage(
            contact.id,
            WeakReference(holder.profilePic),
            getResFromAttr(context, R.attr.profilePic)
        )
        if (itemViewType == ITEM_TYPE_CONTACT) {
            holder.name?.text = contact.username_
            // Both click handlers in ViewHolder read user when tapped, so it reflects the most
            // recent bind.
            holder.user = contact
            holder.subText?.text = contact.contactName
        }
    }

    fun setLoading(isLoading: Boolean) {
        this.isLoading = isLoading
        // A full refresh is used because both the row count and the type of the last row change.
        notifyDataSetChanged()
    }

    /**
     * Examples: 3 contacts while loading gives 4 rows; 0 contacts when not loading gives 1
     * placeholder row; 0 contacts while loading gives 1 spinner row.
     */
    override fun getItemCount(): Int {
        return if (isLoading) {
            return contacts.size + 1
        } else {
            maxOf(contacts.size, 1)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The loading check comes first, so with an empty list and loading on, position 0 is the
        // spinner. With 3 contacts and loading on, positions 0 to 2 are contacts and position 3 is
        // the spinner.
        return if (
            isLoading && position == itemCount - 1
        ) {
            ITEM_TYPE_LOADING
        } else if (contacts.isEmpty() && !isLoading) {
            when (contactType) {
                ContactType.FOLLOWING -> ITEM_TYPE_NONE_FOLLOWING
                ContactType.FOLLOWERS -> ITEM_TYPE_NONE_FOLLOWERS
                else -> ITEM_TYPE_LOADING
            }
        } else {
            ITEM_TYPE_CONTACT
        }
    }

    /**
     * onClick fires when a contact row is tapped; invite fires when the empty-state text is
     * tapped.
     */
    interface ViewHolderClickListener {
        fun onClick(contact: Contact)
        fun invite()
    }

    companion object {
        private const val ITEM_TYPE_CONTACT = 0
        private const val ITEM_TYPE_LOADING = 1
        private const val ITEM_TYPE_NONE_FOLLOWING = 2
        private const val ITEM_TYPE_NONE_FOLLOWERS = 3
    }

    /**
     * Views are looked up and listeners attached once, when the holder is created; the listeners
     * read user at click time, so they follow whichever contact was bound last.
     */
    class ViewHolder(
        itemView: View,
        clickListener: ViewHolderClickListener?,
        type: Int,
        context: FragmentActivity
    ) : RecyclerView.ViewHolder(itemView) {

        var name: TextView? = null
        var user: Contact? = null
        var profilePic: ImageView? = null
        var subText: TextView? = null
        var container: RelativeLayout? = null

        init {
            when (type) {
                ITEM_TYPE_CONTACT -> {
                    profilePic = itemView.findViewById(R.id.cover_pic)
                    name = itemView.findViewById(R.id.contact_name)
                    subText = itemView.findViewById(R.id.contact_subtext)
                    container = itemView.findViewById(dust.domain.R.id.container)
                    profilePic?.setOnClickListener {
                        ProfileFragment.openProfileForUser(user!!, context)
                    }
                    container!!.setOnClickListener {
                        // The haptic feedback runs even when the holder has no listener.
                        it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                        if (clickListener != null) {
                            clickListener.onClick(user!!)
                        }
                    }

                }

                // In the empty-state rows only the message text takes taps, and they are routed to
                // invite.
                ITEM_TYPE_NONE_FOLLOWING, ITEM_TYPE_NONE_FOLLOWERS -> {
                    profilePic = itemView.findViewById(R.id.cover_pic)
                    name = itemView.findViewById(R.id.contact_name)
                    name?.setOnClickListener { clickListener?.invite() }
                }
            }
        }
    }

    enum class ContactType {
        FOLLOWING, FOLLOWERS, BLOCKED
    }


    /**
     * Items match by id and contents by full equals, so a contact whose details change but whose
     * id stays the same is updated in place rather than removed and inserted.
     */
    class DustContactsDiffUtil(
        private val oldData: List<Contact>,
        private val newData: List<Contact>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldData.size
        }

        override fun getNewListSize(): Int {
            return newData.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldData[oldItemPosition].id == newData[newItemPosition].id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldData[oldItemPosition] == newData[newItemPosition]
        }
    }
}
