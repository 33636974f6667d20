/*
 * Shows the theme picker: it reads the stored Theme from ThemeManager, checks the matching radio
 * button and the dark mode switch, and only then attaches listeners, so restoring the saved state
 * does not write it back. Checking a theme button calls setTheme, which pairs the chosen type with
 * the switch's current state. Flipping the switch calls setDarkMode directly. Both writes go
 * through requireActivity, which throws if the fragment is detached.
 */
package com.fenmetro.dust.ui.profile

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton

import androidx.appcompat.widget.SwitchCompat

import com.fenmetro.cyberdust.R
import com.fenmetro.dust.data.manager.ThemeManager
import com.fenmetro.dust.model.Theme
import com.fenmetro.dust.ui.RABaseFragment
import com.fenmetro.dust.utils.extensions.pressBackButton

import javax.inject.Inject

class ThemesFragment : RABaseFragment() {

    /**
     * Must be assigned before onViewCreated runs, since reading a lateinit property before
     * assignment throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var themeManager: ThemeManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_themes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val currentTheme = themeManager.theme
        val darkMode = currentTheme.darkMode
        // A type outside these five leaves every button unchecked. This runs before the listeners
        // below exist, so checking a button here does not call setTheme.
        when (currentTheme.type) {
            Theme.Type.DEFAULT -> view.findViewById<RadioButton>(R.id.default_theme).isChecked = true
            Theme.Type.CLASSIC -> view.findViewById<RadioButton>(R.id.classic_theme).isChecked = true
            Theme.Type.BLUE -> view.findViewById<RadioButton>(R.id.blue_theme).isChecked = true
            Theme.Type.PURPLE -> view.findViewById<RadioButton>(R.id.purple_theme).isChecked = true
            Theme.Type.RED -> view.findViewById<RadioButton>(R.id.red_theme).isChecked = true
            else -> {}
        }
        // Set before the listener is attached on the next line for the same reason: the initial
        // value must not trigger setDarkMode.
        view.findViewById<SwitchCompat>(R.id.dark_mode_switch).isChecked = darkMode
        view.findViewById<SwitchCompat>(R.id.dark_mode_switch).setOnCheckedChangeListener { _, isChecked ->
            themeManager.setDarkMode(requireActivity(), isChecked)
        }

       // When a button becomes unchecked its listener does nothing; only a check calls setTheme.
       view.findViewById<RadioButton>(R.id.default_theme).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                setTheme(Theme.Type.DEFAULT)
            }
        }
        view.findViewById<RadioButton>(R.id.classic_theme).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                setTheme(Theme.Type.CLASSIC)
            }
        }
        view.findViewById<RadioButton>(R.id.blue_theme).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                setTheme(Theme.Type.BLUE)
            }
        }
        view.findViewById<RadioButton>(R.id.purple_theme).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                setTheme(Theme.Type.PURPLE)
            }
        }
        view.findViewById<RadioButton>(R.id.red_theme).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                setTheme(Theme.Type.RED)
            }
        }
        view.findViewById<ImageView>(R.id.back_button).setOnClickListener {
            pressBackButton()
        }
    }

    /**
     * Builds a Theme from the chosen type and the switch state read from the view, so picking BLUE
     * with the switch on stores BLUE with darkMode true; requireView throws if the view is gone.
     */
    private fun setTheme(type: Theme.Type) {
        themeManager.setTheme(
            requireActivity(), Theme(
                type = type,
                darkMode = requireView().findViewById<SwitchCompat>(R.id.dark_mode_switch).isChecked
            )
        )
    }
}
