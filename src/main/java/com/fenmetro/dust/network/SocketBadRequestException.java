/*
 * Unchecked exception whose message string must not be null.
 */
package com.fenmetro.dust.network;

import kotlin.jvm.internal.Intrinsics;

final class SocketBadRequestException extends RuntimeException {
    public SocketBadRequestException(String s) {
        super(s);
        Intrinsics.checkNotNullParameter(s, "s");
    }
}
