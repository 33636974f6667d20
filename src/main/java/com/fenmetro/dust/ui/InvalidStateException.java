package com.fenmetro.dust.ui;

import hd.Intrinsics;

/**
 * Unchecked, so callers need not declare it.
 */
final class InvalidStateException extends RuntimeException {
   public InvalidStateException(String s) {
      super(s);
      Intrinsics.f(s, "s");
   }
}
