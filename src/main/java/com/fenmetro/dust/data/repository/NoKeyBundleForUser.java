/*
 * Same shape as the conversation variant: an unchecked exception requiring a non-null message and
 * cause.
 */
package com.fenmetro.dust.data.repository;

import kotlin.jvm.internal.Intrinsics;

public final class NoKeyBundleForUser extends RuntimeException {
    public NoKeyBundleForUser(String s, Throwable e) {
        super(s, e);
        Intrinsics.checkNotNullParameter(s, "s");
        Intrinsics.checkNotNullParameter(e, "e");
    }
}
