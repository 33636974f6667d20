/*
 * Lets the user pick one of five color themes and toggle dark mode, and hands each choice to
 * ThemeManager together with the other setting. onViewCreated first checks the radio button and
 * switch that match the stored theme, and only then attaches listeners, so restoring the saved
 * state does not trigger a theme change. Each radio button calls setTheme only when it becomes
 * checked and ignores the uncheck of the previously selected button.
 */
package dust.app.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton

import androidx.appcompat.widget.SwitchCompat

import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.fragments.pressBackButton
import com.fenmetro.dust.dustcore.components.RABaseFragment
import com.fenmetro.dust.dustcore.manager.ThemeManager

import dust.domain.data.Theme

import javax.inject.Inject

class ThemesFragment: RABaseFragment() {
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
        val theme = themeManager.getTheme()
        // A theme type outside these five leaves every radio button unchecked.
        when (theme.type) {
            Theme.Type.DEFAULT -> requireView().findViewById<RadioButton>(R.id.default_theme).isChecked = true
            Theme.Type.CLASSIC -> requireView().findViewById<RadioButton>(R.id.classic_theme).isChecked = true
            Theme.Type.BLUE -> requireView().findViewById<RadioButton>(R.id.blue_theme).isChecked = true
            Theme.Type.PURPLE -> requireView().findViewById<RadioButton>(R.id.purple_theme).isChecked = true
            Theme.Type.RED -> requireView().findViewById<RadioButton>(R.id.red_theme).isChecked = true
            else -> {}
        }

        requireView().findViewById<SwitchCompat>(R.id.dark_mode_switch).isChecked =
            theme.darkMode

        // Only the dark-mode flag is passed here, so keeping the current theme type is left to
        // ThemeManager.
        requireView().findViewById<SwitchCompat>(R.id.dark_mode_switch).setOnCheckedChangeListener {
                _, isChecked -> themeManager.setDarkMode(requireActivity(), isChecked)
        }

        requireView().findViewById<RadioButton>(R.id.default_theme).setOnCheckedChangeListener {
                _, isChecked -> if (isChecked) setTheme(Theme.Type.DEFAULT)
        }
        requireView().findViewById<RadioButton>(R.id.classic_theme).setOnCheckedChangeListener {
                _, isChecked -> if (isChecked) setTheme(Theme.Type.CLASSIC)
        }
        requireView().findViewById<RadioButton>(R.id.blue_theme).setOnCheckedChangeListener {
                _, isChecked -> if (isChecked) setTheme(Theme.Type.BLUE)
        }
        requireView().findViewById<RadioButton>(R.id.purple_theme).setOnCheckedChangeListener {
                _, isChecked -> if (isChecked) setTheme(Theme.Type.PURPLE)
        }
        requireView().findViewById<RadioButton>(R.id.red_theme).setOnCheckedChangeListener {
                _, isChecked -> if (isChecked) setTheme(Theme.Type.RED)
        }

        requireView().findViewById<ImageView>(R.id.back_button).setOnClickListener {
            pressBackButton()
        }
    }

    /**
     * Builds a Theme from the chosen type and the switch's current state, so changing color keeps
     * the dark-mode choice; picking BLUE with the switch on sends Theme(BLUE, true).
     */
    private fun setTheme(type: Theme.Type) {
        themeManager.setTheme(
            requireActivity(),
            Theme(
                type,
                requireView().findViewById<SwitchCompat>(R.id.dark_mode_switch).isChecked
            )
        )
    }
}
