/*
 * Dagger factory that hands out the ChatDao of a RoomDb taken from its provider, through
 * DatabaseModule.provideChatDao.
 */
package app.database;

import app.dao.ChatDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.fenmetro.dust.dao.RoomDb;

import javax.inject.Provider;

public final class KeyBundleDaoFactory implements Factory<ChatDao> {
  private final Provider<RoomDb> provider;

  public KeyBundleDaoFactory(Provider<RoomDb> provider) {
    this.provider = provider;
  }

  public static KeyBundleDaoFactory create(Provider<RoomDb> provider) {
    return new KeyBundleDaoFactory(provider);
  }

  public static ChatDao provideChatDao(RoomDb db) {
    // Fails instead of returning null if the module yields no DAO.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.provideChatDao(db));
  }

  @Override
  public ChatDao get() {
    // Asks the provider for a RoomDb on every call, so sharing one database depends on how that
    // provider is scoped.
    return provideChatDao(provider.get());
  }
}
