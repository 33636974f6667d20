/*
 * Maps the persisted Theme to an Activity style resource and saves it back to AppSettings.
 * applyTheme chooses a light or dark style for each of the five listed theme types, stores the
 * theme and optionally recreates the activity. setDarkMode and applyCurrentTheme both build on
 * applyTheme.
 */
package app.session;

import android.app.Activity;

import app.analytics.AppSettings;
import app.res.StyleIds;

import com.fenmetro.dust.model.Theme;

import kotlin.jvm.internal.Intrinsics;

public final class ThemeManager {
    private AppSettings preferences;

    public ThemeManager(AppSettings sharedPreferences) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        preferences = sharedPreferences;
    }

    /**
     * Kotlin default-argument bridge: bit value 4 in mask means recreate was omitted, so it becomes
     * true.
     */
    public static void applyThemeDefault(ThemeManager themeManager, Activity activity, Theme theme, boolean recreate, int mask, Object obj) {
        if ((mask & 4) != 0) {
            recreate = true;
        }
        themeManager.applyTheme(activity, theme, recreate);
    }

    public final Theme getTheme() {
        return preferences.getTheme();
    }

    public final void setDarkMode(Activity activity, boolean darkMode) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Theme theme = getTheme();
        theme.setDarkMode(darkMode);
        // A mask of 4 sets bit 2, so applyThemeDefault turns the false argument into recreate =
        // true and the activity is rebuilt with the new dark setting.
        applyThemeDefault(this, activity, theme, false, 4, null);
    }

    public final void applyCurrentTheme(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // recreate is false here. Activity.setTheme only affects views inflated afterwards, so a
        // layout that is already built keeps its old look.
        applyTheme(activity, getTheme(), false);
    }

    public final void applyTheme(Activity activity, Theme theme, boolean recreate) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(theme, "theme");
        switch (theme.getType()) {
            case DEFAULT:
                if (theme.getDarkMode()) {
                    activity.setTheme(StyleIds.themeDefaultDark);
                } else {
                    activity.setTheme(StyleIds.themeDefaultLight);
                }
                break;
            case CLASSIC:
                if (theme.getDarkMode()) {
                    activity.setTheme(StyleIds.themeClassicDark);
                } else {
                    activity.setTheme(StyleIds.themeClassicLight);
                }
                break;
            case PURPLE:
                if (theme.getDarkMode()) {
                    activity.setTheme(StyleIds.themePurpleDark);
                } else {
                    activity.setTheme(StyleIds.themePurpleLight);
                }
                break;
            case RED:
                if (theme.getDarkMode()) {
                    activity.setTheme(StyleIds.themeRedDark);
                } else {
                    activity.setTheme(StyleIds.themeRedLight);
                }
                break;
            case BLUE:
                if (theme.getDarkMode()) {
                    activity.setTheme(StyleIds.themeBlueDark);
                } else {
                    activity.setTheme(StyleIds.themeBlueLight);
                }
                break;
            // Any other theme type leaves the activity's style unchanged, but the theme is still
            // saved below.
            default:
                break;
        }
        // The theme is saved before the optional recreate, so it is already stored when the
        // activity is rebuilt.
        preferences.setTheme(theme);
        if (recreate) {
            activity.recreate();
        }
    }
}
