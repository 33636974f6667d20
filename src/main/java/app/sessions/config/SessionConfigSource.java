package app.sessions.config;

import uc.Unit;

/**
 * Getters return boxed types so that null can mean "no value from this source".
 */
public interface SessionConfigSource {

    Boolean getSessionEnabled();

    Double getSamplingRate();

    qd.a_2 getRestartTimeout();

    Object fetchConfigs(yc.Continuation continuation);

    public  abstract class DefaultImpls {
        /**
         * The default does no fetching and completes at once.
         */
        public static Object fetchConfigs(
            SessionConfigSource sessionConfigSource,
            yc.Continuation continuation
        ) {
            return Unit.a;
        }
    }
}
