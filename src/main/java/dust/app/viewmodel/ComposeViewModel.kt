/*
 * Drives the new-chat compose screen: it merges server user search with the followed contacts,
 * tracks which people are selected, and starts a one-to-one or group conversation from that
 * selection. Each query and response pair from the search repository updates both the
 * followed-contact matches and the server hits, so a search emission refreshes both lists for the
 * same query. Selection is capped at the remote-config participant limit, and updateData turns a
 * list of items into button, limit and counter state. Being a singleton, the selection stays until
 * clearSelected runs.
 */
package dust.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import dust.domain.RemoteConfigPort
import dust.domain.UseCases
import dust.domain.data.Chat
import dust.domain.data.Contact
import dust.domain.data.Displayable
import dust.domain.data.SearchUser
import dust.domain.repositories.DustContactsRepository
import dust.domain.repositories.DustInAppNotificationsRepository
import dust.domain.repositories.MixpanelRepository
import dust.domain.repositories.SearchContactsRepository
import dust.domain.viewmodel.accept
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ComposeViewModel @Inject constructor(
    private val searchContactsRepository: SearchContactsRepository,
    private val dustContactsRepository: DustContactsRepository,
    private val mixpanel: MixpanelRepository,
    private val useCases: UseCases,
    notificationsRepository: DustInAppNotificationsRepository,
    remoteConfigPort: RemoteConfigPort) : InAppNotificationsViewModel(notificationsRepository), SearchResultsViewModelInterface {

    /**
     * Runs each time the search repository emits a query and response pair: the query refreshes
     * dustContactSearchResults, then hits whose username_ is already in following are dropped and
     * at most five are kept; with no following list yet, nothing is dropped.
     */
    override val allDustUsersSearchResults: LiveData<List<SearchUser>> = Transformations.map(searchContactsRepository.searchResults) {
        updateQuery(it.first)

        it.second.hits
                .filter { dustContactsRepository.following.value?.let { dustContacts -> notIncluded(dustContacts, it) } ?: true }
                .take(5)
    }

    override val addressBookSearchResults: LiveData<List<Contact>> = MutableLiveData()
    override var dustContactSearchResults: LiveData<List<Contact>> = MutableLiveData()
    override val chatsSearchResults: LiveData<List<Chat>> = MutableLiveData()
    override val selectedItems: LiveData<List<Displayable>> = MutableLiveData()
    val nextButtonEnabled: MutableLiveData<Boolean> = MutableLiveData()
    val participantCountFull: MutableLiveData<Boolean> = MutableLiveData()
    val participantCount: MutableLiveData<String> = MutableLiveData()

    init {
        // Seeds every result list and the selection with empty lists so observers get a value
        // before any search.
        clear()
        clearSelected()
    }

    fun clearRepo() {
        searchContactsRepository.clear()
    }

    private var queryText: String = ""
    val MAX_PARTICIPANT_COUNT = remoteConfigPort.getMaxGroupParticipants()

    fun clearSelected() {
        (selectedItems as MutableLiveData).accept(ArrayList())
    }

    override fun clear() {
        (addressBookSearchResults as MutableLiveData).accept(listOf())
        (dustContactSearchResults as MutableLiveData).accept(listOf())
        (allDustUsersSearchResults as MutableLiveData).accept(listOf())
        (chatsSearchResults as MutableLiveData).accept(listOf())
    }

    fun updateQuery(queryText: String) {
        this.queryText = queryText

        // A blank query shows the whole following list instead of matches; otherwise display names
        // are matched case-insensitively and only the first five kept, e.g. query an matches Ann
        // and Dana.
        if (queryText.isBlank()) {
            clear()
            (dustContactSearchResults as MutableLiveData).accept(dustContactsRepository.following.value
                    ?: listOf())
        } else {
            val filteredDustUserContacts = dustContactsRepository.following.value
                    ?.filter { it.displayName.contains(queryText, true) }
                    ?.take(5)

            (dustContactSearchResults as MutableLiveData).accept(filteredDustUserContacts
                    ?: listOf())
        }
    }

    private fun notIncluded(searchResults: List<Contact>, searchUser: SearchUser): Boolean {
        return searchResults
                .find { it.username_ == searchUser.username_ } == null
    }

    fun createConversation(): Boolean {
        val chatParticipants = selectedItems.value
        // Returns true as soon as the conversation is requested, before the use case calls back
        // with the new chat; a null or empty selection returns false and starts nothing.
        return if (chatParticipants != null && chatParticipants.isNotEmpty()) {
            if (chatParticipants.size == 1) {
                useCases.startConversation(chatParticipants[0].id) {
                    mixpanel.trackCreateChat(it.conversationId)
                }
            } else if (chatParticipants.size > 1) {
                val participantUsernames = chatParticipants
                        .map { it.id }.toTypedArray()
                useCases.startGroupConversation(participantUsernames, { it ->
                    mixpanel.trackCreateGroupChat(it.conversationId, chatParticipants.size)
                })
            }
            true
        } else false
    }

    override fun selectItem(item: Displayable, checked: Boolean) {
        val currentSelectedItems = selectedItems.value?.toMutableList()
                ?: mutableListOf()
        // At the limit a new check is refused but the unchanged list is republished, e.g. with a
        // limit of 10 and 10 selected, checking another keeps the same 10; unchecking is never
        // blocked.
        if (checked && currentSelectedItems.size >= MAX_PARTICIPANT_COUNT) {
            (selectedItems as MutableLiveData).accept(currentSelectedItems)
            return
        }
        if (checked) {
            if (!currentSelectedItems.contains(item))
                currentSelectedItems.add(item)
        } else {
            if (currentSelectedItems.contains(item))
                currentSelectedItems.remove(item)
        }

        (selectedItems as MutableLiveData).accept(currentSelectedItems)
    }

    fun updateData(items: List<Displayable>) {
        nextButtonEnabled.postValue(items.isNotEmpty())
        participantCountFull.accept(items.size >= MAX_PARTICIPANT_COUNT)

        // The counter appears only for two or more items, e.g. 3 items with a limit of 10 shows
        // 3/10; one or none shows an empty string.
        if(items.size >= 2)
            participantCount.accept("${items.size}/$MAX_PARTICIPANT_COUNT")
        else
            participantCount.accept("")
    }
}
