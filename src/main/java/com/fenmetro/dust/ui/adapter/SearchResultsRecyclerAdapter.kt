/*
 * Turns the view model's search results into one flat RecyclerView list of sections: chats, Dust
 * contacts, all Dust users, then address-book contacts, each led by a divider row when it has
 * results. Each row is a pair of view type and item, and getResults rebuilds the whole list from
 * the current LiveData values on every call, so getItemCount, getItemViewType and getItem always
 * reflect the latest data. Observers on each result list and on the selected items call
 * notifyDataSetChanged. ViewHolders look up their views by type, send clicks to the click
 * interface, and in selectable mode set checkbox state from the selected items and the
 * max-selected flag.
 */
package com.fenmetro.dust.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.data.repository.MediaRepository
import com.fenmetro.dust.data.viewmodel.SearchResultsViewModelInterface
import com.fenmetro.dust.model.Chat
import com.fenmetro.dust.model.Contact
import com.fenmetro.dust.model.SearchUser
import com.fenmetro.dust.ui.RABaseFragment
import com.fenmetro.dust.ui.view.ChatAvatarView
import com.fenmetro.dust.utils.extensions.getResFromAttr
import java.lang.ref.WeakReference

/**
 * The chat section appears only when includeChats is true (false by default), and the address-book
 * section only when includeAddressBook is true (true by default); selectableItems is handed to
 * every ViewHolder and stays fixed for the adapter's lifetime.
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
     * When true, rows that are not already selected get a disabled checkbox in bindToItem, so no
     * further items can be ticked; it is changed only through setMaxSelectedCountReached.
     */
    private var maxSelectedCountReached = false

    /**
     * These values are both the first element of each result pair and the view types returned by
     * getItemViewType, so they must stay distinct.
     */
    object ItemType {
        const val ITEM_TYPE_SEARCH_USER = 0
        const val ITEM_TYPE_CHAT = 1
        const val ITEM_TYPE_CONTACT = 2 // Contact: Dust Contact
        const val ITEM_TYPE_DIVIDER = 3
        const val ITEM_TYPE_ADDRESS_BOOK_PLACEHOLDER = 4
        const val ITEM_TYPE_ADDRESS_BOOK_CONTACT = 5
    }

    /**
     * Every observer rebinds the whole list because a row's position depends on the sizes of all
     * sections together, so a change in one list shifts the rows after it; observing with the
     * fragment ties the observers to its lifecycle.
     */
    init {
        viewModel.getAddressBookSearchResults()
            .observe(fragment) {
                notifyDataSetChanged()
            }

        viewModel.getDustContactSearchResults()
            .observe(fragment) {
                notifyDataSetChanged()
            }

        viewModel.getAllDustUsersSearchResults()
            .observe(fragment) {
                notifyDataSetChanged()
            }

        viewModel.getChatsSearchResults()
            .observe(fragment) {
                notifyDataSetChanged()
            }

        viewModel.getSelectedItems()
            .observe(fragment) {
                notifyDataSetChanged()
            }
    }


    /**
     * Holds the views for one row type and wires its click listeners once, at creation; the item
     * is looked up again on each click rather than stored in the holder.
     */
    class ViewHolder(
        itemView: View,
        private val clickListener: SearchResultsClickInterface,
        type: Int,
        adapter: SearchResultsRecyclerAdapter,
        private val fragment: RABaseFragment,
        private val selectableItems: Boolean,
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * All views are nullable because each layout has only some of them; a divider row finds
         * only dividerText, and the address-book placeholder type finds none, so every use below
         * goes through a null-safe call.
         */
        private var profilePic: ImageView? = null
        private var contactName: TextView? = null
        private var subText: TextView? = null
        private var checkBox: CheckBox? = null
        private var dividerText: TextView? = null
        private var chatAvatarView: ChatAvatarView? = null

        init {
            when (type) {
                ItemType.ITEM_TYPE_SEARCH_USER -> {
                    profilePic = itemView.findViewById(R.id.imgProfilePic)
                    contactName = itemView.findViewById(R.id.txtContactName)
                    subText = itemView.findViewById(R.id.txtSubText)
                    checkBox = itemView.findViewById(R.id.selected)
                }

                (ItemType.ITEM_TYPE_ADDRESS_BOOK_CONTACT) -> {
                    profilePic = itemView.findViewById(R.id.imgProfilePic)
                    contactName = itemView.findViewById(R.id.txtContactName)
                    subText = itemView.findViewById(R.id.txtSubText)
                    checkBox = itemView.findViewById(R.id.selected)
                }

                ItemType.ITEM_TYPE_CHAT -> {
                    chatAvatarView = itemView.findViewById(R.id.chat_avatar_view)
                    contactName = itemView.findViewById(R.id.txtChatTitle)
                    subText = itemView.findViewById(R.id.txt_members)
                }

                ItemType.ITEM_TYPE_CONTACT -> {
                    profilePic = itemView.findViewById(R.id.imgProfilePic)
                    contactName = itemView.findViewById(R.id.txtContactName)
                    subText = itemView.findViewById(R.id.txtSubText)
                    checkBox = itemView.findViewById(R.id.selected)
                }

                ItemType.ITEM_TYPE_DIVIDER -> {
                    dividerText = itemView.findViewById(R.id.divider_text)
                }
            }

            // Checkbox visibility is set here, not in bindToItem, because selectableItems cannot
            // change after the holder is created.
            if (selectableItems) {
                checkBox?.visibility = View.VISIBLE
            } else {
                checkBox?.visibility = View.GONE
            }

            // The item is resolved from adapterPosition at click time, so the click follows the
            // row after insertions or removals; if the holder has no position (-1), getItem fails
            // its bounds check and the listener gets null.
            profilePic?.setOnClickListener {
                clickListener.onProfileImageClick(
                    adapter.getItem(
                        adapterPosition
                    )
                )
            }

            chatAvatarView?.setOnClickListener {
                clickListener.onProfileImageClick(
                    adapter.getItem(
                        adapterPosition
                    )
                )
            }

            itemView.setOnClickListener {
                if (selectableItems) {
                    // A disabled checkbox (max reached and not already selected) makes a row click
                    // do nothing, so the selection limit cannot be bypassed by tapping the row
                    // instead of the box.
                    checkBox?.takeIf { it.isEnabled }?.let {
                        it.toggle()
                        clickListener.onItemSelected(
                            adapter.getItem(
                                adapterPosition
                            ), it.isChecked
                        )
                    }
                } else {
                    clickListener.onSearchResultClick(adapter.getItem(adapterPosition))
                }
            }

            // The CheckBox has already toggled itself by the time this listener runs, so it only
            // reports the new isChecked and must not call toggle again.
            checkBox?.setOnClickListener {
                if (selectableItems) {
                    clickListener.onItemSelected(adapter.getItem(adapterPosition), checkBox!!.isChecked)
                } else {
                    clickListener.onSearchResultClick(adapter.getItem(adapterPosition))
                }
            }
        }

        /**
         * item is the second element of the row's pair and can be null; viewType comes from
         * getItemViewType, so address-book rows arrive here as ITEM_TYPE_ADDRESS_BOOK_CONTACT even
         * though their holder was built with the contact type.
         */
        fun bindToItem(
            viewType: Int,
            item: Any?,
            viewModel: SearchResultsViewModelInterface,
            mediaRepository: MediaRepository,
            maxSelectedCountReached: Boolean,
        ) {
            // Stays null for chat and divider rows; the selection check below compares selected
            // items against this id.
            var id: String? = null

            when (viewType) {
                ItemType.ITEM_TYPE_SEARCH_USER -> {
                    if (item != null) {
                        // The username fills both the title and the subtitle for Dust users.
                        val searchUser = item as SearchUser
                        contactName?.text = searchUser.username_
                        subText?.text = searchUser.username_
                        id = searchUser.id

                        // The ImageView is passed through a WeakReference, and the fallback image
                        // is resolved from the theme's profilePic attribute.
                        mediaRepository.loadUserImage(
                            searchUser.id,
                            WeakReference(profilePic),
                            fragment.requireContext().getResFromAttr(R.attr.profilePic)
                        )
                    }
                }

                ItemType.ITEM_TYPE_ADDRESS_BOOK_PLACEHOLDER -> {}

                ItemType.ITEM_TYPE_CHAT -> {
                    (item as Chat).let { chat ->
                        contactName?.text = chat.title
                        // The avatar view draws itself from the chat and the media repository, so
                        // this row type needs no separate image load.
                        chatAvatarView?.showAvatar(chat, mediaRepository, false)
                    }
                }

                ItemType.ITEM_TYPE_ADDRESS_BOOK_CONTACT -> {
                    if (item != null) {
                        val contact = item as Contact

                        contactName?.text = contact.displayName
                        subText?.text = contact.phoneNumber
                        id = contact.id

                        mediaRepository.loadUserImage(
                            contact.id,
                            WeakReference(profilePic),
                            fragment.requireContext().getResFromAttr(R.attr.profilePic)
                        )
                    }
                }

                ItemType.ITEM_TYPE_CONTACT -> {
                    (item as Contact?)?.let { contact ->
                        contactName?.text = contact.username_
                        // Shows the saved contact name when there is one, otherwise the phone
                        // number.
                        subText?.text = contact.contactName ?: contact.phoneNumber
                        id = contact.id

                        mediaRepository.loadUserImage(
                            contact.id,
                            WeakReference(profilePic),
                            fragment.requireContext().getResFromAttr(R.attr.profilePic)
                        )
                    }
                }

                ItemType.ITEM_TYPE_DIVIDER -> {
                    // A divider row always carries a Divider, built by one of the section methods
                    // below.
                    dividerText?.text = (item as Divider).text
                }
            }

            // Example: selected ids are a and b with the limit reached; a row with id b is checked
            // and enabled so it can be unticked, while a row with id c is unchecked and disabled.
            if (selectableItems) {
                val selectedItems = viewModel.getSelectedItems().value
                val alreadySelected = selectedItems?.any { displayable -> displayable.id == id } ?: false
                checkBox?.isChecked = alreadySelected
                checkBox?.isEnabled = alreadySelected || !maxSelectedCountReached
            }
        }
    }

    /**
     * Sections are joined in a fixed order. Example: with includeChats, 2 chats, no Dust contacts
     * and 3 users, the list is divider, chat, chat, divider, user, user, user, so the size is 7
     * and position 4 is the first user.
     */
    private fun getResults(): List<Pair<Int, Any>> {
        return getChatsSearchResults() + getDustContactsSearchResults() + getDustUsersSearchResults() + getAddressBookResults()
    }

    /**
     * If the value is null or empty, the section adds nothing, not even its divider; the other
     * three section methods follow the same rule.
     */
    private fun getAddressBookResults(): List<Pair<Int, Any>> {
        if (!includeAddressBook) {
            return emptyList()
        }
        viewModel.getAddressBookSearchResults().value?.let {
            if (it.isNotEmpty()) {
                // The divider label comes from a string resource through the fragment, so it
                // follows the current locale.
                val divider = Divider(fragment.getString(R.string.address_book))
                return mutableListOf<Pair<Int, Any>>().apply {
                    add(Pair(ItemType.ITEM_TYPE_DIVIDER, divider))
                    addAll(it.map { Pair(ItemType.ITEM_TYPE_ADDRESS_BOOK_CONTACT, it) })
                }
            }
        }
        return emptyList()
    }

    /**
     * Unlike chats and the address book, this section has no include flag and is added whenever it
     * has results.
     */
    private fun getDustUsersSearchResults(): List<Pair<Int, Any>> {
        viewModel.getAllDustUsersSearchResults().value?.let {
            if (it.isNotEmpty()) {
                val divider = Divider(fragment.getString(R.string.all_dust_users))
                return mutableListOf<Pair<Int, Any>>().apply {
                    add(Pair(ItemType.ITEM_TYPE_DIVIDER, divider))
                    addAll(it.map { Pair(ItemType.ITEM_TYPE_SEARCH_USER, it) })
                }
            }
        }
        return emptyList()
    }

    /**
     * Dust contacts become ITEM_TYPE_CONTACT rows, bound through the contact branch of bindToItem.
     */
    private fun getDustContactsSearchResults(): List<Pair<Int, Any>> {
        viewModel.getDustContactSearchResults().value?.let {
            if (it.isNotEmpty()) {
                val divider = Divider(fragment.getString(R.string.dust_contacts))
                return mutableListOf<Pair<Int, Any>>().apply {
                    add(Pair(ItemType.ITEM_TYPE_DIVIDER, divider))
                    addAll(it.map { Pair(ItemType.ITEM_TYPE_CONTACT, it) })
                }
            }
        }
        return emptyList()
    }

    /**
     * Because chats come first, turning includeChats on shifts the positions of every later
     * section.
     */
    private fun getChatsSearchResults(): List<Pair<Int, Any>> {
        if (!includeChats) {
            return emptyList()
        }
        viewModel.getChatsSearchResults().value?.let {
            if (it.isNotEmpty()) {
                val divider = Divider(fragment.getString(R.string.chats_title))
                return mutableListOf<Pair<Int, Any>>().apply {
                    add(Pair(ItemType.ITEM_TYPE_DIVIDER, divider))
                    addAll(it.map { Pair(ItemType.ITEM_TYPE_CHAT, it) })
                }
            }
        }
        return emptyList()
    }


    /**
     * Any view type outside ItemType throws here, so every type that getItemViewType can return
     * needs a branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            ItemType.ITEM_TYPE_SEARCH_USER ->
                doInflate(parent, this, R.layout.listitem_search_result, ItemType.ITEM_TYPE_SEARCH_USER)

            ItemType.ITEM_TYPE_CHAT ->
                doInflate(parent, this, R.layout.listitem_chat, ItemType.ITEM_TYPE_CHAT)

            // Address-book rows reuse the contact layout and are given ITEM_TYPE_CONTACT for the
            // view lookup in the ViewHolder.
            ItemType.ITEM_TYPE_ADDRESS_BOOK_CONTACT ->
                doInflate(parent, this, R.layout.listitem_search_contact, ItemType.ITEM_TYPE_CONTACT)

            ItemType.ITEM_TYPE_DIVIDER ->
                doInflate(parent, this, R.layout.listitem_divider, ItemType.ITEM_TYPE_DIVIDER)

            ItemType.ITEM_TYPE_ADDRESS_BOOK_PLACEHOLDER ->
                doInflate(parent, this, R.layout.listitem_no_address_book_search, ItemType.ITEM_TYPE_ADDRESS_BOOK_PLACEHOLDER)

            ItemType.ITEM_TYPE_CONTACT ->
                doInflate(parent, this, R.layout.listitem_search_contact, ItemType.ITEM_TYPE_CONTACT)

            else -> throw RuntimeException("Unknown item type: $viewType")
        }
    }

    /**
     * The view is inflated with attachToRoot false because RecyclerView attaches row views itself.
     */
    private fun doInflate(parent: ViewGroup, adapter: SearchResultsRecyclerAdapter, @LayoutRes layout: Int, type: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(layout, parent, false),
            adapter.clickHandler,
            type,
            adapter,
            adapter.fragment,
            adapter.selectableItems
        )
    }

    /**
     * The current maxSelectedCountReached is passed on every bind, so a rebind is needed for a
     * change to reach rows already on screen.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindToItem(getItemViewType(position), getItem(position)?.second, viewModel, mediaRepository, maxSelectedCountReached)
    }

    /**
     * The count is recomputed from the LiveData values on every call rather than cached.
     */
    override fun getItemCount(): Int {
        return getResults().size
    }

    override fun getItemViewType(position: Int): Int {
        // A position with no item falls back to the search-user type.
        return getItem(position)?.first ?: ItemType.ITEM_TYPE_SEARCH_USER
    }

    /**
     * Bounds-checks the position before indexing, so out-of-range positions such as -1 give null
     * instead of throwing.
     */
    fun getItem(position: Int): Pair<Int, Any>? {
        if (position >= 0 && position < getResults().size) {
            return getResults()[position]
        }
        return null
    }

    /**
     * Forces a full rebind so that every visible checkbox's enabled state is recalculated with the
     * new flag.
     */
    fun setMaxSelectedCountReached(maxSelectedCountReached: Boolean) {
        this.maxSelectedCountReached = maxSelectedCountReached
        notifyDataSetChanged()
    }

    /**
     * The label shown in a section's header row.
     */
    class Divider(val text: String)
}
