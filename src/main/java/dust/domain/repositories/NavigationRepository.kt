/*
 * Carries navigation requests as events through one LiveData. navigateTo pushes each command,
 * openChatRoom wraps a chat in an open-chat event, and clear swaps in a fresh stream.
 */
package dust.domain.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import dust.domain.data.Chat
import dust.domain.navigation.NavigationEvent
import dust.domain.navigation.OpenChatNavEvent
import dust.domain.viewmodel.accept

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NavigationRepository @Inject constructor() : Repository {
  var navigationEventStream: LiveData<NavigationEvent> = MutableLiveData<NavigationEvent>()

  fun navigateTo(command: NavigationEvent) { (navigationEventStream as MutableLiveData).accept(command) }

  /**
   * Observers of the old stream get no later events, so after clear they must observe
   * navigationEventStream again.
   */
  override fun clear() { navigationEventStream = MutableLiveData<NavigationEvent>() }

  fun openChatRoom(chat: Chat) { navigateTo(OpenChatNavEvent(chat)) }
}
