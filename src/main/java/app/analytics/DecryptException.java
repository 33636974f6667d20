/*
 * Unchecked exception, built from a cause or a message, that MessageDecryptor logs when media
 * content decryption fails or media metadata is missing.
 */
package app.analytics;

import kotlin.jvm.internal.Intrinsics;
final class DecryptException
extends RuntimeException {
    public DecryptException(Exception exception) {
        super(exception);
        Intrinsics.checkNotNullParameter(exception, "s");
    }

    public DecryptException(String string) {
        super(string);
        Intrinsics.checkNotNullParameter(string, "s");
    }
}
