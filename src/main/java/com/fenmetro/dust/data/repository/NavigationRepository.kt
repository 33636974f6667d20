/*
 * Carries navigation commands from any caller to observers of navigationEventStream; openChatRoom
 * wraps a Chat in an OpenChatNavEvent.
 */
package com.fenmetro.dust.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenmetro.dust.data.NavigationEvent
import com.fenmetro.dust.data.OpenChatNavEvent
import com.fenmetro.dust.model.Chat
import com.fenmetro.dust.utils.extensions.accept
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NavigationRepository @Inject constructor() : Repository {

    /**
     * Typed as LiveData for observers, but always holds a MutableLiveData, which navigateTo casts
     * back to push events.
     */
    var navigationEventStream: LiveData<NavigationEvent> = MutableLiveData()

    fun navigateTo(command: NavigationEvent) {
        (navigationEventStream as MutableLiveData).accept(command)
    }

    override fun clear() {
        // Observers still attached to the old stream get no further events and must re-read this
        // property.
        navigationEventStream = MutableLiveData()
    }

    fun openChatRoom(chat: Chat) {
        navigateTo(OpenChatNavEvent(chat))
    }
}
