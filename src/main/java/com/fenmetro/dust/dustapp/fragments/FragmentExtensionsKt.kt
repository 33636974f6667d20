package com.fenmetro.dust.dustapp.fragments

import androidx.fragment.app.Fragment

/**
 * Does nothing when lifecycleActivity is null.
 */
fun Fragment.pressBackButton() {
    lifecycleActivity?.onBackPressed()
}
