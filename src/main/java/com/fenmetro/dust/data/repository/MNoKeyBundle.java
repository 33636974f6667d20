/*
 * Unchecked exception wrapping a required non-null cause, whose text becomes the exception's
 * message.
 */
package com.fenmetro.dust.data.repository;

import kotlin.jvm.internal.Intrinsics;

public final class MNoKeyBundle extends RuntimeException {
    public MNoKeyBundle(Throwable e) {
        super(e);
        Intrinsics.checkNotNullParameter(e, "e");
    }
}
