package com.fenmetro.dust.ui;

import hd.Intrinsics;

/**
 * Checked exception, so callers must catch or declare it.
 */
public final class InvalidIndexException extends Exception {
   public InvalidIndexException(String message) {
      super(message);
      Intrinsics.f(message, "message");
   }
}
