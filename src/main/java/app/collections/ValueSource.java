package app.collections;

import io.reactivex.Observable;

/**
 * Returns an Observable on each call.
 */
public interface ValueSource {
    Observable get();
}
