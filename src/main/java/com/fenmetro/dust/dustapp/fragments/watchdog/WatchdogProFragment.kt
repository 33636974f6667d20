/*
 * Drives the Watchdog Pro upgrade screen. Text typed in the email field goes into the view model,
 * and the fragment observes the view model's emailValid and watchdogProState streams to enable the
 * monthly and yearly purchase buttons and to swap between the form and the success panel. A tap on
 * either plan calls viewModel.purchaseSubscription with the stored email and that plan's type, and
 * the other plan's button stays disabled until the purchase callback runs. Dependencies are
 * injected in onAttach, which must happen before viewModel is first used. The remaining buttons go
 * back, share, or open the terms and privacy pages from remote config.
 */
package com.fenmetro.dust.dustapp.fragments.watchdog

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.fragments.pressBackButton
import com.fenmetro.dust.utils.ActivityNavigationHelper
import com.fenmetro.dust.dustapp.widget.enableView
import com.fenmetro.dust.dustapp.widget.hideSoftKeyboard
import com.fenmetro.dust.ui.RABaseFragment
import com.fenmetro.dust.utils.AlertHelper

import dagger.android.support.AndroidSupportInjection

import dust.app.viewmodel.WatchdogViewModel
import dust.domain.RemoteConfigPort
import dust.domain.UseCases
import dust.domain.repositories.MixpanelRepository

import javax.inject.Inject

class WatchdogProFragment : RABaseFragment() {
    @Inject
    lateinit var useCases: UseCases
    @Inject
    lateinit var remoteConfigPort: RemoteConfigPort
    @Inject
    lateinit var mixpanelRepository: MixpanelRepository

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * The view model is built from the injected factory on first access, so it can only be read
     * after onAttach has run injection. Reading it earlier fails on the uninitialized lateinit
     * viewModelFactory.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(WatchdogViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_watchdog_pro, container, false)

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so that every @Inject field is set before any later
        // callback, such as onViewCreated, reads it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<EditText>(R.id.email_field).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.email = s.toString().trim()
            }
        })
        // Null emissions are dropped, and each non-null state is applied by updateState.
        viewModel.watchdogProState.observe(viewLifecycleOwner, {
            it?.let {
                updateState(it)
            }
        })
        viewModel.emailValid.observe(viewLifecycleOwner, {
            // Every validity result, valid or not, first scrolls the form to the email field's x
            // and y offsets.
            view.findViewById<ScrollView>(R.id.home_container).smoothScrollTo(view.findViewById<EditText>(R.id.email_field).x.toInt(), view.findViewById<EditText>(R.id.email_field).y.toInt())
            // Only true enables the plans; false and null both disable them with the disabled
            // colour attribute.
            if (it == true) {
                view.findViewById<LinearLayout>(R.id.start_per_month_button).enableView(true, R.attr.buttonColor)
                view.findViewById<LinearLayout>(R.id.start_per_year_button).enableView(true, R.attr.buttonColor)
            } else {
                view.findViewById<LinearLayout>(R.id.start_per_month_button).enableView(false, R.attr.buttonDisabledColor)
                view.findViewById<LinearLayout>(R.id.start_per_year_button).enableView(false, R.attr.buttonDisabledColor)
            }
        })
        view.findViewById<ImageView>(R.id.close_button).setOnClickListener {
            view.findViewById<EditText>(R.id.email_field).hideSoftKeyboard()
            pressBackButton()
        }
        view.findViewById<TextView>(R.id.done_button).setOnClickListener {
            pressBackButton()
        }

        view.findViewById<LinearLayout>(R.id.start_per_month_button).setOnClickListener {
            activity?.let {
                // While a monthly purchase is in progress the yearly button is disabled, and the
                // callback passed to purchaseSubscription turns it back on.
                view.findViewById<LinearLayout>(R.id.start_per_year_button).isEnabled = false
                viewModel.purchaseSubscription(it, viewModel.email, WatchdogViewModel.SubscriptionType.MONTHLY) {
                    view.findViewById<LinearLayout>(R.id.start_per_year_button).isEnabled = true
                }
            }
            // These two steps run even when activity is null and no purchase was started.
            view.findViewById<EditText>(R.id.email_field).hideSoftKeyboard()
            mixpanelRepository.trackTappedWatchdogMonthly()
        }
        view.findViewById<LinearLayout>(R.id.start_per_year_button).setOnClickListener {
            activity?.let {
                // This mirrors the monthly handler with the roles of the two buttons swapped.
                view.findViewById<LinearLayout>(R.id.start_per_month_button).isEnabled = false
                viewModel.purchaseSubscription(it, viewModel.email, WatchdogViewModel.SubscriptionType.ANNUALLY) {
                    view.findViewById<LinearLayout>(R.id.start_per_month_button).isEnabled = true
                }
            }
            view.findViewById<EditText>(R.id.email_field).hideSoftKeyboard()
            mixpanelRepository.trackTappedWatchdogYearly()
        }
        view.findViewById<TextView>(R.id.terms_of_use).setOnClickListener {
            ActivityNavigationHelper.openWebViewActivity(
                activity,
            remoteConfigPort.termsOfServiceUrl)
        }
        view.findViewById<TextView>(R.id.privacy_policy).setOnClickListener {
            ActivityNavigationHelper.openWebViewActivity(
                activity,
                remoteConfigPort.privacyPolicyUrl
            )
        }
        // Both plans start disabled until an email is judged valid. The emailValid values,
        // delivered once the view lifecycle starts, replace this state with the attribute-based
        // colours used above.
        view.findViewById<LinearLayout>(R.id.start_per_month_button).enableView(false, R.color.disabled_green)
        view.findViewById<LinearLayout>(R.id.start_per_year_button).enableView(false, R.color.disabled_green)

        view.findViewById<Button>(R.id.tell_your_friends_button).setOnClickListener {
            useCases.shareWatchdog()
            mixpanelRepository.trackSharedWatchdogPro()
        }

        val bodyText = view.findViewById<TextView>(R.id.watchdog_pro_body_text)
        // The layout's plain text is replaced with a SpannableString in which the first occurrence
        // of each of these three words is styled bold.
        bodyText.text = bodyText.text.toString().highlightWordsInText("Watchdog Pro", "instant", "notifications")
    }

    /**
     * Default and Error both show the form and hide the success panel. Success does the reverse,
     * retitles the toolbar and records the upgrade event.
     */
    private fun updateState(state: WatchdogViewModel.WatchdogProState) {
        when {
            state == WatchdogViewModel.WatchdogProState.Default -> {
                requireView().findViewById<LinearLayout>(R.id.success_container).visibility = View.GONE
                requireView().findViewById<ScrollView>(R.id.home_container).visibility = View.VISIBLE
            }
            state == WatchdogViewModel.WatchdogProState.Success -> {
                // Any open keyboard is dismissed before the panels switch.
                requireView().findViewById<LinearLayout>(R.id.success_container).hideSoftKeyboard()
                requireView().findViewById<ScrollView>(R.id.home_container).visibility = View.GONE

                requireView().findViewById<LinearLayout>(R.id.success_container).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.toolbar_title).setText(R.string.watchdog_success_title)

                mixpanelRepository.trackWatchdogUpgradeSuccess()
            }
            // Error is matched by type because it carries an errorMessage. A null message switches
            // back to the form without a snackbar.
            state is WatchdogViewModel.WatchdogProState.Error -> {
                requireView().findViewById<LinearLayout>(R.id.success_container).visibility = View.GONE
                requireView().findViewById<ScrollView>(R.id.home_container).visibility = View.VISIBLE
                state.errorMessage?.let { message ->
                    AlertHelper.showSnackbar(activity, message)
                }
            }
        }
    }

    /**
     * Only the first match of each word is styled, found with indexOf. Each match gets two spans
     * over the same range: a typeface span naming the gt_haptik_bold family and a bold StyleSpan.
     * For example, in "Try Watchdog Pro today", "Watchdog Pro" starts at 4 and ends at 16.
     */
    private fun String.highlightWordsInText(vararg words: String) : SpannableString {
        val spannable = SpannableString(this)
        words.forEach { word ->
            val startIndex = this.indexOf(word)
            // Words missing from the text (e.g. in translations) are left unstyled
            if (startIndex < 0) return@forEach
            // The end index is exclusive, as setSpan expects.
            val endIndex = startIndex + word.length
            spannable.setSpan(
                TypefaceSpan("gt_haptik_bold"),
                startIndex,
                endIndex,
                0
            )
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                startIndex,
                endIndex,
                0
            )
        }
        return spannable
    }
}
