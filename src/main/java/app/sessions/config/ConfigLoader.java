/*
 * Contract for loading a map of configs as a Kotlin suspending call, reporting the outcome through
 * success and failure callbacks.
 */
package app.sessions.config;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import java.util.Map;

public interface ConfigLoader {

    Object load(Map configs,
                Function2 onSuccess,
                Function2 onFailure,
                Continuation continuation);
}
