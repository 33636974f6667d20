package com.fenmetro.dust.ui.profile;

import com.fenmetro.dust.data.manager.UseCases;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class InviteFragment_MembersInjector implements MembersInjector<InviteFragment> {
  private final Provider<UseCases> useCasesProvider;

  public InviteFragment_MembersInjector(Provider<UseCases> useCasesProvider) {
    this.useCasesProvider = useCasesProvider;
  }

  public static MembersInjector<InviteFragment> create(Provider<UseCases> useCasesProvider) {
    return new InviteFragment_MembersInjector(useCasesProvider);
  }

  @Override
  public void injectMembers(InviteFragment instance) {
    // get() is called on every injection, so any sharing of UseCases comes from the Provider's
    // binding.
    injectUseCases(instance, useCasesProvider.get());
  }

  public static void injectUseCases(InviteFragment instance, UseCases useCases) {
    instance.useCases = useCases;
  }
}
