/*
 * Builds capped search results for address-book contacts, followed users, chats and all app users,
 * and tracks a multi-selection. Each emission of the repository's query-and-hits pair first runs
 * updateQuery, which refreshes the other three lists from the repositories' current LiveData
 * values. The hits are then filtered into the all-users list. filterIds is read at emission time,
 * so setFilterIds must be called before results arrive.
 */
package com.fenmetro.dust.data.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.fenmetro.dust.data.adapter.RemoteConfigPort
import com.fenmetro.dust.data.repository.ChatListRepository
import com.fenmetro.dust.data.repository.DustContactsRepository
import com.fenmetro.dust.data.repository.DustInAppNotificationsRepository
import com.fenmetro.dust.data.repository.SearchContactsRepository
import com.fenmetro.dust.model.Chat
import com.fenmetro.dust.model.Contact
import com.fenmetro.dust.model.Displayable
import com.fenmetro.dust.model.SearchUser
import com.fenmetro.dust.utils.extensions.accept

import java.util.Locale

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SearchContactsViewModel  @Inject constructor(
    private val searchContactsRepository: SearchContactsRepository,
    private val dustContactsRepository: DustContactsRepository,
    private val chatListRepository: ChatListRepository,
    notificationsRepository: DustInAppNotificationsRepository,
    remoteConfigPort: RemoteConfigPort
): InAppNotificationsViewModel(notificationsRepository), SearchResultsViewModelInterface {
    /**
     * Each is created mutable but exposed read-only; clear and updateQuery cast back to
     * MutableLiveData to publish.
     */
    override val addressBookSearchResults: LiveData<List<Contact>> = MutableLiveData()
    override val dustContactSearchResults: LiveData<List<Contact>> = MutableLiveData()
    override val chatsSearchResults: LiveData<List<Chat>> = MutableLiveData()
    override val selectedItems: LiveData<List<Displayable>> = MutableLiveData()
    private var filterIds: List<String> = listOf()
    /**
     * Read once at construction; selectItem caps the selection at this size.
     */
    private val maxParticipants = remoteConfigPort.getMaxGroupParticipants()

    /**
     * A hit is dropped if its id is in filterIds or its username equals a followed contact's, and
     * at most five remain. If the following list is not loaded, no hit is dropped by the username
     * check. For example, hits a, b, c with b followed and filterIds [c] give [a].
     */
    override val allDustUsersSearchResults: LiveData<List<SearchUser>> =
        Transformations.map(searchContactsRepository.getSearchResults()) { pair ->
            updateQuery(pair.first)
            pair.second.hits.asSequence()
                .filterNot { filterIds.contains(it.id) }
                .filter {
                    dustContactsRepository.getFollowing().value
                        ?.let { searchResults ->
                            notIncluded(
                                searchResults,
                                it
                            )
                        }
                        ?: true
                }
                .take(5)
                .toList()
        }

    /**
     * Runs after the property initializers above, so all five LiveData exist when clear publishes.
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
        (selectedItems as MutableLiveData<List<Displayable>>).accept(mutableListOf())
    }

    /**
     * A blank term empties every list, selection included. Otherwise each list keeps up to five
     * case-insensitive substring matches on name or title. Address-book matches are published only
     * once contacts are uploaded; until then that list keeps its value. A null repository value
     * gives an empty list.
     */
    private fun updateQuery(searchTerm: String) {
        if (searchTerm.isBlank()) {
            clear()
            return
        }

        if (dustContactsRepository.getContactsUploaded().value == true) {
            (addressBookSearchResults as MutableLiveData<List<Contact>>).accept(
                dustContactsRepository.getPhoneContacts().value?.filter {
                    it.displayName.lowercase(Locale.getDefault()).contains(searchTerm, true)
                }?.take(5)?.toList() ?: listOf()
            )
        }
        (dustContactSearchResults as MutableLiveData<List<Contact>>).accept(
            dustContactsRepository.getFollowing().value?.filter {
                !filterIds.contains(it.id)
            }?.filter {
                it.displayName.lowercase(Locale.getDefault()).contains(searchTerm, true)
            }?.take(5)?.map { user ->
                val contactName = dustContactsRepository.getPhoneContacts().value
                    ?.firstOrNull { it.id == user.contactId }
                    ?.contactName
                // Carries over the name of the phone contact whose id matches contactId, or null
                // if none matches.
                user.copy(contactName = contactName)
            }?.toList() ?: listOf()
        )

        (chatsSearchResults as MutableLiveData<List<Chat>>).accept(
            chatListRepository.getAllChats().value?.filter {
                it.title.lowercase(Locale.getDefault()).contains(searchTerm, true)
            }?.take(5)?.toList() ?: listOf()
        )
    }

    private fun notIncluded(searchResults: List<Contact>, searchUser: SearchUser): Boolean {
        return searchResults.firstOrNull {
            it.username_ == searchUser.username_
        } == null
    }

    /**
     * Works on a copy of the current selection and always republishes it. Checking adds only an
     * absent item below maxParticipants. With maxParticipants 3 and three selected, checking a
     * fourth republishes the same three. Unchecking removes the item if present.
     */
    override fun selectItem(item: Displayable, checked: Boolean) {
        val selectedItems = selectedItems.value?.toMutableList() ?: mutableListOf()

        if (checked) {
            if (selectedItems.size < maxParticipants) {
                if (!selectedItems.contains(item)) {
                    selectedItems.add(item)
                }
            } else {
                (this.selectedItems as MutableLiveData<List<Displayable>>).accept(selectedItems)
                return
            }
        } else {
            if (selectedItems.contains(item)) {
                selectedItems.remove(item)
            }
        }
        (this.selectedItems as MutableLiveData<List<Displayable>>).accept(selectedItems)
    }

    /**
     * Applies from the next emission or query; lists already published are not refiltered.
     */
    fun setFilterIds(filterIds: List<String>) {
        this.filterIds = filterIds
    }

}
