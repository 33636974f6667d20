/*
 * Backs a profile screen for another user: initialize loads the relationship with that user
 * through the contacts repository, loadInfo shows a cached account at once and then replaces it
 * with a fresh fetch, and the friend, block and chat actions pass straight through to repositories
 * or use cases. Relationship state (counts, friend and block flags) is read directly from the
 * contacts repository, so it is shared with anything else holding that repository. onDestroy sends
 * a changed block status on to the chat list, and onCleared disposes a pending account fetch.
 */
package dust.app.viewmodel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustcore.datastore.AccountStore
import dust.domain.UseCases
import com.fenmetro.dust.model.Account
import dust.domain.data.ChatBlockModel
import dust.domain.navigation.PeopleTabNavEvent
import dust.domain.repositories.ChatListRepository
import dust.domain.repositories.DustContactsRepository
import dust.domain.repositories.DustUserAccountRepository
import dust.domain.repositories.NavigationRepository
import dust.domain.viewmodel.accept
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ProfileViewModel @Inject constructor(
    val accountStore: AccountStore,
    private val contactsRepository: DustContactsRepository,
    private val dustChatListRepository: ChatListRepository,
    private val dustUserAccountRepository: DustUserAccountRepository,
    private val navigationRepository: NavigationRepository,
    private val useCases: UseCases
) : ViewModel() {

    var currentChat = dustChatListRepository.currentChat

    //list counts
    val followingCount = contactsRepository.followingCount
    val followersCount = contactsRepository.followersCount
    val isFriends = contactsRepository.isFriends
    val isBlocked = contactsRepository.isBlocked

    val userAccount: Account? get() = accountStore.loggedInAccount
    val infoData = MutableLiveData<Account>()
    val isDeleted = MutableLiveData<Boolean>()
    private val disposables = CompositeDisposable()

    fun initialize(otherAccountId: String) {
        contactsRepository.getRelationship(otherAccountId)
    }

    fun onDestroy(otherAccountId: String) {
        // Only a block status that differs from oldBlockedStatus is pushed to the chat list; a
        // null or unchanged value sends nothing. For example, oldBlockedStatus false and isBlocked
        // true sends ChatBlockModel(true, otherAccountId).
        contactsRepository.isBlocked.value?.takeIf { it != contactsRepository.oldBlockedStatus }?.let {
            dustChatListRepository.changeBlockStatus(ChatBlockModel(it, otherAccountId))
        }
    }

    fun loadInfo(activity: Activity, id: String) {
        // get account from here.
        val account = dustUserAccountRepository.userAccounts[id]
        // A cached account is shown immediately; without one, a placeholder with empty strings and
        // null fields is emitted, so observers get a value before the fetch returns.
        if (account != null) infoData.accept(account)
        else infoData.accept(Account("", "", "", "", null, null, null))

        // fetch and push updates.
        dustUserAccountRepository.getAccount(id).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : SingleObserver<Account> {
                // The fetch runs on the io scheduler and delivers on the main thread; its
                // disposable is kept so onCleared can cancel a fetch still in flight.
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onSuccess(t: Account) {
                    infoData.accept(t)
                }

                override fun onError(e: Throwable) {
                    // Only an error whose message is exactly "value is null" counts as a deleted
                    // user. Any other error keeps infoData's last value, and is shown when no
                    // cached account is.
                    if (e.message == "value is null") {
                        //show error dialog here
                        useCases.showOnErrorDialog.postValue(activity.getString(R.string.error_user_deleted))
                        // A deleted user is flagged both on the shared chat list repository and on
                        // this screen's isDeleted.
                        dustChatListRepository.deletedUser.accept(true)
                        isDeleted.accept(true)
                    } else if (account == null) {
                        useCases.showOnErrorDialog.postValue(activity.getString(R.string.something_went_wrong))
                    }
                }
            })
    }

    fun addOrRemoveFriend(userId: String) {
        contactsRepository.addOrRemoveFriend(userId)
    }

    fun blockOrUnblockUser(userId: String) {
        contactsRepository.blockOrUnblockUser(userId)
    }

    fun startConversation(userId: String) {
        useCases.startConversation(userId)
    }

    fun openFollowing() {
        // The sub-panel is set before navigating, so it is already in place when the people tab is
        // shown.
        contactsRepository.followingOrFollowers.accept(DustContactsRepository.PeopleTabSubPanel.FOLLOWING)
        navigationRepository.navigateTo(PeopleTabNavEvent)
    }

    fun openFollowers() {
        contactsRepository.followingOrFollowers.accept(DustContactsRepository.PeopleTabSubPanel.FOLLOWERS)
        navigationRepository.navigateTo(PeopleTabNavEvent)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
