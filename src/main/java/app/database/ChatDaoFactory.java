/*
 * Dagger factory that hands out the BlastDao of a RoomDb taken from its provider, through
 * DatabaseModule.provideBlastDao.
 */
package app.database;

import app.dao.BlastDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.fenmetro.dust.dao.RoomDb;

import javax.inject.Provider;

public final class ChatDaoFactory implements Factory<BlastDao> {
  private final Provider<RoomDb> provider;

  public ChatDaoFactory(Provider<RoomDb> provider) {
    this.provider = provider;
  }

  public static ChatDaoFactory create(Provider<RoomDb> provider) {
    return new ChatDaoFactory(provider);
  }

  public static BlastDao provideBlastDao(RoomDb db) {
    // Fails instead of returning null if the module yields no DAO.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.provideBlastDao(db));
  }

  @Override
  public BlastDao get() {
    // Asks the provider for a RoomDb on every call, so sharing one database depends on how that
    // provider is scoped.
    return provideBlastDao(provider.get());
  }
}
