package app.sessions.config;

import gd.Function2;

import java.util.Map;

public interface ConfigLoader {

    /**
     * Takes a map of configs plus separate callbacks for the success and failure outcomes.
     */
    Object load(Map configs,
                Function2 onSuccess,
                Function2 onFailure,
                yc.Continuation continuation);
}
