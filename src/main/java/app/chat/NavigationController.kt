/*
 * Sends navigation commands through a LiveData that screens observe, and openChat wraps a chat in
 * an open-chat command. clear swaps in a new LiveData, so observers of the old instance get
 * nothing more and must read navigationEvents again.
 */
package app.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenmetro.dust.data.OpenChatNavEvent as NavEventChat
import com.fenmetro.dust.data.NavigationEvent as NavigationCommand
import app.ui.LiveDataUtils
import com.fenmetro.dust.model.Chat

class NavigationController : Clearable {
    var navigationEvents: LiveData<NavigationCommand> = MutableLiveData<NavigationCommand>()
        private set

    fun navigate(command: NavigationCommand) {
        // The cast holds because the private setter only ever assigns MutableLiveData.
        LiveDataUtils.setValue(navigationEvents as MutableLiveData<NavigationCommand>, command)
    }

    fun openChat(chat: Chat) {
        navigate(NavEventChat(chat))
    }

    override fun clear() {
        navigationEvents = MutableLiveData()
    }
}
