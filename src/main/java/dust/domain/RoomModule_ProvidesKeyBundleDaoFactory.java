/*
 * Dagger factory for KeyBundleDao. create stores a RoomDb provider, and each get resolves the
 * database and obtains the DAO through RoomModule.providesKeyBundleDao.
 */
package dust.domain;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dust.domain.dao.KeyBundleDao;
import dust.domain.dao.RoomDb;

import javax.inject.Provider;

public final class RoomModule_ProvidesKeyBundleDaoFactory implements Factory<KeyBundleDao> {
  private final Provider<RoomDb> dbProvider;

  public RoomModule_ProvidesKeyBundleDaoFactory(Provider<RoomDb> dbProvider) {
    this.dbProvider = dbProvider;
  }

  /**
   * RoomDb is resolved again on every call, and no DAO is held in a field.
   */
  @Override
  public KeyBundleDao get() {
    return providesKeyBundleDao(dbProvider.get());
  }

  public static RoomModule_ProvidesKeyBundleDaoFactory create(Provider<RoomDb> dbProvider) {
    return new RoomModule_ProvidesKeyBundleDaoFactory(dbProvider);
  }

  /**
   * Throws instead of returning null if the module method yields no DAO.
   */
  public static KeyBundleDao providesKeyBundleDao(RoomDb db) {
    return Preconditions.checkNotNullFromProvides(RoomModule.providesKeyBundleDao(db));
  }
}
