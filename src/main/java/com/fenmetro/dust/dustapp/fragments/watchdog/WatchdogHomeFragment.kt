/*
 * Drives the screen for checking an email address against known data breaches, swapping between
 * email entry, scanning, results, no-hacks and error panels. The view model owns the state:
 * onViewCreated registers LiveData observers whose callbacks feed updateState and the progress,
 * count and list widgets, while button clicks call back into the view model or open other
 * fragments. Dagger fields are injected in onAttach, and the view model is built lazily, so
 * nothing may touch it before attach. Back presses from the result, scanning or error panels reset
 * to NO_EMAIL instead of leaving the screen.
 */
package com.fenmetro.dust.dustapp.fragments.watchdog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.fragments.CustomTypefaceSpan
import com.fenmetro.dust.dustapp.widget.animateViewZoomInBottomNavBar
import com.fenmetro.dust.dustapp.widget.getColorFromAttr
import com.fenmetro.dust.dustapp.widget.hideSoftKeyboard
import com.fenmetro.dust.ui.RABaseActivity
import com.fenmetro.dust.utils.extensions.openFragment
import com.fenmetro.dust.ui.RABaseFragment

import dagger.android.support.AndroidSupportInjection

import dust.app.viewmodel.WatchdogViewModel
import dust.domain.UseCases
import dust.domain.repositories.MixpanelRepository
import dust.domain.repositories.WatchdogRepository
import dust.domain.viewmodel.accept

import javax.inject.Inject

class WatchdogHomeFragment : RABaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_watchdog_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every keystroke writes the trimmed text into viewModel.email; no checking happens here.
        // Clearing the field in updateState also fires this listener, which resets email to an
        // empty string.
        requireView().findViewById<EditText>(R.id.search_field).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.email = s.toString().trim()
            }
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })

        // Respond to state changes.
        viewModel.homeState.observe(viewLifecycleOwner) { state ->
            state?.let { updateState(it) }
        }

        viewModel.breachedWebsiteText.observe(viewLifecycleOwner) { text ->
            context?.let {
                val color = it.getColorFromAttr(dust.e2ee.R.attr.colorAccent)
                val updatedText = "Scanning $text"
                val spannable = SpannableString("$updatedText hacked websites.")
                // Offset 9 is the length of "Scanning ", so the accent colour covers only the
                // count. For text "1,234" the string is "Scanning 1,234 hacked websites.", and the
                // span runs from 9 to 14, colouring just "1,234".
                spannable.setSpan(ForegroundColorSpan(color), 9, updatedText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                requireView().findViewById<TextView>(R.id.scanning_count).setText(spannable, TextView.BufferType.SPANNABLE)
            }
        }

        viewModel.scanningCompletionPercentage.observe(viewLifecycleOwner) { numerator ->
            val fullWidth = requireView().findViewById<RelativeLayout>(R.id.progress_bar_background).width
            val height = requireView().findViewById<RelativeLayout>(R.id.progress_bar_background).height
            // The percentage is scaled to the background's pixel width, so 25 on a 400 px
            // background gives a 100 px bar. A null value throws here, and if the background has
            // not been laid out yet its width is 0 and the bar stays empty.
            val progress = (fullWidth * (numerator!! / 100.0))

            // New RelativeLayout params are created each time with only width and height, so the
            // bar gets no layout rules from these params.
            requireView().findViewById<View>(R.id.progress_bar).layoutParams =
                RelativeLayout.LayoutParams(progress.toInt(), height)
        }

        viewModel.watchdogRegistration.observe(viewLifecycleOwner) {
            // The upgrade prompts are only hidden, never shown again here; a null registration or
            // registered == false leaves them as they are.
            if (it?.registered == true) {
                requireView().findViewById<TextView>(R.id.sign_up_for_watchdog_pro).visibility = View.GONE
                requireView().findViewById<Button>(R.id.sign_up_for_watchdog_pro_2).visibility = View.GONE
                requireView().findViewById<Button>(R.id.sign_up_for_watchdog_pro_3).visibility = View.GONE
            }
        }

        // Take A Look button.
        requireView().findViewById<Button>(R.id.take_a_look).setOnClickListener {
            // `view` here is the fragment's root view, so the keyboard closes before the scan
            // starts.
            view?.hideSoftKeyboard()
            viewModel.takeALookClicked()
        }

        requireView().findViewById<RecyclerView>(R.id.watchdog_results_recycler_view).layoutManager =
            LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.watchdog_results_recycler_view).isNestedScrollingEnabled = false

        context?.let {
            // The adapter exists only if a context is available, and each change to
            // watchdogEntries redraws the whole list. The adapter is given the view model rather
            // than a list.
            val recyclerAdapter = WatchdogRecyclerAdapter(viewModel, it)
            requireView().findViewById<RecyclerView>(R.id.watchdog_results_recycler_view).adapter = recyclerAdapter
            viewModel.watchdogEntries.observe(viewLifecycleOwner) {
                recyclerAdapter.notifyDataSetChanged()
            }
        }

        // Try Another button.
        requireView().findViewById<Button>(R.id.try_another).setOnClickListener {
            // Both "try another" buttons send the same retry type; only the error panel's retry
            // button sends FAILED_RETRY.
            viewModel.tryAnotherClicked(WatchdogViewModel.RetryType.TRY_ANOTHER_EMAIL)
        }

        requireView().findViewById<Button>(R.id.try_another_2).setOnClickListener {
            viewModel.tryAnotherClicked(WatchdogViewModel.RetryType.TRY_ANOTHER_EMAIL)
        }

        // Retry Button, in the event something went wrong.
        requireView().findViewById<Button>(R.id.retry).setOnClickListener {
            viewModel.tryAnotherClicked(WatchdogViewModel.RetryType.FAILED_RETRY)
        }

        requireView().findViewById<ImageButton>(R.id.home_button).setOnClickListener {
            // Calling super skips this fragment's own onBackPressed, so the home button leaves the
            // screen even from a results state, unlike the system back press.
            super.onBackPressed()
        }

        requireView().findViewById<Button>(R.id.question_button).setOnClickListener {
            showWhatIsWatchdog()
        }

        requireView().findViewById<TextView>(R.id.protect_a_friend).setOnClickListener {
            useCases.shareWatchdog()
        }

        requireView().findViewById<TextView>(R.id.protect_a_friend_2).setOnClickListener {
            useCases.shareWatchdog()
        }

        requireView().findViewById<Button>(R.id.what_can_you_do).setOnClickListener {
            useCases.showWatchdogInfo()
        }

        // All three upgrade entry points open the same screen and differ only in the label sent to
        // tracking: the home panel reports "Watchdog Home", and both results buttons report
        // "Watchdog Results".
        requireView().findViewById<TextView>(R.id.sign_up_for_watchdog_pro).setOnClickListener {
            signUpForWatchdogPro()
            mixpanel.trackWatchdogUpgradeScreen("Watchdog Home")
        }

        requireView().findViewById<Button>(R.id.sign_up_for_watchdog_pro_2).setOnClickListener {
            signUpForWatchdogPro()
            mixpanel.trackWatchdogUpgradeScreen("Watchdog Results")
        }

        requireView().findViewById<Button>(R.id.sign_up_for_watchdog_pro_3).setOnClickListener {
            signUpForWatchdogPro()
            mixpanel.trackWatchdogUpgradeScreen("Watchdog Results")
        }

        viewModel.checkPurchases()


        // The bottom navigation belongs to the host activity; if that activity has no such view,
        // the animation is skipped.
        activity?.let { activity ->
            val navBar = activity.findViewById<BottomNavigationView>(R.id.watchdog_bottom_nav)
            navBar?.let {
                it.animateViewZoomInBottomNavBar(180)
            }
        }
    }

    private fun showWhatIsWatchdog() {
        // The cast throws if the host activity is not an RABaseActivity.
        view?.hideSoftKeyboard()
        (activity as RABaseActivity).openFragment(WhatIsWatchdogFragment(), true, false)
    }

    /**
     * Each branch makes exactly one of the five panels visible (entry, results, no_hacks, oops,
     * scanning) and hides the other four. take_a_look is enabled only in VALID_EMAIL and is not
     * touched in the non-entry states. Only NO_EMAIL clears the search field and resets the eyes
     * image to the curious one.
     */
    private fun updateState(state: WatchdogViewModel.HomeState) {
        when (state) {
            WatchdogViewModel.HomeState.NO_EMAIL -> {
                requireView().findViewById<ScrollView>(R.id.enter_email_scrollview).visibility = View.VISIBLE
                requireView().findViewById<ScrollView>(R.id.found_results_scroll_view).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.no_hacks).visibility = View.GONE
                requireView().findViewById<Button>(R.id.take_a_look).isEnabled = false
                requireView().findViewById<EditText>(R.id.search_field).setText(SpannableStringBuilder(""))
                requireView().findViewById<ImageView>(R.id.eyes_image).setImageResource(R.drawable.ic_curious_eyes)
                requireView().findViewById<RelativeLayout>(R.id.oops).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.scanning).visibility = View.GONE
            }
            WatchdogViewModel.HomeState.VALID_EMAIL -> {
                requireView().findViewById<ScrollView>(R.id.enter_email_scrollview).visibility = View.VISIBLE
                requireView().findViewById<ScrollView>(R.id.found_results_scroll_view).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.no_hacks).visibility = View.GONE
                requireView().findViewById<Button>(R.id.take_a_look).isEnabled = true
                requireView().findViewById<ImageView>(R.id.eyes_image).setImageResource(R.drawable.ic_searching_eyes)
                requireView().findViewById<RelativeLayout>(R.id.oops).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.scanning).visibility = View.GONE

                val scrollView = requireView().findViewById<ScrollView>(R.id.enter_email_scrollview)
                // Posting defers the scroll to the view's message queue, after the pending layout,
                // so scrolling to the bottom uses the updated content height.
                scrollView.post { scrollView.fullScroll(View.FOCUS_DOWN) }
            }
            WatchdogViewModel.HomeState.INVALID_EMAIL -> {
                requireView().findViewById<ScrollView>(R.id.enter_email_scrollview).visibility = View.VISIBLE
                requireView().findViewById<ScrollView>(R.id.found_results_scroll_view).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.no_hacks).visibility = View.GONE
                requireView().findViewById<Button>(R.id.take_a_look).isEnabled = false
                requireView().findViewById<ImageView>(R.id.eyes_image).setImageResource(R.drawable.ic_searching_eyes)
                requireView().findViewById<RelativeLayout>(R.id.oops).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.scanning).visibility = View.GONE

                val scrollView = requireView().findViewById<ScrollView>(R.id.enter_email_scrollview)
                scrollView.post { scrollView.fullScroll(View.FOCUS_DOWN) }
            }
            WatchdogViewModel.HomeState.YOU_WERE_HACKED -> {
                requireView().findViewById<ScrollView>(R.id.enter_email_scrollview).visibility = View.GONE
                requireView().findViewById<ScrollView>(R.id.found_results_scroll_view).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.no_hacks).visibility = View.GONE
                // A null entry list counts as 0, which produces "You were hacked in 0 data
                // breaches."
                setArrgh2(viewModel.watchdogEntries.value?.size ?: 0)
                // This scroll runs immediately, not posted, so it jumps the results to the top at
                // once.
                requireView().findViewById<ScrollView>(R.id.found_results_scroll_view).fullScroll(View.FOCUS_UP)
                requireView().findViewById<RelativeLayout>(R.id.oops).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.scanning).visibility = View.GONE
            }
            WatchdogViewModel.HomeState.NO_HACKS -> {
                requireView().findViewById<ScrollView>(R.id.enter_email_scrollview).visibility = View.GONE
                requireView().findViewById<ScrollView>(R.id.found_results_scroll_view).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.no_hacks).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.oops).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.scanning).visibility = View.GONE
            }
            WatchdogViewModel.HomeState.SOMETHING_WENT_WRONG -> {
                requireView().findViewById<ScrollView>(R.id.enter_email_scrollview).visibility = View.GONE
                requireView().findViewById<ScrollView>(R.id.found_results_scroll_view).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.no_hacks).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.oops).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.scanning).visibility = View.GONE
            }

            WatchdogViewModel.HomeState.SCANNING -> {
                requireView().findViewById<ScrollView>(R.id.enter_email_scrollview).visibility = View.GONE
                requireView().findViewById<ScrollView>(R.id.found_results_scroll_view).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.no_hacks).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.oops).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.scanning).visibility = View.VISIBLE
            }
        }
    }

    override fun onBackPressed() {
        val state = viewModel.homeState.value
        // From any result, scanning or error state, back returns to email entry instead of
        // leaving. NO_EMAIL, VALID_EMAIL, INVALID_EMAIL and a null state fall through to the
        // default back handling.
        if (state == WatchdogViewModel.HomeState.YOU_WERE_HACKED || state == WatchdogViewModel.HomeState.NO_HACKS ||
            state == WatchdogViewModel.HomeState.SOMETHING_WENT_WRONG || state == WatchdogViewModel.HomeState.SCANNING) {
            // Move to NO_EMAIL state.
            viewModel.homeState accept WatchdogViewModel.HomeState.NO_EMAIL
            return
        }
        super.onBackPressed()
    }

    override fun onStop() {
        super.onStop()

        // The keyboard is dismissed whenever the fragment stops, so it does not stay open over
        // whatever screen comes next.
        view?.hideSoftKeyboard()
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The view model is built lazily because viewModelFactory is only set in onAttach; reading it
     * earlier throws an uninitialized-property error. It is scoped to this fragment.
     */
    private val viewModel by lazy { ViewModelProviders.of(this, viewModelFactory).get(WatchdogViewModel::class.java) }

    @Inject
    lateinit var mediaRepository: WatchdogRepository

    @Inject
    lateinit var useCases: UseCases

    @Inject
    lateinit var mixpanel: MixpanelRepository

    /**
     * For size 3 the text is "You were hacked in 3 data breaches.": "hacked" starts at 9 and gets
     * the font over 9 to 15. countStart is 9 + 9 = 18 and "data b" starts at 21, so 18 to 21 (" 3
     * ", spaces included) also gets the font. If there is no application context, arrgh2 is left
     * unchanged.
     */
    private fun setArrgh2(size: Int) {
        var text = if (size == 1) {
            "You were hacked in 1 data breach."
        } else {
            "You were hacked in $size data breaches."
        }

        val spannable = SpannableString(text)
        activity?.applicationContext?.let {
            val hackedIndex = text.indexOf("hacked")
            spannable.setFont(hackedIndex, hackedIndex + "hacked".length, it)

            val countStart = text.indexOf("hacked in") + "hacked in".length
            spannable.setFont(countStart, text.indexOf("data b"), it)

            requireView().findViewById<TextView>(R.id.arrgh2).text = spannable
        }
    }

    private fun SpannableString.setFont(start: Int, end: Int, context: Context) {
        // A font that fails to load throws here instead of falling back to the default typeface.
        val myfont = ResourcesCompat.getFont(context, R.font.helveticaneueltpro_mdex_)!!
        setSpan(CustomTypefaceSpan("", myfont), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the injected fields are set before anything else
        // in the attach path or later lifecycle uses them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    private fun signUpForWatchdogPro() {
        // Clearing focus and hiding the keyboard first keeps the input from staying focused under
        // the pushed upgrade screen.
        requireView().findViewById<EditText>(R.id.search_field).clearFocus()
        view?.hideSoftKeyboard()
        (activity as RABaseActivity).openFragment(WatchdogProFragment(), true, false)
    }
}
