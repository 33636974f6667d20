/*
 * Lets a fragment trigger a back press as if the user made it.
 */
package com.fenmetro.dust.utils.extensions

import androidx.fragment.app.Fragment

fun Fragment.pressBackButton() {
    // Going through the dispatcher gives registered back callbacks the first chance to handle it.
    requireActivity().onBackPressedDispatcher.onBackPressed()
}
