/*
 * Assigns the theme manager to ThemeSettingsFragment's public field, which getThemeManager reads.
 */
package app.profile;

import app.session.ThemeManager;

import dagger.MembersInjector;

public abstract class ThemeSettingsFragmentInjector implements MembersInjector<ThemeSettingsFragment> {
    public static void injectThemeManager(ThemeSettingsFragment themeSettingsFragment, ThemeManager themeManager) {
        themeSettingsFragment.themeManager = themeManager;
    }
}
