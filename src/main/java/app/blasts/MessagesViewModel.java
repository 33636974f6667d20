/*
 * Hands out the repository's conversation-info LiveData as its messages, storing the reference the
 * repository returned and updating nothing itself.
 */
package app.blasts;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.chat.ChatRepository;

public final class MessagesViewModel extends ViewModel {
    private final MutableLiveData messagesLiveData;

    public MessagesViewModel(ChatRepository messageRepo) {
        messagesLiveData = messageRepo.getConversationInfoStateLive();
    }

    public final MutableLiveData getMessages() {
        return messagesLiveData;
    }
}
