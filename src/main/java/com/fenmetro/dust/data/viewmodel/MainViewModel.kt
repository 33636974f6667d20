/*
 * Adds the bottom-menu navigation event stream from NavigationRepository to the notification
 * handling that it inherits from InAppNotificationsViewModel.
 */
package com.fenmetro.dust.data.viewmodel

import androidx.lifecycle.LiveData
import com.fenmetro.dust.data.NavigationEvent
import com.fenmetro.dust.data.repository.DustInAppNotificationsRepository
import com.fenmetro.dust.data.repository.NavigationRepository
import javax.inject.Inject

class MainViewModel @Inject constructor(
    bottomMenuRepository: NavigationRepository,
    notificationsRepository: DustInAppNotificationsRepository
): InAppNotificationsViewModel(notificationsRepository) {
    val navigationEventStream: LiveData<NavigationEvent> = bottomMenuRepository.navigationEventStream
}
