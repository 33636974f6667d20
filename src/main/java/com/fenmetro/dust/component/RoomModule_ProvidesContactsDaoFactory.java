/*
 * Supplies a ContactsDao to Dagger. Each get() fetches the RoomDb from dbProvider and passes it to
 * RoomModule.providesContactsDao. The static providesContactsDao runs the same step for a database
 * the caller already has.
 */
package com.fenmetro.dust.component;

import com.fenmetro.dust.dao.ContactsDao;
import com.fenmetro.dust.dao.RoomDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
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

  public static ContactsDao providesContactsDao(RoomDb db) {
    // A null DAO returned by the module method raises an exception here rather than being handed
    // out.
    return Preconditions.checkNotNullFromProvides(RoomModule.providesContactsDao(db));
  }
}
