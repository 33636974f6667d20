/*
 * An unchecked exception type that carries no message and no cause.
 */
package app.chat.adapter;

final class InternalStateException extends RuntimeException {
    public InternalStateException() {
    }
}
