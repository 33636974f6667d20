package app.ui

import androidx.fragment.app.Fragment
import com.fenmetro.dust.utils.extensions.pressBackButton

/**
 * Leaves a screen as the back button would.
 */
object BackNavigator {

    @JvmStatic
    fun goBack(fragment: Fragment) = fragment.pressBackButton()

    @JvmStatic
    fun navigateBack(fragment: Fragment) = fragment.pressBackButton()
}
