package app.blasts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.ConversationCache
import app.chat.InAppNotification
import app.chat.MediaRepository
import app.session.NotificationSoundManager
import app.ui.LiveDataUtils
import com.fenmetro.dust.model.Chat
import com.fenmetro.dust.model.NotificationSound
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap

/**
 * Base of the screens' view models that show in-app notification banners: the banners, the chat a
 * tapped banner opens, and the sound they play.
 */
open class BaseViewModel(private val notificationsRepository: ConversationCache) : ViewModel() {

    /**
     * Set after construction by the view model's factory.
     */
    lateinit var notificationSoundManager: NotificationSoundManager
    private val disposables = CompositeDisposable()

    @Suppress("UNCHECKED_CAST")
    val entries: LiveData<ConcurrentHashMap<String, InAppNotification>> =
        notificationsRepository.cacheLiveData as LiveData<ConcurrentHashMap<String, InAppNotification>>
    val chat = MutableLiveData<Chat?>()

    open fun getUiState(): LiveData<ConcurrentHashMap<String, InAppNotification>> = entries

    init {
        notificationsRepository.subscribe(disposables)
    }

    /**
     * Publishes the banner's chat for opening and drops the banner.
     */
    fun openChat(key: String) {
        disposables.add(notificationsRepository.loadChat(key)
            .subscribeOn(Schedulers.io())
            .subscribe { loaded, error ->
                if (error != null) return@subscribe
                LiveDataUtils.setValue(chat, loaded as Chat?)
                notificationsRepository.removeFromCache(key)
            })
    }

    fun removeContact(key: String) {
        notificationsRepository.removeFromCache(key)
    }

    fun markAsRead(key: String) {
        notificationsRepository.markEntryRead(key)
    }

    fun getAvatarSource(): MediaRepository = notificationsRepository.mediaRepository

    fun getNotificationSound(): NotificationSound = notificationSoundManager.sound

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
