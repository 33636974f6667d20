package app.collections;

import hb.k_2;

/**
 * Returns a k_2 value on each call.
 */
public interface ValueSource {
    k_2 get();
}
