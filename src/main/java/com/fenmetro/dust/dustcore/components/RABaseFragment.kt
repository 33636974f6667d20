package com.fenmetro.dust.dustcore.components

import android.content.Context

import androidx.fragment.app.Fragment

import com.google.firebase.crashlytics.FirebaseCrashlytics

import dagger.android.support.AndroidSupportInjection

import trikita.log.Log

/**
 * This is the base fragment that will provide shared and repetitive
 * existing functions between all fragments.
 */
open class RABaseFragment : Fragment() {

    /**
     * Injection runs before super.onAttach. The last attached fragment owns back handling.
     */
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        FirebaseCrashlytics.getInstance().log("Fragment.onAttach: ${javaClass.simpleName}")
        (requireActivity() as RABaseActivity).registerOnBackPressedCallback(::onBackPressed)

    }

    /**
     * A re-shown fragment reclaims back handling.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            (requireActivity() as RABaseActivity).registerOnBackPressedCallback(::onBackPressed)
        }
    }

    override fun onDetach() {
        super.onDetach()
        FirebaseCrashlytics.getInstance().log("Fragment.onDetach: ${javaClass.simpleName}")
        Log.e("Fragment.onDetach: ${javaClass.simpleName}")
        // Only the fragment that still holds the callback clears it; a newer one keeps its own.
        if ((requireActivity() as RABaseActivity).callback == ::onBackPressed) {
            (requireActivity() as RABaseActivity).registerOnBackPressedCallback(null)
        }
    }

    open fun onBackPressed() {
        (requireActivity() as RABaseActivity).registerOnBackPressedCallback(null)
        (requireActivity() as RABaseActivity).onBackPressed()
    }
}
