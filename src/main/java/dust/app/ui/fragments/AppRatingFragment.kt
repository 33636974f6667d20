/*
 * Shows an app rating prompt over the host activity's content in three panels: the first asks
 * whether the user likes the app, then either a rating panel or a feedback panel replaces it, each
 * with its own GIF. Every button reports the choice to AppRatingRepository. The dismiss buttons
 * pop the fragment at once. The rate and feedback buttons instead set closeOnResume, so onResume
 * pops the fragment after the user comes back.
 */
package dust.app.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.utils.helpers.ActivityNavigationHelper
import com.fenmetro.dust.dustcore.components.RABaseFragment
import com.fenmetro.dust.dustcore.utils.helpers.ViewHelper
import dagger.android.support.AndroidSupportInjection
import dust.domain.RemoteConfigPort
import dust.domain.repositories.AppRatingRepository
import javax.inject.Inject

class AppRatingFragment : RABaseFragment() {
    companion object {
        /**
         * The fragment is added rather than replacing anything, so the screen underneath remains
         * and shows again once it is popped. addToBackStack(null) is what lets popBackStack and
         * the Back key remove it. commitAllowingStateLoss does not throw after the activity has
         * saved its state, but the addition can then be lost on restore.
         */
        fun openAppRatingFragment(activity: FragmentActivity) {
            val fragment = AppRatingFragment()
            val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
            fragmentTransaction.add(android.R.id.content, fragment)
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.commitAllowingStateLoss()
        }
    }
    /**
     * Both fields are set by AndroidSupportInjection in onAttach and must not be read before it.
     */
    @Inject lateinit var remoteConfig: RemoteConfigPort
    @Inject lateinit var appRatingRepository: AppRatingRepository
    private var closeOnResume = false

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the fields are ready for every later lifecycle
        // step.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Any open soft keyboard on the host is hidden before the prompt is drawn over it.
        ViewHelper.hideSoftKeyboard(requireActivity())
        return inflater.inflate(R.layout.fragment_app_rating, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The flag is true only after the rate or feedback button was tapped, so the first resume
        // after returning removes the prompt. It is reset so that a later resume does nothing.
        if (closeOnResume) {
            fragmentManager?.popBackStack()
            closeOnResume = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Glide.with(view.findViewById<View>(R.id.app_rating_image_1)!!)
                .asGif()
                .load(R.raw.love)
                .apply(
                        RequestOptions()
                                .centerCrop()
                )
                .into(view.findViewById<ImageView>(R.id.app_rating_image_1)!!)

        // Both paths hide panel 1. "Yes" leads to panel 2 and "not really" to panel 3, so only one
        // branch is shown per prompt.
        view.findViewById<TextView>(R.id.yes_i_love_it_button)!!.setOnClickListener {
            appRatingRepository.sentToRatingPrompt()
            showStep2()
        }
        view.findViewById<TextView>(R.id.not_really)!!.setOnClickListener {
            appRatingRepository.sentToFeedbackPrompt()
            showStep3()
        }
        view.findViewById<TextView>(R.id.rate_button)!!.setOnClickListener {
            appRatingRepository.rateOnAppStore()
            // The fragment is not popped here. It stays until onResume sees this flag, so it
            // closes only once the user returns.
            closeOnResume = true
        }
        view.findViewById<TextView>(R.id.not_now_button_2)!!.setOnClickListener {
            appRatingRepository.dismissRatingPopup()
            fragmentManager?.popBackStack()
        }
        view.findViewById<TextView>(R.id.leave_feedback_button)!!.setOnClickListener {
            // remoteConfig.feedbackUrl is read at click time, so the value current at that moment
            // is used.
            ActivityNavigationHelper.openWebViewActivity(activity, remoteConfig.feedbackUrl)
            appRatingRepository.onLeftFeedback()
            closeOnResume = true
        }
        view.findViewById<TextView>(R.id.not_now_button_3)!!.setOnClickListener {
            appRatingRepository.dismissFeedbackPopup()
            fragmentManager?.popBackStack()
        }
    }

    private fun showStep2() {
        // The non-null assertions throw if the view is gone. This method runs only from click
        // listeners on that view, while it exists.
        view?.findViewById<RelativeLayout>(R.id.app_rating_part_1)!!.visibility = View.GONE
        view?.findViewById<RelativeLayout>(R.id.app_rating_part_2)!!.visibility = View.VISIBLE
        Glide.with(view?.findViewById<View>(R.id.app_rating_image_2)!!)
                .asGif()
                .load(R.raw.happy)
                .apply(
                        RequestOptions()
                                .centerCrop()
                )
                .into(view?.findViewById<ImageView>(R.id.app_rating_image_2)!!)
    }

    /**
     * Mirrors showStep2, using panel 3 and the sad GIF.
     */
    private fun showStep3() {
        view?.findViewById<RelativeLayout>(R.id.app_rating_part_1)!!.visibility = View.GONE
        view?.findViewById<RelativeLayout>(R.id.app_rating_part_3)!!.visibility = View.VISIBLE
        Glide.with(view?.findViewById<View>(R.id.app_rating_image_3)!!)
                .asGif()
                .load(R.raw.sad)
                .apply(
                        RequestOptions()
                                .centerCrop()
                )
                .into(view?.findViewById<ImageView>(R.id.app_rating_image_3)!!)
    }
}
