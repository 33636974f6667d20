/*
 * Applies a theme to an activity by mapping its type and dark-mode flag to one of ten styles, then
 * saves the theme in preferences and, by default, recreates the activity so its views pick up the
 * style. setSavedTheme applies the stored theme without recreating; setDarkMode sets only the flag
 * on the stored theme before applying it.
 */
package com.fenmetro.dust.dustcore.manager

import android.app.Activity

import com.fenmetro.cyberdust.R

import dust.domain.SharedPreferencesPort
import dust.domain.data.Theme

import javax.inject.Inject

class ThemeManager @Inject constructor(private var sharedPreferences: SharedPreferencesPort) {

    fun getTheme(): Theme {
        return sharedPreferences.theme
    }

    fun setSavedTheme(activity: Activity) {
        val theme = getTheme()
        setTheme(activity, theme, false)
    }

    fun setDarkMode(activity: Activity, darkMode: Boolean) {
        val theme = getTheme()
        theme.darkMode = darkMode
        setTheme(activity, theme)
    }

    /**
     * For example DEFAULT with darkMode true selects DefaultThemeDark. A type outside the five
     * listed leaves the activity's theme untouched, yet the theme is still saved and the activity
     * still recreated when recreate is true.
     */
    fun setTheme(activity: Activity, theme: Theme, recreate: Boolean = true) {
        when (theme.type) {
            Theme.Type.DEFAULT -> if (theme.darkMode) {
                activity.setTheme(R.style.DefaultThemeDark)
            } else {
                activity.setTheme(R.style.DefaultThemeLight)
            }

            Theme.Type.CLASSIC -> if (theme.darkMode) {
                activity.setTheme(R.style.ClassicThemeDark)
            } else {
                activity.setTheme(R.style.ClassicThemeLight)
            }

            Theme.Type.BLUE -> if (theme.darkMode) {
                activity.setTheme(R.style.BlueThemeDark)
            } else {
                activity.setTheme(R.style.BlueThemeLight)
            }

            Theme.Type.PURPLE -> if (theme.darkMode) {
                activity.setTheme(R.style.PurpleThemeDark)
            } else {
                activity.setTheme(R.style.PurpleThemeLight)
            }

            Theme.Type.RED -> if (theme.darkMode) {
                activity.setTheme(R.style.RedThemeDark)
            } else {
                activity.setTheme(R.style.RedThemeLight)
            }

            else -> {
                //Do nothing
            }
        }

        sharedPreferences.theme = theme
        if (recreate)
            activity.recreate()
    }

}
