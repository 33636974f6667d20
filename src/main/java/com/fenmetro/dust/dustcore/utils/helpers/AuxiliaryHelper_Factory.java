/*
 * Supplies AuxiliaryHelper objects to Dagger: each get call reads a Context from the held provider
 * and passes it to the helper's constructor, so repeated calls build separate helpers.
 */
package com.fenmetro.dust.dustcore.utils.helpers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuxiliaryHelper_Factory implements Factory<AuxiliaryHelper> {
  private final Provider<Context> contextProvider;

  public AuxiliaryHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AuxiliaryHelper get() {
    return newInstance(contextProvider.get());
  }

  public static AuxiliaryHelper_Factory create(Provider<Context> contextProvider) {
    return new AuxiliaryHelper_Factory(contextProvider);
  }

  /**
   * Usable without a provider when a Context is already at hand; nothing is cached here.
   */
  public static AuxiliaryHelper newInstance(Context context) {
    return new AuxiliaryHelper(context);
  }
}
