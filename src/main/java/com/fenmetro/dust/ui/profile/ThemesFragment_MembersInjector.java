/*
 * Sets the themeManager field of a ThemesFragment from a Dagger provider: injectMembers asks the
 * stored provider for a ThemeManager and passes it to injectThemeManager, which assigns it
 * directly.
 */
package com.fenmetro.dust.ui.profile;

import com.fenmetro.dust.data.manager.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ThemesFragment_MembersInjector implements MembersInjector<ThemesFragment> {
  private final Provider<ThemeManager> themeManagerProvider;

  public ThemesFragment_MembersInjector(Provider<ThemeManager> themeManagerProvider) {
    this.themeManagerProvider = themeManagerProvider;
  }

  public static MembersInjector<ThemesFragment> create(
      Provider<ThemeManager> themeManagerProvider) {
    return new ThemesFragment_MembersInjector(themeManagerProvider);
  }

  @Override
  public void injectMembers(ThemesFragment instance) {
    // The provider is asked again on every call, so the fragment receives whatever instance the
    // provider hands out at that moment.
    injectThemeManager(instance, themeManagerProvider.get());
  }

  public static void injectThemeManager(ThemesFragment instance, ThemeManager themeManager) {
    instance.themeManager = themeManager;
  }
}
