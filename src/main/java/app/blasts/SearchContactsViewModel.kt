/*
 * Searches local contacts and chats for each query that the search store emits with remote hits,
 * and tracks a capped multi-selection. searchUsers maps every emitted pair: it first calls
 * runSearch on the query as a side effect, then keeps the first five remote users that are neither
 * in filterIds nor already contacts. The map only runs while searchUsers is observed, so the user,
 * contact and chat lists refresh only then. setFilterIds takes effect on the next emission, not on
 * results already shown.
 */
package app.blasts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.chat.ChatListRepository
import app.chat.ContactsViewModel
import app.chat.ConversationCache
import app.chat.SearchStore
import app.main.RemoteConfig
import app.ui.LiveDataUtils
import com.fenmetro.dust.model.Chat
import com.fenmetro.dust.model.Contact
import com.fenmetro.dust.model.Displayable
import com.fenmetro.dust.model.SearchUser
import java.util.Locale

class SearchContactsViewModel(
    private val searchRepository: SearchStore,
    private val dustContactsRepository: ContactsViewModel,
    private val chatListRepository: ChatListRepository,
    notificationsRepository: ConversationCache,
    remoteConfigPort: RemoteConfig,
) : BaseViewModel(notificationsRepository), CameraUiState {

    private val userResults = MutableLiveData<List<Contact>>()
    private val contactResults = MutableLiveData<List<Contact>>()
    private val chatResults = MutableLiveData<List<Chat>>()
    private val selectedContacts = MutableLiveData<List<Displayable>>()
    private var filterIds: List<String> = listOf()
    private val maxSelection = remoteConfigPort.getGroupMaxParticipantsCount()

    private val searchUsers: LiveData<List<SearchUser>> = searchRepository.getResults().map {
        val query = it.first
        runSearch(query)
        it.second.hits.asSequence().filterNot {
            filterIds.contains(it.id)
        }.filter { user ->
            val contacts: List<Contact>? = dustContactsRepository.contacts.value
            // If contacts have not loaded yet, every remote hit passes this filter.
            contacts?.let {
                isNotContact(it, user)
            } ?: true
        }.take(5).toList()
    }

    /**
     * init comes after the searchUsers declaration, so resetResults sees an initialized LiveData.
     */
    init {
        resetResults()
    }

    /**
     * Matches on username_ alone and returns true when no contact shares the user's username.
     */
    private fun isNotContact(list: List<Contact>, user: SearchUser): Boolean {
        list.find { contact ->
            contact.username_ == user.username_
        }.let {
            return it == null
        }
    }

    private fun runSearch(query: String) {
        // A blank query, such as "  ", clears every list, including the selection, instead of
        // matching everything.
        if (query.isBlank()) {
            resetResults()
            return
        }
        // userResults is refilled only when userId holds true; otherwise it keeps its previous
        // list.
        if (dustContactsRepository.userId.value == true) {
            LiveDataUtils.setValue(userResults,
                dustContactsRepository.sortedContacts.value?.filter {
                    it.displayName.lowercase(Locale.getDefault()).contains(query, true)
                }?.take(5) ?: listOf())
        }
        // Add contactName from friendly contact name if exists
        LiveDataUtils.setValue(contactResults,
            dustContactsRepository.contacts.value?.filterNot {
                filterIds.contains(it.id)
            }?.filter {
                it.displayName.lowercase(Locale.getDefault()).contains(query, true)
            }?.take(5)?.map { contact ->
                val contactName = dustContactsRepository.sortedContacts.value?.find { sorted ->
                    sorted.id == contact.contactId
                }?.contactName
                // contactName is taken from the sortedContacts entry whose id equals this
                // contact's contactId, and is null when there is none.
                contact.copy(contactName = contactName)
            } ?: listOf<Contact>())

        LiveDataUtils.setValue(chatResults,
            chatListRepository.getChats().value?.filter {
                it.title.lowercase(Locale.getDefault()).contains(query, true)
            }?.take(5) ?: listOf())
    }

    fun clearSearchContacts() = searchRepository.clear()

    fun setFilterIds(filterIds: List<String>) {
        this.filterIds = filterIds
    }

    override fun getPreviewImage(): MutableLiveData<List<Chat>> = chatResults

    override fun getSelectedItems(): MutableLiveData<List<Contact>> = contactResults

    override fun getCaptureEnabled(): MutableLiveData<List<Displayable>> = selectedContacts

    override fun getPagerAdapter(): LiveData<List<SearchUser>> = searchUsers

    override fun getLoading(): MutableLiveData<List<Contact>> = userResults

    override fun setItemSelected(item: Displayable, selected: Boolean) {
        val current = selectedContacts.value?.toMutableList() ?: mutableListOf()
        // The cap only blocks additions. With maxSelection 10 and ten items chosen, selecting an
        // eleventh republishes the unchanged list, while deselecting still removes an item.
        if (selected && current.size >= maxSelection) {
            // do not add, limit reached
            LiveDataUtils.setValue(selectedContacts, current)
            return
        }
        if (selected) {
            // Selecting an item that is already chosen leaves the list unchanged.
            if (!current.contains(item)) current.add(item)
        } else if (current.contains(item)) {
            current.remove(item)
        }
        LiveDataUtils.setValue(selectedContacts, current)
    }

    fun resetResults() {
        getPagerAdapter().let { livePagerAdapter ->
            if (livePagerAdapter is MutableLiveData) {
                LiveDataUtils.setValue(livePagerAdapter, listOf())
            }
        }
        LiveDataUtils.setValue(userResults, listOf())
        LiveDataUtils.setValue(contactResults, listOf())
        LiveDataUtils.setValue(chatResults, listOf())
        LiveDataUtils.setValue(selectedContacts, mutableListOf())
    }
}
