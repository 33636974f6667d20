/*
 * Unchecked exception whose message must not be null.
 */
package com.fenmetro.dust.network;

import kotlin.jvm.internal.Intrinsics;

final class MSocketBadRequest extends RuntimeException {
    public MSocketBadRequest(String s) {
        super(s);
        Intrinsics.checkNotNullParameter(s, "s");
    }
}
