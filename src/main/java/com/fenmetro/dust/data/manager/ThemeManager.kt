/*
 * Applies and stores the app's visual theme, a Theme that holds a type and a dark-mode flag.
 * setTheme picks one style resource for each type and mode pair and calls Activity.setTheme. It
 * then saves the Theme through SharedPreferencesPort and, by default, recreates the activity so
 * the change shows. setSavedTheme reapplies the stored theme without recreating, and setDarkMode
 * changes only the mode of the stored theme before going through setTheme.
 */
package com.fenmetro.dust.data.manager

import android.app.Activity
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.model.Theme
import com.fenmetro.dust.utils.SharedPreferencesPort
import javax.inject.Inject

class ThemeManager @Inject constructor(
    private var sharedPreferences: SharedPreferencesPort
) {
    fun getTheme(): Theme {
        return sharedPreferences.theme
    }

    fun setSavedTheme(activity: Activity) {
        // With recreate false, the style only affects views inflated after this call, and the
        // stored value is written back unchanged.
        setTheme(activity, getTheme(), false)
    }

    fun setDarkMode(activity: Activity, darkMode: Boolean) {
        // The Theme from getTheme is changed in place and passed on, so its type is kept; for
        // example, a stored BLUE theme given darkMode false ends as BlueThemeLight and triggers a
        // recreate.
        getTheme().also {
            it.darkMode = darkMode
            setTheme(activity, it)
        }
    }

    fun setTheme(activity: Activity, theme: Theme, recreate: Boolean = true) {
        when (theme.type) {
            Theme.Type.DEFAULT ->
                if (theme.darkMode) {
                    activity.setTheme(R.style.DefaultThemeDark)
                } else {
                    activity.setTheme(R.style.DefaultThemeLight)
                }
            Theme.Type.CLASSIC ->
                if (theme.darkMode) {
                    activity.setTheme(R.style.ClassicThemeDark)
                } else {
                    activity.setTheme(R.style.ClassicThemeLight)
                }
            Theme.Type.BLUE ->
                if (theme.darkMode) {
                    activity.setTheme(R.style.BlueThemeDark)
                } else {
                    activity.setTheme(R.style.BlueThemeLight)
                }
            Theme.Type.PURPLE ->
                if (theme.darkMode) {
                    activity.setTheme(R.style.PurpleThemeDark)
                } else {
                    activity.setTheme(R.style.PurpleThemeLight)
                }
            Theme.Type.RED ->
                if (theme.darkMode) {
                    activity.setTheme(R.style.RedThemeDark)
                } else {
                    activity.setTheme(R.style.RedThemeLight)
                }
        }

        // Saved before recreate, so the store already holds the new theme when the activity is
        // rebuilt.
        sharedPreferences.theme = theme
        if (recreate) activity.recreate()
    }


}
