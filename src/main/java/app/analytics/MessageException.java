/*
 * Unchecked exception whose message is required; a null message makes the constructor throw.
 */
package app.analytics;

import kotlin.jvm.internal.Intrinsics;

final class MessageException extends RuntimeException {
    public MessageException(String s) {
        super(s);
        Intrinsics.checkNotNullParameter(s, "s");
    }
}
