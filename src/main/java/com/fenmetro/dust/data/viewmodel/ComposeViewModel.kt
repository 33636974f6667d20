/*
 * Drives a compose screen where the user searches for people and picks participants for a new
 * direct or group conversation. Search responses from the contacts search repository pass through
 * allDustUsersSearchResults, whose mapping also re-filters the followed contacts through
 * updateQuery. selectItem keeps selectedItems within the remote-config participant limit.
 * updateData turns a selection into button and counter state, and createConversation starts the
 * conversation through the use cases and records it with the analytics repository.
 */
package com.fenmetro.dust.data.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.fenmetro.dust.data.adapter.RemoteConfigPort
import com.fenmetro.dust.data.manager.UseCases
import com.fenmetro.dust.data.repository.DustContactsRepository
import com.fenmetro.dust.data.repository.DustInAppNotificationsRepository
import com.fenmetro.dust.data.repository.MixpanelRepository
import com.fenmetro.dust.data.repository.SearchContactsRepository
import com.fenmetro.dust.model.Chat
import com.fenmetro.dust.model.Contact
import com.fenmetro.dust.model.Displayable
import com.fenmetro.dust.model.SearchUser
import com.fenmetro.dust.utils.extensions.accept

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ComposeViewModel @Inject constructor(
    private val searchContactsRepository: SearchContactsRepository,
    private val dustContactsRepository: DustContactsRepository,
    private val mixpanel: MixpanelRepository,
    private val useCases: UseCases,
    notificationsRepository: DustInAppNotificationsRepository,
    remoteConfigPort: RemoteConfigPort
): InAppNotificationsViewModel(notificationsRepository),
    SearchResultsViewModelInterface {

    override var dustContactSearchResults: LiveData<List<Contact>> = MutableLiveData()
    override val addressBookSearchResults: LiveData<List<Contact>> = MutableLiveData()
    override val chatsSearchResults: LiveData<List<Chat>> = MutableLiveData()
    override val selectedItems: LiveData<List<Displayable>> = MutableLiveData()

    /**
     * Maps each (query, response) pair: it first updates the followed-contact results for that
     * query, then keeps at most 5 hits that are not already followed. If following has no value,
     * every hit passes. The mapping runs only while this LiveData has an active observer.
     */
    override val allDustUsersSearchResults: LiveData<List<SearchUser>> =
        Transformations.map(searchContactsRepository.searchResults) { response ->
            updateQuery(response.first)
            response.second.hits.filter { hit ->
                dustContactsRepository.following.value?.notIncluded(hit) ?: true
            }.take(5)
        }

    val nextButtonEnabled = MutableLiveData<Boolean>()
    val participantCountFull = MutableLiveData<Boolean>()
    val participantCount = MutableLiveData<String>()
    private var queryText: String = ""
    /**
     * Upper bound on selected participants, read once at construction.
     */
    private val maxParticipants = remoteConfigPort.getMaxGroupParticipants()

    /**
     * Starts every result list and the selection as empty lists, so observers never receive null
     * from these.
     */
    init {
        clear()
        clearSelected()
    }

    fun clearRepo() = searchContactsRepository.clear()

    fun clearSelected() {
        (selectedItems as MutableLiveData<List<Displayable>>) accept arrayListOf()
    }

    /**
     * Casting allDustUsersSearchResults works because Transformations.map returns a
     * MediatorLiveData, a MutableLiveData subclass. The next search response overwrites this empty
     * value.
     */
    override fun clear() {
        (addressBookSearchResults as MutableLiveData<List<Contact>>) accept emptyList()
        (dustContactSearchResults as MutableLiveData<List<Contact>>) accept emptyList()
        (allDustUsersSearchResults as MutableLiveData<List<SearchUser>>) accept emptyList()
        (chatsSearchResults as MutableLiveData<List<Chat>>) accept emptyList()
    }

    /**
     * A blank query shows the whole following list. Otherwise it keeps contacts whose displayName
     * contains the query, ignoring case, up to 5. Example: query "an" with following [Ana, Dan,
     * Bob] gives [Ana, Dan].
     */
    fun updateQuery(queryText: String) {
        this.queryText = queryText
        if (queryText.isBlank()) {
            clear()
            (dustContactSearchResults as MutableLiveData<List<Contact>>) accept (dustContactsRepository.following.value ?: emptyList())
        } else {
            val dustContactSearchResults = dustContactsRepository.following.value
                    ?.filter { contact ->
                        contact.displayName.contains(queryText, ignoreCase = true)
                    }
                    ?.take(5)
                    ?: emptyList()

            (this.dustContactSearchResults as MutableLiveData<List<Contact>>) accept dustContactSearchResults
        }
    }

    /**
     * True when no followed contact has the same username_ as the search hit.
     */
    private fun List<Contact>.notIncluded(searchUser: SearchUser) =
        find { contact -> contact.username_ == searchUser.username_ } == null

    /**
     * @return true if there were selected items to start a conversation with
     */
    fun createConversation(): Boolean {
        val participants = selectedItems.value
        // The return value reflects only whether anything was selected, not whether the
        // conversation was created.
        return if (participants.isNullOrEmpty()) {
            false
        } else {
            // One participant starts a direct conversation and more than one a group. Each
            // analytics callback receives the new conversation's conversationId.
            if (participants.size == 1) {
                useCases.startConversation(participants[0].id) {
                    mixpanel.trackCreateChat(it.conversationId)
                }
            } else if (participants.size > 1){
                useCases.startGroupConversation(*participants.map { it.id }.toTypedArray()) {
                    mixpanel.trackCreateGroupChat(it.conversationId, participants.size)
                }
            }
            true
        }
    }

    override fun selectItem(item: Displayable, checked: Boolean) {
        // Works on a copy, so each emission is a new list instance.
        val list= selectedItems.value?.toMutableList() ?: mutableListOf()
        // Checking an item at the limit re-emits the unchanged list without adding it. Example:
        // with a limit of 3 and 3 selected, a fourth check leaves 3. Unchecking always applies,
        // and an item already present is not added twice.
        if (checked && list.size >= maxParticipants) {
            (selectedItems as MutableLiveData<List<Displayable>>) accept list
            return
        }
        if (checked) {
            if (!list.contains(item))
                list.add(item)
        } else {
            if (list.contains(item))
                list.remove(item)
        }
        (selectedItems as MutableLiveData<List<Displayable>>) accept list
    }

    /**
     * Example with a limit of 10: 1 item enables next and shows an empty count, 3 items show
     * "3/10", and 10 items also set participantCountFull to true.
     */
    fun updateData(items: List<Displayable>) {
        // postValue sets the value asynchronously on the main thread, so it may land after the
        // updates below.
        nextButtonEnabled.postValue(items.isNotEmpty())
        participantCountFull accept (items.size >= maxParticipants)
        if (items.size >= 2) {
            participantCount accept "${items.size}/$maxParticipants"
        } else {
            participantCount accept ""
        }
    }
}
