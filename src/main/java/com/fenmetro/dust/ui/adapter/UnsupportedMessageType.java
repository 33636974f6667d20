package com.fenmetro.dust.ui.adapter;

import hd.Intrinsics;

/**
 * Unchecked, so callers need not declare it.
 */
public final class UnsupportedMessageType extends RuntimeException {
   public UnsupportedMessageType(String s) {
      super(s);
      Intrinsics.f(s, "s");
   }
}
