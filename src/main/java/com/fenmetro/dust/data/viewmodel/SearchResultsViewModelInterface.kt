/*
 * Declares the read-only result lists and current selection that a search screen observes, plus
 * the clear and selection calls it makes, as implemented by SearchContactsViewModel.
 */
package com.fenmetro.dust.data.viewmodel

import androidx.lifecycle.LiveData

import com.fenmetro.dust.model.Chat
import com.fenmetro.dust.model.Contact
import com.fenmetro.dust.model.Displayable
import com.fenmetro.dust.model.SearchUser

interface SearchResultsViewModelInterface {
    val addressBookSearchResults: LiveData<List<Contact>>
    val dustContactSearchResults: LiveData<List<Contact>>
    val allDustUsersSearchResults: LiveData<List<SearchUser>>
    val chatsSearchResults: LiveData<List<Chat>>
    val selectedItems: LiveData<List<Displayable>>

    fun clear()
    fun selectItem(item: Displayable, checked: Boolean)
}
