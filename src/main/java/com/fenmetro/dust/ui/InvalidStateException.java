/*
 * Package-private unchecked exception; a null message fails the Kotlin parameter check.
 */
package com.fenmetro.dust.ui;

import kotlin.jvm.internal.Intrinsics;
final class InvalidStateException extends RuntimeException {
   public InvalidStateException(String s) {
      super(s);
      Intrinsics.checkNotNullParameter(s, "s");
   }
}
