package app.database;

import app.dao.BlastDao;
import app.injection.Factory;
import app.injection.Preconditions;

import com.fenmetro.dust.dao.RoomDb;

import inject.DependencyProvider;

/**
 * Supplies the BlastDao taken from the RoomDb that its provider yields.
 */
public final class ChatDaoFactory implements Factory<BlastDao> {
  private final DependencyProvider<RoomDb> provider;

  public ChatDaoFactory(DependencyProvider<RoomDb> provider) {
    this.provider = provider;
  }

  public static ChatDaoFactory create(DependencyProvider<RoomDb> provider) {
    return new ChatDaoFactory(provider);
  }

  public static BlastDao provideChatDao(RoomDb db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.provideChatDao(db));
  }

  @Override
  public BlastDao get() {
    // Asks the provider on each call, so sharing one database depends on how that provider is
    // scoped.
    return provideChatDao(provider.get());
  }
}
