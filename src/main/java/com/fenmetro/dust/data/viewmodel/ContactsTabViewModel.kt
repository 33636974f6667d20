/*
 * Backs the contacts tab by holding which sub-panel is shown, following or followers, and whether
 * the contact-sync animation runs. It starts on FOLLOWING with the animation off. It then listens
 * on the socket stream for contact-matching completion, refetches the following list each time and
 * turns the animation off. The socket subscription is disposed in onCleared.
 */
package com.fenmetro.dust.data.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.fenmetro.dust.data.repository.DustContactsRepository
import com.fenmetro.dust.network.ContactMatchingCompleteEvent
import com.fenmetro.dust.network.SocketPort
import com.fenmetro.dust.utils.extensions.accept
import com.fenmetro.dust.utils.uiThread

import io.reactivex.disposables.Disposable

import javax.inject.Inject

class ContactsTabViewModel @Inject constructor(
    val dustContactsRepository: DustContactsRepository,
    socketPort: SocketPort
): ViewModel() {

    val followingOrFollowers = dustContactsRepository.followingOrFollowers

    private val disposable: Disposable

    internal val showContactSyncAnimation: LiveData<Boolean> = MutableLiveData()

    init {
        (showContactSyncAnimation as MutableLiveData<Boolean>) accept false
        followingOrFollowers accept DustContactsRepository.PeopleTabSubPanel.FOLLOWING
        // After each ContactMatchingCompleteEvent, switches to fetchFollowing() and drops the previous
        // source. Each emission hides the sync animation on the UI thread.
        disposable = socketPort.socketStream
            .filter { it is ContactMatchingCompleteEvent }
            .switchMap {
                dustContactsRepository.fetchFollowing().toObservable()
            }.subscribe {
                // uiThread is needed because this chain never switches to the main thread before
                // subscribe.
                uiThread { (showContactSyncAnimation as MutableLiveData<Boolean>) accept false }
            }

    }

    fun showFollowing() {
        followingOrFollowers accept DustContactsRepository.PeopleTabSubPanel.FOLLOWING

    }

    fun showFollowers() {
        followingOrFollowers accept DustContactsRepository.PeopleTabSubPanel.FOLLOWERS
    }

    /**
     * Uses setValue, so this must be called on the main thread. onContactSyncStop has the same
     * requirement.
     */
    fun onContactSyncStart() {
        (showContactSyncAnimation as MutableLiveData<Boolean>).value = true
    }

    fun onContactSyncStop() {
        (showContactSyncAnimation as MutableLiveData<Boolean>).value = false
    }

    override fun onCleared() {
        super.onCleared()
        disposable.dispose()
    }
}
