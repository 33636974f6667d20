/*
 * Extensions for an activity's window and fragment stack: toggling FLAG_SECURE and clearing the
 * whole back stack.
 */
package dust.ui.navigation

import android.app.Activity
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

fun Activity.disableSecureMode() {
    window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
}

fun Activity.enableSecureMode(){
    // The flag is also passed as the mask, so only FLAG_SECURE changes and other window flags are
    // kept.
    window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
}

fun FragmentActivity.removeAllFragments() {
    // Popping after state is saved throws IllegalStateException, so the call is skipped while
    // finishing or after state is saved.
    if(!isFinishing && !supportFragmentManager.isStateSaved) {
        supportFragmentManager.popBackStack(
            null,
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
    }
}
