/*
 * Declares what a search results screen observes: read-only LiveData lists of address book
 * contacts, followed contacts, users and chats plus the current selection, with selectItem and
 * clear as the ways to change them.
 */
package dust.app.viewmodel

import androidx.lifecycle.LiveData
import dust.domain.data.Chat
import dust.domain.data.Contact
import dust.domain.data.Displayable
import dust.domain.data.SearchUser

interface SearchResultsViewModelInterface {
    val addressBookSearchResults: LiveData<List<Contact>>
    val dustContactSearchResults: LiveData<List<Contact>>
    val allDustUsersSearchResults: LiveData<List<SearchUser>>
    val chatsSearchResults: LiveData<List<Chat>>
    val selectedItems: LiveData<List<Displayable>>

    fun selectItem(item: Displayable, checked: Boolean)
    fun clear()
}
