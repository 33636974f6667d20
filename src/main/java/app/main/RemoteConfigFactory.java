/*
 * Serves one shared factory through a lazily loaded holder class. Each get still constructs a new
 * FirebaseRemoteConfigSource.
 */
package app.main;

import dagger.internal.Factory;

public final class RemoteConfigFactory implements Factory<FirebaseRemoteConfigSource> {
    @Override
    public FirebaseRemoteConfigSource get() {
        return create();
    }

    public static RemoteConfigFactory getInstance() {
        return Holder.instance;
    }

    public static FirebaseRemoteConfigSource create() {
        return new FirebaseRemoteConfigSource();
    }

    private abstract static class Holder {
        private static final RemoteConfigFactory instance = new RemoteConfigFactory();
    }
}
