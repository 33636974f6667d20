/*
 * Reads session settings from the application's manifest meta-data, which the constructor loads
 * once. Each getter returns null when its key is absent, so callers can tell an unset value from
 * false or zero. fetchConfigs has nothing to load and completes at once.
 */
package app.sessions.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ManifestSessionConfigs implements SessionConfigSource {

    private static final Companion Companion = new Companion(null);

    private final android.os.Bundle metadata;

    @Override
    public Object fetchConfigs(Continuation continuation) {
        return SessionConfigSource.DefaultImpls.fetchConfigs(this, continuation);
    }

    public ManifestSessionConfigs(Context context) {
        try {
            Intrinsics.checkNotNullParameter(context, "context");

            android.os.Bundle bundle;
            bundle = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                .metaData;
            // A manifest without meta-data yields Bundle.EMPTY, so every getter then returns null
            // instead of failing.
            metadata = (bundle == null) ? android.os.Bundle.EMPTY : bundle;
        } catch (Throwable throwable) {
            // Lets the checked exception from getApplicationInfo, thrown for an unknown package
            // name, escape a constructor that declares none.
            throw rethrow(throwable);
        }
    }

    @Override
    public Boolean getSessionEnabled() {
        return metadata.containsKey("firebase_sessions_enabled")
            ? metadata.getBoolean("firebase_sessions_enabled")
            : null;
    }

    @Override
    public Double getSamplingRate() {
        return metadata.containsKey("firebase_sessions_sampling_rate")
            ? metadata.getDouble("firebase_sessions_sampling_rate")
            : null;
    }

    @Override
    public qd.a_2 getRestartTimeout() {
        // The stored integer is converted together with the SECONDS constant, and a missing key
        // gives null.
        return metadata.containsKey("firebase_sessions_sessions_restart_timeout")
            ? qd.a_2.d(qd.c_2.h(metadata.getInt("firebase_sessions_sessions_restart_timeout"), qd.d_2.SECONDS))
            : null;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
