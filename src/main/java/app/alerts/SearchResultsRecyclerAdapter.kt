/*
 * Flattens several LiveData lists held by the view model into one sectioned list of (view type,
 * item) pairs and shows it in a RecyclerView, with a header row before each non-empty section. The
 * list is rebuilt from the current LiveData values on every count, type or item lookup, so
 * position mapping always reflects the latest data, and every observed change triggers a full
 * rebind. Each view holder finds its views once by type, routes clicks back through the adapter's
 * position lookup, and on bind fills the views and sets the checkbox from the selection list in
 * captureEnabled and from the adapter's selection mode.
 */
package app.alerts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.blasts.CameraUiState
import app.chat.MediaRepository
import app.res.R
import app.ui.ActivityResultHelper
import app.ui.ViewUtils
import com.fenmetro.dust.model.Chat
import com.fenmetro.dust.model.Contact
import com.fenmetro.dust.model.SearchUser
import com.fenmetro.dust.ui.view.ChatAvatarView
import java.lang.ref.WeakReference

class SearchResultsRecyclerAdapter(
    private val fragment: BaseFragment,
    private val viewModel: CameraUiState,
    private val clickHandler: SearchResultClickListener,
    private val showChats: Boolean = false,
    private val showContacts: Boolean = true,
    private val checkable: Boolean = false,
    private val mediaRepository: MediaRepository
) :
    RecyclerView.Adapter<SearchResultsRecyclerAdapter.SearchResultViewHolder>() {

    /**
     * Yields nothing when contacts are hidden, the LiveData is unset or the list is empty;
     * otherwise one header row using TYPE_HEADER followed by one TYPE_IMPORT_CONTACT row per
     * contact.
     */
    private fun buildContactItems(): List<Pair<Int, Any?>> {
        if (!showContacts) return emptyList()
        val contacts = viewModel.loading.value ?: return emptyList()
        if (contacts.isEmpty()) return emptyList()
        return listOf(Pair(TYPE_HEADER, Divider(fragment.getString(R.string.import_contacts_button))))
            .plus(contacts.map { Pair(TYPE_IMPORT_CONTACT, it as Any?) })
    }

    /**
     * Chat rows come from previewImage and appear only when showChats is set.
     */
    private fun buildChatItems(): List<Pair<Int, Any?>> {
        if (!showChats) return emptyList()
        val chats = viewModel.previewImage.value ?: return emptyList()
        if (chats.isEmpty()) return emptyList()
        return listOf(Pair(TYPE_HEADER, Divider(fragment.getString(R.string.chats_header))))
            .plus(chats.map { Pair(TYPE_CHAT, it as Any?) })
    }

    /**
     * Unlike chats and contacts, the groups section has no flag and appears whenever selectedItems
     * holds a non-empty list.
     */
    private fun buildGroupItems(): List<Pair<Int, Any?>> {
        val groups = viewModel.selectedItems.value ?: return emptyList()
        if (groups.isEmpty()) return emptyList()
        return listOf(Pair(TYPE_HEADER, Divider(fragment.getString(R.string.groups_header))))
            .plus(groups.map { Pair(TYPE_GROUP, it as Any?) })
    }

    private fun buildUserItems(): List<Pair<Int, Any?>> {
        val users = viewModel.pagerAdapter.value ?: return emptyList()
        if (users.isEmpty()) return emptyList()
        return listOf(Pair(TYPE_HEADER, Divider(fragment.getString(R.string.users_header))))
            .plus(users.map { Pair(TYPE_USER, it as Any?) })
    }

    /**
     * Section order is chats, groups, users, contacts. With 2 chats, no groups, 3 users and
     * contacts hidden this gives 7 rows: header at 0, chats at 1–2, header at 3, users at 4–6.
     */
    private fun buildAllItems(): List<Pair<Int, Any?>> =
        buildChatItems() + buildGroupItems() + buildUserItems() + buildContactItems()

    /**
     * Rebuilds the full list on each call, so every lookup costs time proportional to the item
     * count. Out-of-range positions, including the -1 that bindingAdapterPosition reports for a
     * holder not currently bound, return null instead of throwing.
     */
    fun getItem(position: Int): Pair<Int, Any?>? {
        val items = buildAllItems()
        return if (position >= 0 && position < items.size) items[position] else null
    }

    /**
     * Observers are tied to the fragment's lifecycle, so they stop when it is destroyed.
     * captureEnabled adds no rows but is observed because bind reads it for checkbox state.
     */
    init {
        this.viewModel.loading.observe(
            fragment,
            Observer { notifyDataSetChanged() }
        )
        this.viewModel.selectedItems.observe(
            fragment,
            Observer { notifyDataSetChanged() }
        )
        this.viewModel.pagerAdapter.observe(
            fragment,
            Observer { notifyDataSetChanged() }
        )
        this.viewModel.previewImage.observe(
            fragment,
            Observer { notifyDataSetChanged() }
        )
        this.viewModel.captureEnabled.observe(
            fragment,
            Observer { notifyDataSetChanged() }
        )
    }

    override fun getItemViewType(position: Int): Int {
        // A position with no item falls back to 0, the same value as TYPE_USER.
        return getItem(position)?.first ?: 0
    }

    private fun createViewHolder(
        parent: ViewGroup,
        adapter: SearchResultsRecyclerAdapter,
        resId: Int,
        viewType: Int
    ): SearchResultViewHolder {
        return SearchResultViewHolder(
            LayoutInflater.from(parent.context).inflate(resId, parent, false),
            adapter.clickHandler,
            viewType,
            adapter,
            adapter.fragment,
            adapter.checkable
        )
    }

    /**
     * Groups and imported contacts share the item_search_contact layout; the holder's init picks
     * the same view ids for both. Any view type not listed here throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultViewHolder {
        return when (viewType) {
            TYPE_USER -> createViewHolder(parent, this, R.layout.item_follow_user, TYPE_USER)
            TYPE_CHAT -> createViewHolder(parent, this, R.layout.item_chat_conversation, TYPE_CHAT)
            TYPE_GROUP -> createViewHolder(parent, this, R.layout.item_search_contact, TYPE_GROUP)
            TYPE_HEADER -> createViewHolder(
                parent,
                this,
                R.layout.item_conversation_header,
                TYPE_HEADER
            )

            TYPE_IMPORT_HEADER -> createViewHolder(
                parent,
                this,
                R.layout.item_upload_conversation_header,
                TYPE_IMPORT_HEADER
            )

            TYPE_IMPORT_CONTACT -> createViewHolder(
                parent,
                this,
                R.layout.item_search_contact,
                TYPE_IMPORT_CONTACT
            )

            else -> throw RuntimeException("Unknown item type: $viewType")
        }
    }

    /**
     * Passed to every bind; changing it through setSelectionMode rebinds all rows so checkbox
     * enablement updates at once.
     */
    private var selectionMode = false

    fun setSelectionMode(selectionMode: Boolean) {
        this.selectionMode = selectionMode
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = buildAllItems().size

    /**
     * Only the payload half of the pair reaches the holder; the type is looked up separately from
     * the same position.
     */
    override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        val item = getItem(position)
        holder.bind(viewType, item?.second, viewModel, mediaRepository, selectionMode)
    }

    /**
     * Payload for header rows; bind casts TYPE_HEADER items to this class to read the label.
     */
    class Divider(val text: String)

    class SearchResultViewHolder(
        itemView: View,
        clickListener: SearchResultClickListener,
        viewType: Int,
        adapter: SearchResultsRecyclerAdapter,
        private val fragment: BaseFragment,
        private val checkable: Boolean
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * Each field is set only for the view types whose layout contains it and stays null
         * otherwise, so every access below uses safe calls.
         */
        private var avatarView: ImageView? = null
        private var titleView: TextView? = null
        private var subtitleView: TextView? = null
        private var checkBox: CheckBox? = null
        private var headerView: TextView? = null
        private var chatAvatarView: ChatAvatarView? = null

        init {
            when (viewType) {
                TYPE_USER, TYPE_GROUP, TYPE_IMPORT_CONTACT -> {
                    avatarView = itemView.findViewById(R.id.userImageView)
                    titleView = itemView.findViewById(R.id.usernameView)
                    subtitleView = itemView.findViewById(R.id.phoneNumberView)
                    checkBox = itemView.findViewById(R.id.checkbox)
                }

                TYPE_CHAT -> {
                    chatAvatarView = itemView.findViewById(R.id.groupAvatarView)
                    titleView = itemView.findViewById(R.id.groupNameView)
                    subtitleView = itemView.findViewById(R.id.lastMessageTextView)
                }

                TYPE_HEADER -> {
                    headerView = itemView.findViewById(R.id.headerTextView)
                }
            }

            // The checkbox is shown for every row that has one only when the adapter was created
            // checkable.
            checkBox?.visibility = if (checkable) View.VISIBLE else View.GONE

            avatarView?.setOnClickListener {
                // The item is resolved at click time from the current binding position, not
                // captured at bind, so clicks stay correct after the list changes.
                clickListener.onAvatarClicked(adapter.getItem(bindingAdapterPosition))
            }

            chatAvatarView?.setOnClickListener {
                clickListener.onAvatarClicked(adapter.getItem(bindingAdapterPosition))
            }

            itemView.setOnClickListener {
                // In checkable mode a row click acts only when the checkbox exists and is enabled;
                // a disabled box in selection mode makes the row click do nothing. The box is
                // toggled first so the listener receives the new state.
                if (checkable) {
                    val button = checkBox
                    if (button != null && button.isEnabled) {
                        button.toggle()
                        clickListener.onItemChecked(
                            adapter.getItem(bindingAdapterPosition),
                            button.isChecked
                        )
                    }
                } else {
                    clickListener.onItemClicked(adapter.getItem(bindingAdapterPosition))
                }
            }

            // A CheckBox toggles itself before its click listener runs, so isChecked here is
            // already the new state.
            checkBox?.setOnClickListener {
                if (checkable) {
                    clickListener.onItemChecked(
                        adapter.getItem(bindingAdapterPosition),
                        checkBox!!.isChecked
                    )
                } else {
                    clickListener.onItemClicked(adapter.getItem(bindingAdapterPosition))
                }
            }
        }

        fun bind(
            viewType: Int,
            item: Any?,
            viewModel: CameraUiState,
            mediaRepository: MediaRepository,
            selectionMode: Boolean
        ) {
            // The id computed per type is what gets matched against the selection list below;
            // types that produce null never match a selected item with a non-null id.
            val itemId = when (viewType) {
                TYPE_USER -> {
                    // A null user leaves the row's views as they were from any previous bind and
                    // yields no id.
                    val user = item as SearchUser?
                    if (user != null) {
                        titleView?.text = user.username_
                        subtitleView?.text = user.username_
                        mediaRepository.loadImage(
                            user.id,
                            WeakReference(avatarView),
                            ViewUtils.getThemeResourceId(fragment.requireContext(), R.attr.autoThumb),
                            false, true
                        )
                        user.id
                    } else null
                }

                TYPE_CHAT -> {
                    // Chat items are cast without a null check, unlike the other row types.
                    val chat = item as Chat
                    titleView?.text = chat.title
                    subtitleView?.text = ActivityResultHelper.formatDate(
                        chat.updatedDate,
                        fragment.requireContext()
                    )
                    chatAvatarView?.bindChat(chat, mediaRepository, false)
                    null
                }

                TYPE_GROUP -> {
                    val group = item as Contact?
                    if (group != null) {
                        titleView?.text = group.username_
                        // Shows the contact name when present, otherwise the phone number.
                        subtitleView?.text = group.contactName ?: group.phoneNumber
                        mediaRepository.loadImage(
                            group.id,
                            WeakReference(avatarView),
                            ViewUtils.getThemeResourceId(fragment.requireContext(), R.attr.autoThumb),
                            false, true
                        )
                        group.id
                    } else null
                }

                TYPE_HEADER -> {
                    headerView?.text = (item as Divider).text
                    null
                }

                // This type carries no views to fill and no id.
                TYPE_IMPORT_HEADER -> null

                TYPE_IMPORT_CONTACT -> {
                    val contact = item as Contact?
                    if (contact != null) {
                        titleView?.text = contact.displayName
                        subtitleView?.text = contact.phoneNumber
                        mediaRepository.loadImage(
                            contact.id,
                            WeakReference(avatarView),
                            ViewUtils.getThemeResourceId(fragment.requireContext(), R.attr.autoThumb),
                            false, true
                        )
                        contact.id
                    } else null
                }

                else -> null
            }

            // A row counts as selected when any entry in captureEnabled has the same id. With
            // selected ids 7 and 9, the row for id 9 is checked; in selection mode the row for id
            // 4 is unchecked and its box disabled.
            if (checkable) {
                val selectedItems = viewModel.captureEnabled.value
                val isChecked = selectedItems?.any { it.id == itemId } == true
                checkBox?.isChecked = isChecked

                // In selection mode, unchecked boxes are disabled so no new item can be picked. A
                // checked box stays enabled so it can still be unchecked.
                checkBox?.isEnabled = isChecked || !selectionMode
            }
        }
    }

    /**
     * View type codes stored as the first element of each row pair and used to choose the layout
     * and the views each holder looks up.
     */
    companion object {
        private const val TYPE_USER = 0
        private const val TYPE_CHAT = 1
        private const val TYPE_GROUP = 2
        private const val TYPE_HEADER = 3
        private const val TYPE_IMPORT_HEADER = 4
        private const val TYPE_IMPORT_CONTACT = 5
    }
}
