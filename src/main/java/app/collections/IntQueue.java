/*
 * Adds takeAt, which takes an int index, to the SimpleQueue operations.
 */
package app.collections;

public interface IntQueue extends SimpleQueue {
    int takeAt(int idx);
}
