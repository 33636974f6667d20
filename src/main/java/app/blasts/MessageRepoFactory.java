/*
 * Dagger factory that builds a MessagesViewModel from a ChatRepository provider; each get reads
 * the provider once and returns a new view model, and newInstance does the same from a ready
 * repository.
 */
package app.blasts;

import app.chat.ChatRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageRepoFactory implements Factory<MessagesViewModel> {
  private final Provider<ChatRepository> messageRepoProvider;

  public MessageRepoFactory(Provider<ChatRepository> messageRepoProvider) {
    this.messageRepoProvider = messageRepoProvider;
  }

  @Override
  public MessagesViewModel get() {
    return newInstance(messageRepoProvider.get());
  }

  public static MessageRepoFactory create(Provider<ChatRepository> messageRepoProvider) {
    return new MessageRepoFactory(messageRepoProvider);
  }

  public static MessagesViewModel newInstance(ChatRepository messageRepo) {
    return new MessagesViewModel(messageRepo);
  }
}
