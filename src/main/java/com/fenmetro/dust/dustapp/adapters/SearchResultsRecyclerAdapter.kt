/*
 * Builds a sectioned list of search results for a RecyclerView from five LiveData sources in a
 * view model and binds each row to its views. The adapter observes the result lists and the
 * selection with the fragment as lifecycle owner, and any emission redraws every row. The flat
 * list is rebuilt on demand from the current LiveData values, with a divider heading each
 * non-empty section. The nested ViewHolder looks up its views by item type when created and fills
 * them in bindToItem. Taps go back through the click interface, either as result clicks or, in
 * selectable mode, as selection toggles.
 */
package com.fenmetro.dust.dustapp.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.widget.ChatAvatarView
import com.fenmetro.dust.dustapp.widget.getResFromAttr
import com.fenmetro.dust.dustcore.components.RABaseFragment
import dust.app.viewmodel.SearchResultsViewModelInterface
import dust.domain.data.Chat
import dust.domain.data.Contact
import dust.domain.data.SearchUser
import dust.domain.repositories.MediaRepository
import java.lang.ref.WeakReference

/**
 * By default includeChats is off and includeAddressBook is on; the dust contact and all-users
 * sections have no flag and appear whenever they hold results.
 */
class SearchResultsRecyclerAdapter(
    private val fragment: RABaseFragment,
    private val viewModel: SearchResultsViewModelInterface,
    private val clickHandler: SearchResultsClickInterface,
    private val includeChats: Boolean = false,
    private val includeAddressBook: Boolean = true,
    private val selectableItems: Boolean = false,
    private val mediaRepository: MediaRepository,
) : RecyclerView.Adapter<SearchResultsRecyclerAdapter.ViewHolder>() {

    /**
     * Observing with the fragment ties these subscriptions to its lifecycle. Each emission calls
     * notifyDataSetChanged because the list is recomputed from scratch, so there are no finer
     * change events to report.
     */
    init {
        viewModel.addressBookSearchResults.observe(fragment) { notifyDataSetChanged() }
        viewModel.dustContactSearchResults.observe(fragment) { notifyDataSetChanged() }
        viewModel.allDustUsersSearchResults.observe(fragment) { notifyDataSetChanged() }
        viewModel.chatsSearchResults.observe(fragment) { notifyDataSetChanged() }
        viewModel.selectedItems.observe(fragment) { notifyDataSetChanged() }
    }

    /**
     * The list is rebuilt on every call from the LiveData values, so getItemCount, getItemViewType
     * and getItem always read the latest data. Sections are ordered chats, dust contacts, all dust
     * users, address book. For example, with chats off, two dust contacts, no users and one
     * address book contact, the list is divider, contact, contact, divider, address book contact,
     * for a size of 5.
     */
    private fun getResults() :List<Pair<Int, Any>> {
        val chats = getChatsSearchResults()
        val dustContacts = getDustContactsSearchResults()
        val allDustUsers = getDustUsersSearchResults()
        val addressBookResults = getAddressBookResults()

        val totalList = chats + dustContacts + allDustUsers + addressBookResults
        return totalList
    }

    private fun getAddressBookResults(): List<Pair<Int, Any>> {
        if (!includeAddressBook) return emptyList()
        // A missing value gives no section. An empty list gives none either, so a divider is only
        // added above at least one row.
        val addressBookResults = (viewModel.addressBookSearchResults.value as? List<Contact>)?: return emptyList()
        if (addressBookResults.isEmpty()) return emptyList()

        val addressbookDivider = Divider(fragment.getString(R.string.address_book))
        return listOf(ItemType.ITEM_TYPE_DIVIDER to addressbookDivider) +
            addressBookResults.map { ItemType.ITEM_TYPE_ADDRESS_BOOK_CONTACT to it }

    }

    private fun getDustUsersSearchResults(): List<Pair<Int, Any>> {
        val dustUsersResults = (viewModel.allDustUsersSearchResults.value as? List<SearchUser>)?: return emptyList()
        if (dustUsersResults.isEmpty()) return emptyList()

        val allDustUsersDivider = Divider(fragment.getString(R.string.all_dust_users))
        return listOf(ItemType.ITEM_TYPE_DIVIDER to allDustUsersDivider) +
            dustUsersResults.map { ItemType.ITEM_TYPE_SEARCH_USER to it }

    }

    private fun getDustContactsSearchResults(): List<Pair<Int, Any>> {
        val dustContactResults = (viewModel.dustContactSearchResults.value as? List<Contact>)?: return emptyList()
        if (dustContactResults.isEmpty()) return emptyList()

        val dustContactsDivider = Divider(fragment.getString(R.string.dust_contacts))
        return listOf(ItemType.ITEM_TYPE_DIVIDER to dustContactsDivider) +
            dustContactResults.map { ItemType.ITEM_TYPE_CONTACT to it }

    }

    private fun getChatsSearchResults(): List<Pair<Int, Any>> {
        if (!this.includeChats) return emptyList()
        val chatResults = (viewModel.chatsSearchResults.value as? List<Chat>)?: return emptyList()
        if (chatResults.isEmpty()) return emptyList()

        val chatsDivider = Divider(fragment.getString(R.string.chats_title))
        return listOf(ItemType.ITEM_TYPE_DIVIDER to chatsDivider) +
            chatResults.map { ItemType.ITEM_TYPE_CHAT to it }
    }


    /**
     * The type passed here, not the layout, decides which child views the ViewHolder looks up and
     * wires.
     */
    private fun inflateViewHolder(
        parent: ViewGroup,
        layoutType: Int,
        type: Int,
    ): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(layoutType, parent, false)
        return ViewHolder( v, clickHandler, type, this, fragment, selectableItems)
    }


    /**
     * Every value that getItemViewType can return must map here; any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        return when (viewType) {
            ItemType.ITEM_TYPE_SEARCH_USER -> {
                inflateViewHolder(parent, R.layout.listitem_search_result, viewType)
            }
            ItemType.ITEM_TYPE_CHAT -> inflateViewHolder(parent, R.layout.listitem_chat, viewType)
            ItemType.ITEM_TYPE_CONTACT -> inflateViewHolder(parent, R.layout.listitem_search_contact, viewType)
            ItemType.ITEM_TYPE_DIVIDER ->  inflateViewHolder(parent, R.layout.listitem_divider, viewType)
            ItemType.ITEM_TYPE_ADDRESS_BOOK_CONTACT -> {
                // address book contacts reuse the contact row and its view holder setup
                inflateViewHolder(parent, R.layout.listitem_search_contact, ItemType.ITEM_TYPE_CONTACT)
            }
            ItemType.ITEM_TYPE_ADDRESS_BOOK_PLACEHOLDER -> {
                inflateViewHolder(parent, R.layout.listitem_no_address_book_search, viewType)
            }
            else -> throw RuntimeException("Unknown item type: $viewType")
        }
    }


    /**
     * Setting this redraws every row so that unchecked checkboxes are disabled or re-enabled under
     * the new limit; see the end of bindToItem.
     */
    var maxSelectedCountReached = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The adapter's item type is passed rather than the type the holder was created with. Address
     * book rows are created as contact holders but still bind through the address book branch.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemType = getItemViewType(position)
        val item = getItem(position)
        holder.bindToItem(itemType, item?.second, viewModel, this.mediaRepository, maxSelectedCountReached)
    }

    override fun getItemCount(): Int {
        return this.getResults().size
    }

    /**
     * Out-of-range positions fall back to 0, which is the search user type.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return item?.first ?: 0
    }

    /**
     * getResults is evaluated twice here, once for the bounds and once for the lookup. A position
     * of -1, which adapterPosition reports for a holder without a data position, is outside the
     * range and gives null, so click handlers can receive null.
     */
    fun getItem(position: Int) :Pair<Int, Any>? {
        return if (position in 0 until getResults().size) getResults()[position] else null
    }

    class ViewHolder(
        itemView: View,
        clickListener: SearchResultsClickInterface,
        itemType: Int,
        adapter: SearchResultsRecyclerAdapter,
        fragment: RABaseFragment,
        private val selectableItems: Boolean
    ): RecyclerView.ViewHolder(itemView) {

        private val fragment = fragment

        /**
         * Init assigns only the fields that match the item type; the rest stay null, which is why
         * binding and the listeners use safe calls.
         */
        private var profilePic: ImageView? = null
        private var contactName: TextView? = null
        private var subText: TextView? = null
        private var checkBox: CheckBox? = null
        private var dividerText: TextView? = null
        private var chatAvatarView: ChatAvatarView? = null

        init {
            when (itemType) {
                ItemType.ITEM_TYPE_SEARCH_USER -> {
                    profilePic = itemView.findViewById(R.id.contact_image)
                    contactName = itemView.findViewById(R.id.contact_name)
                    subText = itemView.findViewById(R.id.contact_subtext)
                    checkBox = itemView.findViewById(dust.domain.R.id.selected)

                }
                ItemType.ITEM_TYPE_CHAT -> {
                    chatAvatarView = itemView.findViewById(R.id.avatar)
                    contactName = itemView.findViewById(R.id.chat_title)
                    subText = itemView.findViewById(R.id.message_body)
                }
                ItemType.ITEM_TYPE_CONTACT -> {
                    profilePic = itemView.findViewById(R.id.contact_image)
                    contactName = itemView.findViewById(R.id.contact_name)
                    subText = itemView.findViewById(R.id.contact_subtext)
                    checkBox = itemView.findViewById(dust.domain.R.id.selected)

                }
                ItemType.ITEM_TYPE_DIVIDER -> {
                    dividerText = itemView.findViewById(R.id.divider_text)
                }

                ItemType.ITEM_TYPE_ADDRESS_BOOK_CONTACT -> {
                    profilePic = itemView.findViewById(R.id.contact_image)
                    contactName = itemView.findViewById(R.id.contact_name)
                    subText = itemView.findViewById(R.id.contact_subtext)
                    checkBox = itemView.findViewById(dust.domain.R.id.selected)
                }
            }

            // Chat and divider rows have no checkbox, so this only affects contact and search user
            // rows.
            if (selectableItems) {
                checkBox?.visibility = View.VISIBLE
            } else {
                checkBox?.visibility = View.GONE
            }

            // Listeners look up the item at click time through adapterPosition instead of
            // capturing it, because the holder is reused for different positions.
            profilePic?.setOnClickListener {
                clickListener.onProfileImageClick(adapter.getItem(adapterPosition))
            }
            chatAvatarView?.setOnClickListener {
                clickListener.onProfileImageClick(adapter.getItem(adapterPosition))
            }
            // In selectable mode a tap on the row toggles the checkbox first and then reports its
            // new state. When the checkbox is disabled because the selection limit was reached,
            // the tap does nothing.
            itemView.setOnClickListener {
                if (selectableItems) {
                    checkBox?.takeIf { it.isEnabled }?.apply {
                        toggle()
                        clickListener.onItemSelected(adapter.getItem(adapterPosition), isChecked)
                    }
                } else {
                    clickListener.onSearchResultClick(adapter.getItem(adapterPosition))
                }

            }
            // A CheckBox toggles itself before its click listener runs, so isChecked here is
            // already the new state.
            checkBox?.setOnClickListener{
                if(selectableItems) {
                    clickListener.onItemSelected(adapter.getItem(adapterPosition), checkBox!!.isChecked)
                } else {
                    clickListener.onSearchResultClick(adapter.getItem(adapterPosition))
                }
            }
        }

        fun bindToItem(
            viewType: Int,
            item: Any?,
            viewModel: SearchResultsViewModelInterface,
            mediaRepository: MediaRepository,
            maxSelectedCountReached: Boolean
        ) {
            // Each branch fills the row and yields the item's id, which is then matched against
            // the selected items. Chat and divider rows yield null.
            val id: String? = when (viewType) {
                ItemType.ITEM_TYPE_SEARCH_USER -> {
                    val user = item as SearchUser?
                    user?.run {
                        contactName?.text =username_
                        subText?.text = username_
                        mediaRepository.loadUserImage(
                            id,
                            WeakReference(profilePic),
                            fragment.requireContext().getResFromAttr(R.attr.profilePic)
                        )
                    }
                    user?.id
                }
                ItemType.ITEM_TYPE_CHAT -> {
                    val chat = item as Chat
                    contactName?.text = chat.title
                    chatAvatarView?.showAvatar(chat, mediaRepository, false)
                    null
                }
                ItemType.ITEM_TYPE_CONTACT -> {
                    val contact = item as Contact?
                    contact?.run {
                        // The qualifier is needed because Contact has its own contactName
                        // property, and inside run the bare name would resolve to that property.
                        this@ViewHolder.contactName?.text = username_
                        // Shows the contact's saved name, falling back to the phone number when
                        // the name is null.
                        subText?.text = contact.contactName ?: contact.phoneNumber
                        mediaRepository.loadUserImage(
                            id,
                            WeakReference(profilePic),
                            fragment.requireContext().getResFromAttr(R.attr.profilePic)
                        )
                    }
                    contact?.id
                }
                ItemType.ITEM_TYPE_DIVIDER -> {
                    dividerText?.text = (item as Divider).text
                    null
                }

                ItemType.ITEM_TYPE_ADDRESS_BOOK_CONTACT -> {
                    val contact = item as Contact?
                    contact?.run {
                        // Address book rows show displayName and the phone number, while dust
                        // contact rows show the username.
                        this@ViewHolder.contactName?.text = displayName
                        subText?.text = contact.phoneNumber
                        mediaRepository.loadUserImage(
                            this.id,
                            WeakReference(profilePic),
                            fragment.requireContext().getResFromAttr(R.attr.profilePic)
                        )
                    }
                    contact?.id
                }
                else -> null
            }

            // A row is checked when any selected item has the same id. Once the limit is reached,
            // an unchecked box is disabled but a checked one stays enabled. So a selected row can
            // still be unticked, but an unselected row cannot be ticked.
            if (selectableItems) {
                checkBox?.isChecked = viewModel.selectedItems.value?.any { it.id == id }?:false
                if(checkBox?.isChecked == false) {
                    checkBox?.isEnabled = !maxSelectedCountReached
                } else {
                    checkBox?.isEnabled = true
                }
            }
        }
    }

    /**
     * These values are the RecyclerView view types, stored as the first element of each result
     * pair.
     */
    object ItemType {
        const val ITEM_TYPE_SEARCH_USER = 0
        const val ITEM_TYPE_CHAT = 1
        const val ITEM_TYPE_CONTACT = 2
        const val ITEM_TYPE_DIVIDER = 3
        const val ITEM_TYPE_ADDRESS_BOOK_PLACEHOLDER = 4
        const val ITEM_TYPE_ADDRESS_BOOK_CONTACT = 5
    }

    /**
     * Section heading row, carrying the localized title from getString.
     */
    class Divider(val text: String)
}
