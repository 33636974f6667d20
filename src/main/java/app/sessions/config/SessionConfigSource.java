/*
 * Source of optional session settings, where each getter returns null when unset. The default
 * fetchConfigs does no work and returns Unit immediately.
 */
package app.sessions.config;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SessionConfigSource {

    Boolean getSessionEnabled();

    Double getSamplingRate();

    qd.a_2 getRestartTimeout();

    Object fetchConfigs(Continuation continuation);

    public  abstract class DefaultImpls {
        public static Object fetchConfigs(
            SessionConfigSource sessionConfigSource,
            Continuation continuation
        ) {
            return Unit.INSTANCE;
        }
    }
}
