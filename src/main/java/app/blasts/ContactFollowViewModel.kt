/*
 * Keeps a loading flag and the follow-tab selection for a follow screen, and reloads contacts
 * whenever the socket stream reports that contact matching is complete. The init block resets both
 * values, sets the tab to FOLLOWING, then subscribes to the socket; onCleared disposes that
 * subscription. The tab LiveData belongs to the ContactsViewModel passed in, so other readers of
 * it see tab changes made here.
 */
package app.blasts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.ContactsViewModel
import app.chat.ContactsViewModel.ContactTab
import app.ui.LiveDataUtils
import app.analytics.ThreadUtils
import com.fenmetro.dust.network.ContactMatchingCompleteEvent
import com.fenmetro.dust.network.SocketPort
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class ContactFollowViewModel(
    private val dustContactsRepository: ContactsViewModel,
    socketPort: SocketPort,
) : ViewModel() {

    private val loading = MutableLiveData<Boolean>()
    private val followType = dustContactsRepository.followType
    private val socketSubscription: Disposable

    init {
        LiveDataUtils.setValue(loading, false)
        LiveDataUtils.setValue(followType, ContactTab.FOLLOWING)
        socketSubscription = socketPort.socketStream
            .filter { it is ContactMatchingCompleteEvent }
            .flatMap {
                // A failed reload turns into an empty Observable, so the subscription survives for
                // later events, but the loading flag is left unchanged for that reload.
                getRepository().loadContacts().toObservable()
                    .onErrorResumeNext(Observable.empty())
            }.subscribe {
                // loading is only set to false after a reload emits, and that write is routed onto
                // the main thread.
                ThreadUtils.runOnMainThread {
                    LiveDataUtils.setValue(loading, false)
                }
            }
    }

    override fun onCleared() {
        super.onCleared()
        socketSubscription.dispose()
    }

    fun getRepository(): ContactsViewModel = dustContactsRepository

    fun getFollowType() = followType

    fun startLoading() {
        loading.value = true
    }

    fun stopLoading() {
        loading.value = false
    }

    fun showFollowers() {
        LiveDataUtils.setValue(followType, ContactTab.FOLLOWERS)
    }

    fun showFollowing() {
        LiveDataUtils.setValue(followType, ContactTab.FOLLOWING)
    }
}
