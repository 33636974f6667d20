/*
 * Turns taps in a search results list into use-case calls and changes to the view model's
 * selection. Each callback receives a Pair whose second element is the tapped item. The Int first
 * element is not read here, and the item's runtime class picks the action.
 */
package com.fenmetro.dust.dustapp.adapters

import dust.app.viewmodel.SearchResultsViewModelInterface
import dust.domain.UseCases
import dust.domain.data.Chat
import dust.domain.data.Contact
import dust.domain.data.Displayable
import dust.domain.data.SearchUser

class SearchResultsClickHandler constructor(
        private var viewModel: SearchResultsViewModelInterface,
        private var useCases: UseCases
) : SearchResultsClickInterface {

    override fun onSearchResultClick(item: Pair<Int, Any?>?) {
        // A null pair, a null item or an item of any other class is ignored. Users and contacts
        // start a conversation by id, while a chat opens the existing conversation.
        if (item != null && item.second != null) {
            when (item.second) {
                is SearchUser -> this.useCases.startConversation((item.second as SearchUser).id)
                is Contact -> this.useCases.startConversation((item.second as Contact).id)
                is Chat -> this.useCases.openConversation(item.second as Chat)
            }
        }
    }

    override fun onItemSelected(item: Pair<Int, Any?>?, checked: Boolean) {
        val displayable = item?.second

        // Only Displayable items can be selected; anything else is ignored.
        if (displayable is Displayable) {
            viewModel.selectItem(displayable, checked)
        }
    }

    override fun onProfileImageClick(item: Pair<Int, Any?>?) {

        when (item?.second) {
            is Contact -> {
                // A contact without a username still gets a profile screen, with placeholder text
                // in place of the name.
                val contact = item.second as Contact
                this.useCases.showProfile(contact.username
                        ?: "Error: no username found",
                        contact.photoURL, contact.id)
            }
            is SearchUser -> this.useCases.showProfile((item.second as SearchUser).username_, (item.second as SearchUser).photoURL_, (item.second as SearchUser).id)
            is Chat -> this.useCases.showProfile(item.second as Chat)
        }
    }


    private fun inviteContact(item: Contact) {
        this.useCases.invite(item.phoneNumber)
    }

    /**
     * Hides the keyboard and empties the view model before starting a contact sync.
     */
    private fun syncContacts() {
        useCases.hideSoftKeyboard()
        viewModel.clear()
        useCases.syncContacts()
    }

}
