package app.main;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.fenmetro.dust.model.Chat;

import app.session.ChatViewModel;

import kotlin.jvm.functions.Function1;
/**
 * Navigation, invite and chat actions that screens call, plus access to a view-model store through
 * getViewModelStore.
 */
public interface AppNavigator {
    void startSearch(boolean z);

    void navigateToMain();

    void openChat(Chat chat);

    void openChatWithUser(String str, String str2, String str3);

    void showInviteDialog();

    void shareInviteLink();

    void sendInviteSms(String str);

    void createChatWithUser(String str, Function1<? super Chat, kotlin.Unit> function1);

    void createChatWithParticipants(String[] strArr, Function1<? super Chat, kotlin.Unit> function1);

    void showToast(String str);

    void hideLoading();

    void syncUseCases(ChatViewModel chatViewModel, boolean z);

    void handleIncomingIntent(Intent intent);

    MutableLiveData<String> getViewModelStore();
}
