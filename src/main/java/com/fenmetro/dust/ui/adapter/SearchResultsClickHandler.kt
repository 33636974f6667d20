/*
 * Turns taps on search results into actions, choosing by the runtime type of each pair's second
 * element. Users, contacts and chats are sent to the use cases to start or open conversations and
 * show profiles, and selection changes go to the view model.
 */
package com.fenmetro.dust.ui.adapter

import com.fenmetro.dust.data.manager.UseCases
import com.fenmetro.dust.data.viewmodel.SearchResultsViewModelInterface
import com.fenmetro.dust.model.Chat
import com.fenmetro.dust.model.Contact
import com.fenmetro.dust.model.Displayable
import com.fenmetro.dust.model.SearchUser

import kotlin.Pair

class SearchResultsClickHandler(private val viewModel: SearchResultsViewModelInterface,
								private val useCases: UseCases) : SearchResultsClickInterface {

	/**
	 * Only Displayable items can be selected; null or other items are ignored.
	 */
	override fun onItemSelected(item: Pair<Int, Any>?, checked: Boolean) {
		(item?.second as? Displayable)?.let { viewModel.selectItem(it, checked) }
	}

	/**
	 * Users and contacts start a conversation by id, a chat opens the existing one, and any other
	 * type does nothing.
	 */
	override fun onSearchResultClick(item: Pair<Int, Any>?) {
		val obj = item?.second
		if (obj is SearchUser) {
			useCases.startConversation(userId = obj.id)
		} else if (obj is Contact) {
			useCases.startConversation(userId = obj.id)
		} else if (obj is Chat) {
			useCases.openConversation(chat = obj)
		}
	}

	override fun onProfileImageClick(item: Pair<Int, Any>?) {
		val obj = item?.second
		if (obj is Contact) {
			// A contact without a username shows a fixed error text in its place.
			useCases.showProfile(obj.username ?: "Error: no username found", obj.photoURL, obj.id)
		} else if (obj is SearchUser) {
			useCases.showProfile(obj.username_, obj.photoURL_, obj.id)
		} else if (obj is Chat) {
			useCases.showProfile(chat = obj)
		}
	}

	private fun inviteContact(contact: Contact) {
		useCases.invite(contact.phoneNumber)
	}

	private fun syncContacts() {
		useCases.hideSoftKeyboard()
		viewModel.clear()
		useCases.syncContacts()
	}
}
