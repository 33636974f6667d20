/*
 * Three-step rating prompt laid over the current screen. Step 1 asks whether the user likes the
 * app: yes shows step 2 with a rate button, and no shows step 3 with a feedback button. Each step
 * plays its own GIF through Glide. Every button reports the choice to AppRatingRepository. The
 * not-now buttons pop the fragment at once, while rate and leave-feedback set closeOnResume so
 * that onResume pops it later.
 */
package com.fenmetro.dust.ui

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
import com.fenmetro.dust.data.adapter.RemoteConfigPort
import com.fenmetro.dust.data.repository.AppRatingRepository
import com.fenmetro.dust.utils.ActivityNavigationHelper
import com.fenmetro.dust.utils.ViewHelper
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class AppRatingFragment : RABaseFragment() {


    @Inject
    lateinit var appRatingRepository: AppRatingRepository

    @Inject
    lateinit var remoteConfig: RemoteConfigPort

    /**
     * Set when the user is sent elsewhere to rate or to give feedback; the next onResume then
     * closes this prompt.
     */
    private var closeOnResume = false

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the repository and remote config are set before
        // any view callback uses them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Hides any keyboard left open by the screen underneath, since this fragment is laid over
        // it.
        ViewHelper.hideSoftKeyboard(requireActivity())

        return inflater.inflate(R.layout.fragment_app_rating, container, false)
    }

    override fun onResume() {
        super.onResume()
        if (closeOnResume) {
            activity?.supportFragmentManager?.popBackStack()
            // Cleared so that a later resume does not pop the back stack a second time.
            closeOnResume = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Glide.with(requireView().findViewById<ImageView>(R.id.app_rating_image_1))
                .asGif()
                .load(R.raw.love)
                .apply(RequestOptions().centerCrop())
                .into(requireView().findViewById<ImageView>(R.id.app_rating_image_1))

        requireView().findViewById<TextView>(R.id.yes_i_love_it_button).setOnClickListener {
            appRatingRepository.sentToRatingPrompt()
            showStep2()
        }
        requireView().findViewById<TextView>(R.id.not_really).setOnClickListener {
            appRatingRepository.sentToFeedbackPrompt()
            showStep3()
        }
        requireView().findViewById<TextView>(R.id.rate_button).setOnClickListener {
            appRatingRepository.rateOnAppStore()
            // Closing is deferred rather than done here, so the prompt stays until the fragment
            // resumes.
            closeOnResume = true
        }
        requireView().findViewById<TextView>(R.id.not_now_button_2).setOnClickListener {
            appRatingRepository.dismissRatingPopup()
            activity?.supportFragmentManager?.popBackStack()
        }
        requireView().findViewById<TextView>(R.id.leave_feedback_button).setOnClickListener {
            ActivityNavigationHelper.openWebViewActivity(activity, remoteConfig.getFeedbackUrl())
            appRatingRepository.onLeftFeedback()
            closeOnResume = true
        }
        requireView().findViewById<TextView>(R.id.not_now_button_3).setOnClickListener {
            appRatingRepository.dismissFeedbackPopup()
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    private fun showStep2() {
        // Steps 2 and 3 each replace step 1 and are reachable only from it, so at most one of them
        // is ever shown.
        requireView().findViewById<RelativeLayout>(R.id.app_rating_part_1).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.app_rating_part_2).visibility =
                View.VISIBLE

        Glide.with(requireView().findViewById<ImageView>(R.id.app_rating_image_2))
                .asGif()
                .load(R.raw.happy)
                .apply(RequestOptions().centerCrop())
                .into(requireView().findViewById<ImageView>(R.id.app_rating_image_2))
    }

    private fun showStep3() {
        requireView().findViewById<RelativeLayout>(R.id.app_rating_part_1).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.app_rating_part_3).visibility =
                View.VISIBLE

        Glide.with(requireView().findViewById<ImageView>(R.id.app_rating_image_3))
                .asGif()
                .load(R.raw.sad)
                .apply(RequestOptions().centerCrop())
                .into(requireView().findViewById<ImageView>(R.id.app_rating_image_3))
    }


    companion object {
        fun openAppRatingFragment(activity: FragmentActivity) {
            val rateFragment = AppRatingFragment()
            val fragmentTransaction = activity.supportFragmentManager.beginTransaction()

            // Adding to android.R.id.content lays the prompt over the activity's whole content
            // instead of replacing a fragment. The back-stack entry lets popBackStack and the back
            // button remove it.
            fragmentTransaction.add(android.R.id.content, rateFragment)
            fragmentTransaction.addToBackStack(null)
            // Allowing state loss avoids an exception if the activity has already saved its state,
            // at the cost that the prompt may not be restored.
            fragmentTransaction.commitAllowingStateLoss()
        }
    }
}
