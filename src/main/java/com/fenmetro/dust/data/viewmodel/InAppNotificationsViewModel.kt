/*
 * Exposes the repository's in-app notification map and turns a selected notification into a chat
 * on the navigation LiveData. In init the repository is subscribed with this view model's
 * CompositeDisposable, so its subscriptions end when onCleared clears it. Deleting an item and
 * marking feedback as done pass straight to the repository. The notification sound comes from a
 * field-injected manager, which must be set before notificationSound is read.
 */
package com.fenmetro.dust.data.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenmetro.dust.data.manager.NotificationSoundManager
import com.fenmetro.dust.data.repository.DustInAppNotificationsRepository
import com.fenmetro.dust.data.repository.InAppNotification
import com.fenmetro.dust.data.repository.MediaRepository
import com.fenmetro.dust.model.Chat
import com.fenmetro.dust.model.NotificationSound
import com.fenmetro.dust.utils.extensions.accept
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject

open class InAppNotificationsViewModel @Inject protected constructor(
    private val notificationsRepository: DustInAppNotificationsRepository
) : ViewModel() {
    @Inject
    lateinit var notificationSoundSoundManager: NotificationSoundManager
    private val compositeDisposable = CompositeDisposable()
    /**
     * Open so that subclasses can supply a different notification source.
     */
    open val notifications: LiveData<ConcurrentHashMap<String, InAppNotification>> =
        notificationsRepository.notifications
    val navigation = MutableLiveData<Chat>()

    init {
        notificationsRepository.subscribe(compositeDisposable)
    }

    // Posts the chat for navigation and removes its notification
    fun navigateConversation(key: String) {
        // Runs on the io scheduler and does nothing on error. This subscription is added
        // to compositeDisposable, so onCleared cancels it. The notification is deleted
        // after the chat is posted.
        compositeDisposable.add(notificationsRepository.getChat(key)
            .subscribeOn(Schedulers.io())
            .subscribe { user, error ->
                if (error != null) return@subscribe
                navigation.accept(user)
                notificationsRepository.deleteItem(key)
            })
    }

    fun deleteItem(key: String) {
        notificationsRepository.deleteItem(key)
    }

    fun setFeedbackPerformed(key: String) {
        notificationsRepository.setFeedbackPerformed(key)
    }

    fun getMediaRepo(): MediaRepository = notificationsRepository.mediaRepository

    /**
     * Reading this before injection throws UninitializedPropertyAccessException, because the
     * manager is a lateinit field.
     */
    val notificationSound: NotificationSound
        get() {
            return notificationSoundSoundManager.sound
        }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }
}
