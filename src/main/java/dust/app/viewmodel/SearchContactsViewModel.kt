/*
 * Holds search results for a contact picker. Each emission of the repository's search results, a
 * pair of query and hits, feeds allDustUsersSearchResults and, through updateQuery, refills the
 * address book, followed contacts and chat lists from data the repositories already hold. Each
 * result list is capped at five entries, and ids in filterIds are left out of the followed-contact
 * and user results. selectItem keeps a duplicate-free selection limited by the remote-config group
 * size. As a singleton, its results and selection persist across screens until clear or a blank
 * query resets them.
 */
package dust.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import dust.domain.RemoteConfigPort
import dust.domain.data.Chat
import dust.domain.data.Contact
import dust.domain.data.Displayable
import dust.domain.data.SearchUser
import dust.domain.repositories.ChatListRepository
import dust.domain.repositories.DustContactsRepository
import dust.domain.repositories.DustInAppNotificationsRepository
import dust.domain.repositories.SearchContactsRepository
import dust.domain.viewmodel.accept
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SearchContactsViewModel @Inject constructor(
    private val searchContactsRepository: SearchContactsRepository,
    internal val dustContactsRepository: DustContactsRepository,
    private val chatListRepository: ChatListRepository,
    notificationsRepository: DustInAppNotificationsRepository,
    remoteConfigPort: RemoteConfigPort
) : InAppNotificationsViewModel(notificationsRepository), SearchResultsViewModelInterface {

    override val addressBookSearchResults: LiveData<List<Contact>> = MutableLiveData()
    override val dustContactSearchResults: LiveData<List<Contact>> = MutableLiveData()
    override val chatsSearchResults: LiveData<List<Chat>> = MutableLiveData()
    override val selectedItems: LiveData<List<Displayable>> = MutableLiveData()
    var filterIds: List<String> = listOf()
    /**
     * Read once at construction, so a later remote-config change does not alter the limit used
     * here.
     */
    private val MAX_PARTICIPANT_COUNT = remoteConfigPort.getMaxGroupParticipants()
    override val allDustUsersSearchResults: LiveData<List<SearchUser>> = Transformations.map(searchContactsRepository.searchResults) {
        // updateQuery refreshes the other result lists from the same query as a side effect of
        // each search emission.
        updateQuery(it.first)
        it.second.hits.asSequence()
            .filterNot {
                filterIds.contains(it.id)
            }
            .filter {
                // leave out users already in the following list
                dustContactsRepository.following.value?.let { contacts -> notIncluded(contacts, it) } ?: true
            }
            .take(5)
            .toList()
    }

    /**
     * Gives each list and the selection an empty value instead of none from the start.
     */
    init {
        clear()
    }

    fun clearRepo() {
        searchContactsRepository.clear()
    }

    override fun clear() {
        (addressBookSearchResults as MutableLiveData<List<Contact>>).accept(listOf())
        (dustContactSearchResults as MutableLiveData<List<Contact>>).accept(listOf())
        (allDustUsersSearchResults as MutableLiveData<List<SearchUser>>).accept(listOf())
        (chatsSearchResults as MutableLiveData<List<Chat>>).accept(listOf())
        (selectedItems as MutableLiveData<List<Displayable>>).accept(arrayListOf())
    }

    private fun updateQuery(searchTerm: String) {
        // A blank query, such as only spaces, empties every list, the selection included.
        if (searchTerm.isBlank()) {
            clear()
        } else {
            val contactsUploaded = dustContactsRepository.contactsUploaded.value!!
            // Address book results are updated only once contacts are uploaded; otherwise the
            // previous address book list stays.
            if (contactsUploaded) {
                (addressBookSearchResults as MutableLiveData<List<Contact>>).accept(dustContactsRepository.phoneContacts.value?.filter { it.displayName.toLowerCase().contains(searchTerm, true) }?.take(5) ?: listOf())
            }
            (dustContactSearchResults as MutableLiveData<List<Contact>>).accept(
                dustContactsRepository.following.value
                    ?.filter { !filterIds.contains(it.id) }
                    ?.filter { it.displayName.toLowerCase().contains(searchTerm, true) }
                    ?.take(5)
                    ?.map { contact ->
                        contact.copy(contactName = dustContactsRepository.phoneContacts.value?.find {
                            // Each matched contact gets the contactName of the phone contact whose
                            // id equals its contactId, or null when none matches.
                            it.id == contact.contactId
                        }?.contactName)
                    } ?: listOf()
            )
            (chatsSearchResults as MutableLiveData<List<Chat>>).accept(chatListRepository.allChats.value?.filter { it.title.toLowerCase().contains(searchTerm, true) }?.take(5) ?: listOf())
        }
    }

    // true when no existing contact has the same username as the search result
    internal fun notIncluded(existingContacts: List<Contact>, newResult: SearchUser): Boolean {
        return existingContacts.find { existingContact ->
            existingContact.username_ == newResult.username_
        } == null
    }

    override fun selectItem(item: Displayable, checked: Boolean) {
        val selectedItemList = (selectedItems.value?.toMutableList() ?: ArrayList())

        // When the selection is full, checking another item re-emits the unchanged list; with a
        // limit of 10 and 10 selected, an 11th is not added. Unchecking is always applied.
        if (checked && selectedItemList.size >= MAX_PARTICIPANT_COUNT) {
            (selectedItems as MutableLiveData<List<Displayable>>).accept(selectedItemList)
            return
        }

        if (checked) {
            // The contains checks keep the list free of duplicates, so repeated calls leave it
            // unchanged.
            if (!selectedItemList.contains(item))
                selectedItemList.add(item)
        } else {
            if (selectedItemList.contains(item))
                selectedItemList.remove(item)
        }
        (selectedItems as MutableLiveData<List<Displayable>>).accept(selectedItemList)
    }
}
