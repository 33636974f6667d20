/*
 * Declares a minimal untyped queue with emptiness check, offer, poll and clear.
 */
package app.collections;

public interface SimpleQueue {
    boolean isEmpty();

    boolean offer(Object item);

    Object poll();

    void clear();
}
