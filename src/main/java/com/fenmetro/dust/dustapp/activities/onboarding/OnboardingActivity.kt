/*
 * Runs the onboarding screen: a four-page walkthrough pager that pages forward on its own while
 * the activity is resumed, with four dot indicators marking the current page, and buttons that
 * open phone sign-up (or a robo login in the "roboclicker" build). A Timer started in onResume
 * posts each page change to the UI thread. The timer is stopped in onPause or when a walkthrough
 * page is clicked. Firebase sign-in results arrive through onActivityResult and are passed to
 * firebaseSessionCoordinator, which reports back through onSignInSuccess or onSignInFail on this
 * activity.
 */
package com.fenmetro.dust.dustapp.activities.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Scroller
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.fragments.onboarding.SignUpPhoneFragment
import com.fenmetro.dust.dustapp.fragments.onboarding.WalkthroughFragment
import com.fenmetro.dust.dustcore.components.RABaseActivity
import com.fenmetro.dust.dustcore.coordinators.AccountCoordinator
import com.fenmetro.dust.dustcore.coordinators.DeviceCoordinator
import com.fenmetro.dust.dustcore.coordinators.FirebaseSessionCoordinator
import com.fenmetro.dust.dustcore.utils.helpers.AlertHelper
import dagger.android.AndroidInjection
import dust.domain.constants.ServerConstants
import dust.domain.repositories.MixpanelRepository
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_onboarding.*
import com.fenmetro.dust.utils.Log

class OnboardingActivity: RABaseActivity(),
        FirebaseSessionCoordinator.FirebaseSignInCompletionHandler,
        WalkthroughFragment.IWalkthroughListener
{
    // Null until the first onResume. stopTimer cancels it but keeps the reference, and a cancelled
    // Timer cannot be rescheduled, so startTimer always builds a new one.
    private var timer: Timer? = null

    override val contentId: Int
        get() = R.layout.activity_onboarding

    @Inject
    lateinit var firebaseSessionCoordinator: FirebaseSessionCoordinator
    @Inject
    lateinit var mixpanel: MixpanelRepository
    @Inject
    lateinit var accountCoordinator: AccountCoordinator
    @Inject
    lateinit var deviceCoordinator: DeviceCoordinator

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that mixpanel and the coordinators are set
        // before this method or the base class uses them.
        AndroidInjection.inject(this)
        Log.i(TAG, "**** onCreate() ****")
        super.onCreate(savedInstanceState)

        // In the roboclicker build the sign-up and sign-in buttons get no listeners; only the robo
        // button is shown and wired.
        if (ServerConstants.buildType != "roboclicker") {
            sign_up_button.setOnClickListener { openSignUp() }
            sign_in_button.setOnClickListener { openSignUp() }
        } else {
            robo_sign_in_button.visibility = View.VISIBLE
            robo_sign_in_button.setOnClickListener { roboLogin() }
        }
        setupPagerAdapter()

        mixpanel.trackWelcomePage()
    }

    private fun roboLogin() {
        SignUpPhoneFragment.roboLogin(this)
    }

    private fun openSignUp() {
        // With no network the click does nothing, and no message is shown here.
        if (networkConnectionManager.isNetworkAvailable) {
            openFragment(SignUpPhoneFragment(), true, false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.i(TAG, "Sign in onActivityResult: " + requestCode + ", " + resultCode)

        // This activity is passed in as the completion handler, so the coordinator reports the
        // outcome through onSignInSuccess or onSignInFail below.
        firebaseSessionCoordinator.handleActivityResult(this, requestCode, resultCode, data, this)
    }

    override fun onSignInSuccess() {
        Log.i(TAG, "Sign in to Firebase success!")
        // The lambda given to launchAccount opens phone sign-up and then dismisses the progress
        // dialog.
        accountCoordinator.launchAccount(this, null) {
            openFragment(SignUpPhoneFragment(), true, false)
            AlertHelper.dismissProgressDialog()
        }
    }

    override fun onSignInFail(e: Exception) {
        Log.i(TAG, "Sign in to Firebase Failed: " + e.message)
        // The snackbar shows the exception's message, which may be null.
        AlertHelper.showSnackbar(this, e.message)
        AlertHelper.dismissProgressDialog()
    }

    private fun setupPagerAdapter() {
        val pagerAdapter = WalkthroughPagerAdapter(supportFragmentManager)

        walkthrough_view_pager.adapter = pagerAdapter
        try {
            // Swap the pager's private scroller for one with a fixed duration
            val field = ViewPager::class.java.getDeclaredField("mScroller")
            val scroller = FixedSpeedScroller(
                    walkthrough_view_pager.context)
            field.isAccessible = true
            field.set(walkthrough_view_pager, scroller)
        } catch (e: Exception) {
            Log.logException(e)
        }

        walkthrough_view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Each case makes one dot white and the other three gray. A position outside 0..3
                // leaves the dots as they were, so these cases must match PAGE_COUNT.
                when (position) {
                    0 -> {
                        dot_indicator_1.setBackgroundResource(R.drawable.shape_dot_white)
                        dot_indicator_2.setBackgroundResource(R.drawable.shape_dot_gray)
                        dot_indicator_3.setBackgroundResource(R.drawable.shape_dot_gray)
                        dot_indicator_4.setBackgroundResource(R.drawable.shape_dot_gray)
                    }
                    1 -> {
                        dot_indicator_1.setBackgroundResource(R.drawable.shape_dot_gray)
                        dot_indicator_2.setBackgroundResource(R.drawable.shape_dot_white)
                        dot_indicator_3.setBackgroundResource(R.drawable.shape_dot_gray)
                        dot_indicator_4.setBackgroundResource(R.drawable.shape_dot_gray)
                    }
                    2 -> {
                        dot_indicator_1.setBackgroundResource(R.drawable.shape_dot_gray)
                        dot_indicator_2.setBackgroundResource(R.drawable.shape_dot_gray)
                        dot_indicator_3.setBackgroundResource(R.drawable.shape_dot_white)
                        dot_indicator_4.setBackgroundResource(R.drawable.shape_dot_gray)
                    }
                    3 -> {
                        dot_indicator_1.setBackgroundResource(R.drawable.shape_dot_gray)
                        dot_indicator_2.setBackgroundResource(R.drawable.shape_dot_gray)
                        dot_indicator_3.setBackgroundResource(R.drawable.shape_dot_gray)
                        dot_indicator_4.setBackgroundResource(R.drawable.shape_dot_white)
                    }
                }
            }

            // Left empty; the listener interface requires both of these callbacks.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    /*
     * Use as Adapter for WalkthroughFragment.
     */
    private class WalkthroughPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * Each page is a new WalkthroughFragment whose "position" argument tells it which page to
         * show. FragmentPagerAdapter calls this only when it has no fragment for that position
         * yet.
         */
        override fun getItem(position: Int): Fragment {
            val fragment = WalkthroughFragment()

            val arguments = Bundle()
            arguments.putInt("position", position)

            fragment.arguments = arguments

            return fragment
        }

        override fun getCount(): Int {
            return PAGE_COUNT
        }
    }

    private fun startTimer() {
        // Cancelling first means a repeated onResume cannot leave two timers paging at once.
        stopTimer()

        timer = Timer()
        val doAsynchronousTask = ChangePageTimerTask()

        // The first change comes after 3000 ms and then every 4500 ms. With the 1500 ms scroll
        // duration, each page rests about 3000 ms between animations.
        timer?.schedule(doAsynchronousTask, DELAY.toLong(), PERIOD_WITH_ANIMATION.toLong())
    }

    private fun stopTimer() {
        timer?.cancel()

    }

    override fun onResume() {
        super.onResume()
        startTimer()
    }

    override fun onPause() {
        super.onPause()
        stopTimer()
    }

    override fun onWalkthroughClicked() {
        // Auto-paging stays off after a click until the next onResume starts a new timer.
        stopTimer()
    }

    internal inner class ChangePageTimerTask : TimerTask() {
        override fun run() {
            // Wraps to the first page. For example, on page 3 the value becomes 4, which equals
            // PAGE_COUNT, so it resets to 0.
            var currentPage = walkthrough_view_pager.currentItem + 1
            if (currentPage == PAGE_COUNT) {
                currentPage = 0
            }
            val nextPage = currentPage
            // The timer runs on its own thread, so the page change is posted to the UI thread with
            // smooth scrolling.
            runOnUiThread {
                walkthrough_view_pager.setCurrentItem(nextPage, true)
            }
        }
    }

    override fun onBackPressed() {
        // With an empty back stack the activity closes. Otherwise the default handling pops the
        // top entry, such as an opened sign-up fragment.
        if (supportFragmentManager.backStackEntryCount == 0) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    // Used for smooth scrolling of WalkthroughFragment's
    private class FixedSpeedScroller(context: Context) : Scroller(context) {

        /**
         * Both overloads replace the requested duration with DURATION. Every scroll this scroller
         * starts, whether from a swipe or from setCurrentItem, therefore takes 1500 ms.
         */
        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            super.startScroll(startX, startY, dx, dy, DURATION)
        }

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
            super.startScroll(startX, startY, dx, dy, DURATION)
        }

        companion object {
            const val DURATION = 1500
        }
    }

    companion object {

        private const val TAG = "OnboardingActivity"
        /**
         * Timer values are in milliseconds.
         */
        private const val PERIOD_WITH_ANIMATION = 4500
        private const val DELAY = 3000
        /**
         * Sets the adapter's page count and the wraparound point. The dot indicators are hardcoded
         * for four pages.
         */
        private const val PAGE_COUNT = 4
    }
}
