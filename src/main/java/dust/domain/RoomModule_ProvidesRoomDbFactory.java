/*
 * Supplies a RoomDb that RoomModule.providesRoomDb builds from a Context. The Context is fetched
 * through the wrapped provider again on every get() call.
 */
package dust.domain;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dust.domain.dao.RoomDb;

import javax.inject.Provider;

public final class RoomModule_ProvidesRoomDbFactory implements Factory<RoomDb> {
  private final Provider<Context> contextProvider;

  public RoomModule_ProvidesRoomDbFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RoomDb get() {
    // This factory keeps no instance between calls. Each get() goes through the module method
    // again, and a null result fails at the check below.
    return providesRoomDb(contextProvider.get());
  }

  public static RoomModule_ProvidesRoomDbFactory create(Provider<Context> contextProvider) {
    return new RoomModule_ProvidesRoomDbFactory(contextProvider);
  }

  public static RoomDb providesRoomDb(Context context) {
    return Preconditions.checkNotNullFromProvides(RoomModule.providesRoomDb(context));
  }
}
