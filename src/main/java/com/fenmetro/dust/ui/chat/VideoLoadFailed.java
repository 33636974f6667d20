/*
 * Unchecked exception whose message must be non-null; the check runs after the superclass
 * constructor stores it.
 */
package com.fenmetro.dust.ui.chat;

import kotlin.jvm.internal.Intrinsics;

public final class VideoLoadFailed extends RuntimeException {
    public VideoLoadFailed(String str) {
        super(str);
        Intrinsics.checkNotNullParameter(str, "s");
    }
}
