package app.database;

import app.dao.ContactDao;
import app.injection.Factory;
import app.injection.Preconditions;

import com.fenmetro.dust.dao.RoomDb;

import inject.DependencyProvider;

/**
 * Supplies the ContactDao taken from the RoomDb that its provider yields.
 */
public final class ContactDaoFactory implements Factory<ContactDao> {
  private final DependencyProvider<RoomDb> provider;

  public ContactDaoFactory(DependencyProvider<RoomDb> provider) {
    this.provider = provider;
  }

  public static ContactDaoFactory create(DependencyProvider<RoomDb> provider) {
    return new ContactDaoFactory(provider);
  }

  public static ContactDao provideContactDao(RoomDb db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.provideContactDao(db));
  }

  @Override
  public ContactDao get() {
    // Asks the provider on each call, so sharing one database depends on how that provider is
    // scoped.
    return provideContactDao(provider.get());
  }
}
