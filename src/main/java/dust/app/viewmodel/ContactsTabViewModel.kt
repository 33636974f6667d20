/*
 * Holds tab state for the people screen: which sub-panel, following or followers, is shown and
 * whether the contact sync animation runs. The panel LiveData belongs to the contacts repository,
 * so the reset to FOLLOWING in init is seen by anyone else observing it. A socket subscription,
 * disposed in onCleared, turns the animation off after contact matching finishes.
 */
package dust.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dust.domain.ContactMatchingCompleteEvent
import dust.domain.SocketPort
import dust.domain.repositories.DustContactsRepository
import dust.domain.repositories.DustContactsRepository.PeopleTabSubPanel
import dust.domain.utils.uiThread
import dust.domain.viewmodel.accept
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class ContactsTabViewModel @Inject constructor(
        val dustContactsRepository: DustContactsRepository,
        socketPort: SocketPort) : ViewModel() {
    internal var showContactSyncAnimation: LiveData<Boolean> = MutableLiveData()
    val followingOrFollowers: MutableLiveData<PeopleTabSubPanel> = dustContactsRepository.followingOrFollowers

    init {
        (showContactSyncAnimation as MutableLiveData).accept(false)
        followingOrFollowers.accept(PeopleTabSubPanel.FOLLOWING)
    }

    // Stops the sync animation once contact matching completes
    private val disposable: Disposable = socketPort.getSocketStream()
            .filter {
                it is ContactMatchingCompleteEvent
            }.switchMap {
                // switchMap drops a following fetch still in flight when a newer event arrives; a
                // failed fetch becomes empty, so the stream survives but that event leaves the
                // animation on.
                dustContactsRepository.getFollowing().toObservable()
                        .onErrorResumeNext(Observable.empty())
            }
            .subscribe {
                uiThread {
                    (showContactSyncAnimation as MutableLiveData).accept(false)
                }
            }

    fun showFollowing() {
        followingOrFollowers.accept(PeopleTabSubPanel.FOLLOWING)

    }

    fun showFollowers() {
        followingOrFollowers.accept(PeopleTabSubPanel.FOLLOWERS)
    }

    /**
     * Sets value directly, so this and onContactSyncStop must be called on the main thread.
     */
    fun onContactSyncStart() {
        (showContactSyncAnimation as MutableLiveData).value = true
    }

    fun onContactSyncStop() {
        (showContactSyncAnimation as MutableLiveData).value = false
    }

    override fun onCleared() {
        super.onCleared()
        disposable.dispose()
    }

}
