package app.analytics;

import kotlin.jvm.internal.Intrinsics;
/**
 * Unchecked wrapper. A null argument is caught by the check after super().
 */
final class WrappedException extends RuntimeException {
    public WrappedException(Exception s) {
        super(s);
        Intrinsics.checkNotNullParameter(s, "s");
    }

    public WrappedException(String s) {
        super(s);
        Intrinsics.checkNotNullParameter(s, "s");
    }
}
