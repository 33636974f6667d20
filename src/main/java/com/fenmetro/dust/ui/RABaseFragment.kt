/*
 * Base fragment that injects itself on attach and logs attach and detach to Crashlytics. It also
 * takes over the host activity's back press: the fragment attached or shown most recently
 * registers its onBackPressed, and on detach it clears that callback only if it still owns it. It
 * must be hosted by a RABaseActivity, since the cast would otherwise fail.
 */
package com.fenmetro.dust.ui

import android.content.Context
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fenmetro.dust.utils.Log
import dagger.android.support.AndroidSupportInjection

open class RABaseFragment : Fragment() {

    /**
     * Injection is done in onAttach, before calling super.
     */
    @CallSuper
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        FirebaseCrashlytics.getInstance()
            .log("Fragment.onAttach: ${this.javaClass.simpleName}")
        val activity = requireActivity() as RABaseActivity
        // The last fragment to attach becomes the owner of back-press handling.
        activity.registerOnBackPressedCallback(::onBackPressed)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            (requireActivity() as RABaseActivity).registerOnBackPressedCallback(::onBackPressed)
        }
    }

    @CallSuper
    override fun onDetach() {
        super.onDetach()
        FirebaseCrashlytics.getInstance()
            .log("Fragment.onDetach: ${this.javaClass.simpleName}")
        Log.i("Fragment.onDetach: ${this.javaClass.simpleName}")
        val activity = requireActivity() as RABaseActivity
        // Only the fragment that still holds the callback clears it; a newer one keeps its own.
        if (activity.callback == ::onBackPressed) {
            activity.registerOnBackPressedCallback(null)
        }
    }

    open fun onBackPressed() {
        try {
            val activity = requireActivity() as RABaseActivity
            // The callback is cleared first so that activity.onBackPressed falls through to the
            // default handling instead of calling this method again.
            activity.registerOnBackPressedCallback(null)
            activity.onBackPressed()
        } catch (e: Exception) {
        }
    }

}
