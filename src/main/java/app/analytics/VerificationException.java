/*
 * Unchecked wrapper that MessageDecryptor logs when a signature check fails.
 */
package app.analytics;

import kotlin.jvm.internal.Intrinsics;
final class VerificationException
extends RuntimeException {
    public VerificationException(Exception exception) {
        super(exception);
        Intrinsics.checkNotNullParameter(exception, "s");
    }
}
