/*
 * Unchecked exception with a required message. SocketEventParser wraps event failures in it before
 * passing them to Logger.logException.
 */
package com.fenmetro.dust.network;

import kotlin.jvm.internal.Intrinsics;

final class SocketException extends RuntimeException {
    public SocketException(String s) {
        super(s);
        Intrinsics.checkNotNullParameter(s, "s");
    }
}
