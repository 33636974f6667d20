/*
 * Dagger factory that builds a RoomDb from a Context, through DatabaseModule.provideRoomDb, which
 * rejects a null result.
 */
package app.database;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.fenmetro.dust.dao.RoomDb;

import javax.inject.Provider;

public final class RoomDbFactory implements Factory<RoomDb> {
  private final Provider<Context> provider;

  public RoomDbFactory(Provider<Context> provider) {
    this.provider = provider;
  }

  public static RoomDbFactory create(Provider<Context> provider) {
    return new RoomDbFactory(provider);
  }

  public static RoomDb provideRoomDb(Context context) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.provideRoomDb(context));
  }

  @Override
  public RoomDb get() {
    // Each call runs the Room builder again and yields a new database object, unless the factory
    // is wrapped in a caching provider.
    return provideRoomDb(provider.get());
  }
}
