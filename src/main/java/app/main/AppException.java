/*
 * Unchecked exception that requires a non-null message; null fails construction.
 */
package app.main;

import kotlin.jvm.internal.Intrinsics;
final class AppException extends RuntimeException {

    public AppException(String message) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "s");
    }
}
