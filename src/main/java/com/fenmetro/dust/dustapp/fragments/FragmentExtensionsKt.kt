package com.fenmetro.dust.dustapp.fragments

import androidx.fragment.app.Fragment

/**
 * Does nothing when activity is null.
 */
fun Fragment.pressBackButton() {
    activity?.onBackPressed()
}
