/*
 * Extensions on activities switch the window's screenshot-blocking secure flag on and off and
 * drive fragment navigation through the support fragment manager. Both openFragment overloads end
 * in one replace transaction. The short overload passes the root content view as container, no tag
 * and no explicit animations, so only its animate flag picks the transition.
 */
package com.fenmetro.dust.utils.extensions

import android.app.Activity
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.ui.RABaseFragment

fun Activity.disableSecureMode() {
    window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
}

/**
 * Passing FLAG_SECURE as both value and mask sets that bit alone and leaves other window flags as
 * they were.
 */
fun Activity.enableSecureMode() {
    window.setFlags(
        WindowManager.LayoutParams.FLAG_SECURE,
        WindowManager.LayoutParams.FLAG_SECURE
    )
}

fun FragmentActivity.removeAllFragments() {
    // Popping after state is saved throws, so the call is skipped then; a null name with
    // POP_BACK_STACK_INCLUSIVE pops every entry.
    if (!this.isFinishing && !this.supportFragmentManager.isStateSaved)
        this.supportFragmentManager.popBackStack(
            null,
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
}

fun FragmentActivity.openFragment(
    frag: RABaseFragment,
    backStack: Boolean,
    animate: Boolean
) {

    openFragment(frag, backStack, animate, android.R.id.content, null)

}

fun FragmentActivity.openFragment(
    frag: Fragment,
    backStack: Boolean,
    animate: Boolean,
    containerId: Int,
    tag: String?,
    vararg animations: Int
) {
    if (!this.isFinishing) {
        val transaction = supportFragmentManager
            .beginTransaction()

        // Two ids set enter and exit, and four also set pop-enter and pop-exit. Any other nonempty
        // count sets nothing and still suppresses the default slide.
        if (animations.isNotEmpty()) {
            if (animations.size == 2) {
                transaction.setCustomAnimations(
                    animations[0],
                    animations[1]
                )
            } else if (animations.size == 4) {
                transaction.setCustomAnimations(
                    animations[0],
                    animations[1],
                    animations[2],
                    animations[3]
                )
            }
        } else if (animate) {
            transaction
                .setCustomAnimations(
                    R.anim.slide_in_from_right,
                    R.anim.slide_out_to_left,
                    R.anim.slide_in_from_left,
                    R.anim.slide_out_to_right
                )
        }

        if (tag != null) {
            transaction.replace(
                containerId, frag, tag
            )
        } else {
            transaction.replace(
                containerId, frag
            )
        }
        // A null-named back stack entry lets a back press undo this replace.
        if (backStack)
            transaction.addToBackStack(null)
        // Allowing state loss lets the commit go through after onSaveInstanceState instead of
        // throwing.
        transaction.commitAllowingStateLoss()
    }
}
