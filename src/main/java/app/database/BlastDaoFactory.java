/*
 * Dagger factory that hands out the KeyBundleDao of a RoomDb taken from its provider, through
 * DatabaseModule.provideKeyBundleDao.
 */
package app.database;

import app.dao.KeyBundleDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.fenmetro.dust.dao.RoomDb;

import javax.inject.Provider;

public final class BlastDaoFactory implements Factory<KeyBundleDao> {
  private final Provider<RoomDb> provider;

  public BlastDaoFactory(Provider<RoomDb> provider) {
    this.provider = provider;
  }

  public static BlastDaoFactory create(Provider<RoomDb> provider) {
    return new BlastDaoFactory(provider);
  }

  public static KeyBundleDao provideKeyBundleDao(RoomDb db) {
    // Fails instead of returning null if the module yields no DAO.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.provideKeyBundleDao(db));
  }

  @Override
  public KeyBundleDao get() {
    // Asks the provider for a RoomDb on every call, so sharing one database depends on how that
    // provider is scoped.
    return provideKeyBundleDao(provider.get());
  }
}
