package app.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.res.AnimIds

/**
 * Opens screens as fragments over the activity's whole content.
 */
object FragmentNavigator {

    /**
     * Replaces the activity's content with fragment. With addToBackStack, back returns to what was
     * there; with animate, it slides in. The change is committed even after the state is saved,
     * and is then lost if the activity is restored.
     */
    @JvmStatic
    fun navigateTo(activity: FragmentActivity, fragment: Fragment, addToBackStack: Boolean, animate: Boolean) {
        if (activity.isFinishing) return
        val transaction = activity.supportFragmentManager.beginTransaction()
        if (animate) {
            transaction.setCustomAnimations(
                AnimIds.fragmentEnter,
                AnimIds.fragmentExit,
                AnimIds.fragmentPopEnter,
                AnimIds.fragmentPopExit
            )
        }
        transaction.replace(android.R.id.content, fragment)
        if (addToBackStack) {
            transaction.addToBackStack(null)
        }
        transaction.commitAllowingStateLoss()
    }

    @JvmStatic
    fun navigateTo(from: Fragment, fragment: Fragment, addToBackStack: Boolean, animate: Boolean) =
        navigateTo(from.requireActivity(), fragment, addToBackStack, animate)

    @JvmStatic
    fun navigate(activity: FragmentActivity, fragment: Fragment, addToBackStack: Boolean, animate: Boolean) =
        navigateTo(activity, fragment, addToBackStack, animate)

    @JvmStatic
    fun showFragment(activity: FragmentActivity, fragment: Fragment, addToBackStack: Boolean, animate: Boolean) =
        navigateTo(activity, fragment, addToBackStack, animate)

    @JvmStatic
    fun replaceFragment(activity: FragmentActivity, fragment: Fragment, addToBackStack: Boolean, animate: Boolean) =
        navigateTo(activity, fragment, addToBackStack, animate)

    /**
     * Pops every screen off the back stack, unless the state is saved or the activity finishing.
     */
    @JvmStatic
    fun clearBackStack(activity: FragmentActivity) {
        if (!activity.isFinishing && !activity.supportFragmentManager.isStateSaved) {
            activity.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    /**
     * Closes the screen on top, as the back button would.
     */
    @JvmStatic
    fun closeProfile(activity: FragmentActivity) {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
