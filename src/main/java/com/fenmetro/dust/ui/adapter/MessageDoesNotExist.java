/*
 * Public unchecked exception taking a message string that Kotlin's check requires non-null.
 */
package com.fenmetro.dust.ui.adapter;

import kotlin.jvm.internal.Intrinsics;
public final class MessageDoesNotExist extends RuntimeException {
   public MessageDoesNotExist(String s) {
      super(s);
      Intrinsics.checkNotNullParameter(s, "s");
   }
}
