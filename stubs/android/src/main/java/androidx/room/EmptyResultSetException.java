/*
 * Stand-in for EmptyResultSetException of androidx.room:room-rxjava2 (see RxRoom): a Single query
 * that found no row.
 */
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
