/*
 * Declares the navigation and chat actions the main screen offers: opening chats, inviting
 * contacts, showing a toast or hiding the loading indicator, handling an incoming intent, and
 * exposing a string LiveData.
 */
package app.main;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.fenmetro.dust.model.Chat;

import app.session.ChatViewModel;

import kotlin.jvm.functions.Function1;
public interface AppNavigator {
    void startSearch(boolean start);

    void navigateToMain();

    void openChat(Chat chat);

    void openChatWithUser(String username, String name, String id);

    void showInviteDialog();

    void shareInviteLink();

    void sendInviteSms(String phone);

    /**
     * Returns nothing; the created chat is handed to the callback.
     */
    void createChatWithUser(String id, Function1<? super Chat, kotlin.Unit> onChatResult);

    void createChatWithParticipants(String[] participantIds, Function1<? super Chat, kotlin.Unit> onChatResult);

    void showToast(String message);

    void hideLoading();

    void syncUseCases(ChatViewModel useCases, boolean withPermission);

    void handleIncomingIntent(Intent intent);

    MutableLiveData<String> getViewModelStore();
}
