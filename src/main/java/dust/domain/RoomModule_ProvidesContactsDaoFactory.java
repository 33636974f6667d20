/*
 * Dagger factory for ContactsDao. get asks the provider for a RoomDb and hands it to
 * providesContactsDao, which forwards to the module method and null-checks the result.
 */
package dust.domain;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dust.domain.dao.ContactsDao;
import dust.domain.dao.RoomDb;

import javax.inject.Provider;

public final class RoomModule_ProvidesContactsDaoFactory implements Factory<ContactsDao> {
  private final Provider<RoomDb> dbProvider;

  public RoomModule_ProvidesContactsDaoFactory(Provider<RoomDb> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public ContactsDao get() {
    return providesContactsDao(dbProvider.get());
  }

  public static RoomModule_ProvidesContactsDaoFactory create(Provider<RoomDb> dbProvider) {
    return new RoomModule_ProvidesContactsDaoFactory(dbProvider);
  }

  /**
   * Because this method is static, callers that already hold a RoomDb can get the DAO without
   * building a factory.
   */
  public static ContactsDao providesContactsDao(RoomDb db) {
    return Preconditions.checkNotNullFromProvides(RoomModule.providesContactsDao(db));
  }
}
