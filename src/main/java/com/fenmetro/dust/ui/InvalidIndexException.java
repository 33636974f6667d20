/*
 * Checked exception whose message must be non-null, enforced by Kotlin's parameter check.
 */
package com.fenmetro.dust.ui;

import kotlin.jvm.internal.Intrinsics;
public final class InvalidIndexException extends Exception {
   public InvalidIndexException(String message) {
      super(message);
      Intrinsics.checkNotNullParameter(message, "message");
   }
}
