package app.analytics;

import kotlin.jvm.internal.Intrinsics;
/**
 * MessageDecryptor passes these to Logger.e instead of throwing them.
 */
final class DecryptException
extends RuntimeException {
    public DecryptException(Exception exception) {
        Intrinsics.checkNotNullParameter(exception, "s");
        super(exception);
    }

    public DecryptException(String string) {
        Intrinsics.checkNotNullParameter(string, "s");
        super(string);
    }
}
