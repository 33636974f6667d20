/*
 * Dagger factory that hands out the ContactDao of a RoomDb taken from its provider, through
 * DatabaseModule.provideContactDao.
 */
package app.database;

import app.dao.ContactDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.fenmetro.dust.dao.RoomDb;

import javax.inject.Provider;

public final class ContactDaoFactory implements Factory<ContactDao> {
  private final Provider<RoomDb> provider;

  public ContactDaoFactory(Provider<RoomDb> provider) {
    this.provider = provider;
  }

  public static ContactDaoFactory create(Provider<RoomDb> provider) {
    return new ContactDaoFactory(provider);
  }

  public static ContactDao provideContactDao(RoomDb db) {
    // Fails instead of returning null if the module yields no DAO.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.provideContactDao(db));
  }

  @Override
  public ContactDao get() {
    // Asks the provider for a RoomDb on every call, so sharing one database depends on how that
    // provider is scoped.
    return provideContactDao(provider.get());
  }
}
