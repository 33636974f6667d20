package app.alerts

import app.blasts.CameraUiState
import app.session.ChatViewModel
import com.fenmetro.dust.model.Chat
import com.fenmetro.dust.model.Contact
import com.fenmetro.dust.model.Displayable

/**
 * What a tap on a search result does: a check selects the item, a tap opens the chat (or starts
 * one with the person), and a tap on the avatar opens the person's profile.
 */
class ChatMessageAdapterCallbacks(
    private val uiState: CameraUiState,
    private val useCases: ChatViewModel,
) : SearchResultClickListener {

    override fun onItemChecked(item: Pair<Int, Any?>?, checked: Boolean) {
        (item?.second as? Displayable)?.let { uiState.setItemSelected(it, checked) }
    }

    override fun onItemClicked(item: Pair<Int, Any?>?) {
        when (val value = item?.second) {
            is Chat -> useCases.navigateToChat(value)
            is Displayable -> useCases.loadChat(value.id, null)
        }
    }

    override fun onAvatarClicked(item: Pair<Int, Any?>?) {
        when (val value = item?.second) {
            is Contact -> useCases.onUserSelected(value.username ?: value.displayName, value.photoURL, value.id)
            is Displayable -> useCases.onUserSelected(value.displayName, null, value.id)
        }
    }
}
