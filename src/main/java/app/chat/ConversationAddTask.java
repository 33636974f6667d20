/*
 * Kotlin lambda with no arguments. It converts one captured Conversation to a Chat and writes it
 * through updateChat on the repository's chat list DAO. invoke runs this and returns Unit.
 */
package app.chat;

import com.fenmetro.dust.model.Chat;
import com.fenmetro.dust.model.Conversation;
import com.fenmetro.dust.model.ConversationKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
final class ConversationAddTask extends Lambda implements Function0 {
    final Conversation conversation;
    final ChatListRepository chatListRepository;

    ConversationAddTask(Conversation conversation, ChatListRepository chatListRepository) {
        super(0);
        this.conversation = conversation;
        this.chatListRepository = chatListRepository;
    }

    @Override
    public Object invoke() {
        insertConversation();
        return Unit.INSTANCE;
    }

    public final void insertConversation() {
        Conversation conversation = this.conversation;
        // Fails with a null-pointer error if the captured conversation is null, before any
        // conversion or write happens.
        Intrinsics.checkNotNullExpressionValue(conversation, "$conversation");
        Chat chat = ConversationKt.toChat(conversation);
        ChatListRepository.getChatListDao(this.chatListRepository).updateChat(chat);
    }
}
