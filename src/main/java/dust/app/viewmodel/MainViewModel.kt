/*
 * Extends the notification ViewModel with bottom-menu navigation events and watchdog registration,
 * both taken directly from their repositories. Of the constructor's repositories, only the
 * watchdog one is kept as a property, and the other two are passed on or read once.
 */
package dust.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import dust.domain.data.WatchdogRegistration
import dust.domain.navigation.NavigationEvent
import dust.domain.repositories.DustInAppNotificationsRepository
import dust.domain.repositories.NavigationRepository
import dust.domain.repositories.WatchdogRepository

import javax.inject.Inject

class MainViewModel @Inject constructor(
    watchdogRepository: WatchdogRepository,
    bottomMenuRepository: NavigationRepository,
    notificationsRepository: DustInAppNotificationsRepository
) : InAppNotificationsViewModel(notificationsRepository) {

    val watchdogRepository = watchdogRepository

    val navigationEventStream: LiveData<NavigationEvent> =
        bottomMenuRepository.navigationEventStream

    /**
     * This is the repository's own MutableLiveData object, so values set through it are seen by
     * every other observer of that repository field.
     */
    val watchdogRegistration: MutableLiveData<WatchdogRegistration> =
        watchdogRepository.watchdogRegistration

}
