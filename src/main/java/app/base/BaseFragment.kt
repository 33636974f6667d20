package app.base

import android.content.Context
import androidx.fragment.app.Fragment
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Base of the screens' fragments. The host must be a BaseActivity. While attached or shown, this
 * fragment handles the activity's back press.
 */
open class BaseFragment : Fragment() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        FirebaseCrashlytics.getInstance().log("Fragment.onAttach: ${javaClass.simpleName}")
        (requireActivity() as BaseActivity).setBackPressHandler(::onBackPressed)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Shown again, it takes the back press back from whichever fragment held it.
        if (!hidden) {
            (requireActivity() as BaseActivity).setBackPressHandler(::onBackPressed)
        }
    }

    override fun onDetach() {
        FirebaseCrashlytics.getInstance().log("Fragment.onDetach: ${javaClass.simpleName}")
        // Only the fragment that still holds the back press clears it; a newer one keeps its own.
        if ((requireActivity() as BaseActivity).backPressHandler == ::onBackPressed) {
            (requireActivity() as BaseActivity).setBackPressHandler(null)
        }
        super.onDetach()
    }

    /**
     * Clears the handler first, so the activity's own back press runs instead of this one again.
     */
    open fun onBackPressed() {
        val activity = requireActivity() as BaseActivity
        activity.setBackPressHandler(null)
        activity.onBackPressed()
    }
}
