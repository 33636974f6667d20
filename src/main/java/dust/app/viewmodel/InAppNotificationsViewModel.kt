/*
 * Exposes the repository's in-app notifications to the UI, keyed by string, and turns opening a
 * notification into a Chat posted on navigation. The repository subscription starts in init with
 * this ViewModel's CompositeDisposable, and onCleared clears that disposable along with every chat
 * lookup. The class is open with a protected constructor so subclasses can extend it.
 */
package dust.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.fenmetro.dust.dustcore.manager.NotificationSoundManager

import dust.domain.data.Chat
import dust.domain.data.NotificationSound
import dust.domain.repositories.DustInAppNotificationsRepository
import dust.domain.repositories.InAppNotification
import dust.domain.repositories.MediaRepository
import dust.domain.viewmodel.accept

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.ConcurrentHashMap

import javax.inject.Inject

open class InAppNotificationsViewModel @Inject protected constructor(
    private val notificationsRepository: DustInAppNotificationsRepository
) : ViewModel() {

    /**
     * Field-injected, so getNotificationSound throws UninitializedPropertyAccessException if it is
     * called before injection.
     */
    @Inject
    lateinit var notificationSoundSoundManager: NotificationSoundManager

    private val compositeDisposable = CompositeDisposable()
    /**
     * Open so subclasses can override it. Its keys are the same strings passed to deleteItem,
     * getChat and setFeedbackPerformed.
     */
    open val notifications: LiveData<ConcurrentHashMap<String, InAppNotification>> =
        notificationsRepository.notifications
    val navigation = MutableLiveData<Chat>()

    init {
        // The repository receives this ViewModel's disposable, so whatever it adds there is
        // disposed in onCleared.
        notificationsRepository.subscribe(compositeDisposable)
    }

    fun getNotificationSound(): NotificationSound {
        return notificationSoundSoundManager.sound
    }

    fun deleteItem(key: String) = notificationsRepository.deleteItem(key)

    fun navigateConversation(key: String) {
        // Runs on the io scheduler and does nothing on error. The notification is deleted only
        // after the chat has been handed to navigation.
        compositeDisposable.add(notificationsRepository.getChat(key)
            .subscribeOn(Schedulers.io())
            .subscribe { chat, error ->
                if (error != null) return@subscribe
                navigation.accept(chat)
                notificationsRepository.deleteItem(key)
            })
    }

    fun setFeedbackPerformed(key: String) = notificationsRepository.setFeedbackPerformed(key)

    fun getMediaRepo(): MediaRepository {
        return notificationsRepository.mediaRepository
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }

}
