/*
 * Drives the watchdog settings screen, which shows a home panel, a change-email panel or a
 * subscriptions panel according to the view model's settingsState. The fragment both observes and
 * writes that state. Row clicks push a state, the observer runs updateState to swap panels,
 * toolbar title and home-button action, and onBackPressed pushes SETTINGS_HOME to leave a
 * sub-panel. Typed email text is mirrored into the view model, and its emailValid and
 * watchdogRegistration data enable or disable the change-email button and the rows. Injection in
 * onAttach must precede the first read of viewModel, because that read needs the injected factory.
 */
package com.fenmetro.dust.dustapp.fragments.watchdog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.widget.enableTextView
import com.fenmetro.dust.dustapp.widget.enableView
import com.fenmetro.dust.dustapp.widget.hideSoftKeyboard
import com.fenmetro.dust.ui.RABaseActivity
import com.fenmetro.dust.utils.extensions.openFragment
import com.fenmetro.dust.ui.RABaseFragment
import com.fenmetro.dust.utils.AlertHelper

import dagger.android.support.AndroidSupportInjection

import dust.app.viewmodel.WatchdogViewModel
import dust.domain.repositories.MixpanelRepository
import dust.domain.viewmodel.accept

import java.util.Date

import javax.inject.Inject

class WatchdogSettingsFragment : RABaseFragment() {

    @Inject
    lateinit var mixpanel: MixpanelRepository

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created on first access, which is in onViewCreated, so viewModelFactory is already injected
     * by then. The view model is scoped to this fragment.
     */
    private val viewModel: WatchdogViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(WatchdogViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the injected fields are set before any
        // lifecycle code can read them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_watchdog_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<EditText>(R.id.change_email_field).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Each keystroke stores the trimmed text as the pending email, and the change-email
            // button sends exactly that value.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.email = s.toString().trim()
            }
        })

        viewModel.settingsState.observe(viewLifecycleOwner, Observer {
            // Null states are ignored rather than passed to updateState.
            it?.let {
                updateState(it)
            }
        })

        viewModel.emailValid.observe(viewLifecycleOwner, Observer {
            // The button is enabled only when the email is reported valid and differs from the
            // address shown in current_email. For example, retyping the current address keeps it
            // disabled. This is re-checked only when emailValid emits.
            if (it == true && viewModel.email != requireView().findViewById<TextView>(R.id.current_email).text.toString()) {
                requireView().findViewById<View>(R.id.change_email_button).enableView(true, R.attr.buttonColor)
            } else {
                requireView().findViewById<View>(R.id.change_email_button).enableView(false, R.attr.buttonDisabledColor)
            }
        })

        viewModel.watchdogRegistration.observe(viewLifecycleOwner, Observer {
            // A null registration sets the text to null, which leaves the shown email blank.
            requireView().findViewById<TextView>(R.id.current_email).text = it?.email

            // registered is nullable, so only an explicit true counts. In any other case both rows
            // are disabled and the sign-up row is shown instead.
            if (it != null && it.registered == true) {
                requireView().findViewById<TextView>(R.id.change_email_row).enableTextView(true, R.color.settings_text)
                requireView().findViewById<TextView>(R.id.subscriptions_row).enableTextView(true, R.color.settings_text)
                requireView().findViewById<TextView>(R.id.sign_up_row).visibility = View.GONE
                // A set cancellationDate means the subscription ends at expirationDate, otherwise
                // it renews then. Either way, getDate formats expirationDate and the result
                // replaces the %@ placeholder in the chosen string.
                if (it.cancellationDate != null) {
                    requireView().findViewById<TextView>(R.id.time).text =
                            getString(R.string.watchdog_subscriptions_expires).replace("%@", getDate(it.expirationDate))
                } else {
                    requireView().findViewById<TextView>(R.id.time).text =
                            getString(R.string.watchdog_subscriptions_next_charge).replace("%@", getDate(it.expirationDate))
                }
            } else {
                requireView().findViewById<TextView>(R.id.change_email_row).enableTextView(false, R.color.settings_text_disabled)
                requireView().findViewById<TextView>(R.id.subscriptions_row).enableTextView(false, R.color.settings_text_disabled)
                requireView().findViewById<TextView>(R.id.sign_up_row).visibility = View.VISIBLE
            }
        })

        // Row clicks only change the state; the settingsState observer does the panel switching.
        requireView().findViewById<TextView>(R.id.change_email_row).setOnClickListener {
            viewModel.settingsState accept WatchdogViewModel.SettingsState.CHANGE_EMAIL
        }

        requireView().findViewById<TextView>(R.id.subscriptions_row).setOnClickListener {
            viewModel.settingsState accept WatchdogViewModel.SettingsState.SUBSCRIPTIONS
        }

        requireView().findViewById<TextView>(R.id.sign_up_row).setOnClickListener {
            (activity as RABaseActivity).openFragment(WatchdogProFragment(), true, false)
            // Records the upgrade-screen event with this screen's label as the source.
            mixpanel.trackWatchdogUpgradeScreen("Watchdog Settings")
        }

        requireView().findViewById<TextView>(R.id.change_email_button).setOnClickListener {
            // Sends the pending email captured by the text watcher, not a fresh read of the field.
            viewModel.updateWatchdogEmail(viewModel.email)
        }

        requireView().findViewById<TextView>(R.id.manage_subscriptions_button).setOnClickListener {
            openPlayStoreSubscriptions()
        }
    }

    override fun onBackPressed() {
        val state = viewModel.settingsState.value
        // Every state except SETTINGS_HOME returns to the home panel instead of leaving, including
        // the loading and error states. Only from SETTINGS_HOME, or when no state has been set
        // yet, does back fall through to the base behaviour.
        if (state == WatchdogViewModel.SettingsState.CHANGE_EMAIL ||
            state == WatchdogViewModel.SettingsState.SUBSCRIPTIONS ||
            state == WatchdogViewModel.SettingsState.START_LOADING ||
            state == WatchdogViewModel.SettingsState.FINISH_LOADING ||
            state == WatchdogViewModel.SettingsState.ERROR
        ) {
            viewModel.settingsState accept WatchdogViewModel.SettingsState.SETTINGS_HOME
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Panel states change the toolbar, the home button and container visibility. The loading and
     * error states leave the panels as they are and only handle the progress dialog, snackbar and
     * email field.
     */
    private fun updateState(state: WatchdogViewModel.SettingsState) {
        when (state) {
            WatchdogViewModel.SettingsState.SETTINGS_HOME -> {
                requireView().findViewById<TextView>(R.id.toolbar_title).text = getText(R.string.watchdog_settings_title)
                requireView().findViewById<ImageButton>(R.id.home_button).setImageResource(R.drawable.ic_home)
                // On the home panel this button skips this fragment's onBackPressed and goes
                // straight to the base behaviour.
                requireView().findViewById<ImageButton>(R.id.home_button).setOnClickListener {
                    super.onBackPressed()
                }

                requireView().findViewById<ScrollView>(R.id.settings_change_email_container).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.settings_subscriptions_container).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.settings_home_container).visibility = View.VISIBLE
            }
            WatchdogViewModel.SettingsState.CHANGE_EMAIL -> {
                requireView().findViewById<TextView>(R.id.toolbar_title).text = getText(R.string.watchdog_settings_email_title)
                requireView().findViewById<ImageButton>(R.id.home_button).setImageResource(R.drawable.ic_arrow_back_24dp)
                requireView().findViewById<ImageButton>(R.id.home_button).setOnClickListener {
                    // The keyboard is hidden first because the email field may still hold focus
                    // when leaving the panel.
                    view?.hideSoftKeyboard()
                    onBackPressed()
                }
                requireView().findViewById<ScrollView>(R.id.settings_change_email_container).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.settings_home_container).visibility = View.GONE
            }
            WatchdogViewModel.SettingsState.SUBSCRIPTIONS -> {
                requireView().findViewById<TextView>(R.id.toolbar_title).text = getText(R.string.watchdog_settings_subscriptions_title)
                requireView().findViewById<ImageButton>(R.id.home_button).setImageResource(R.drawable.ic_arrow_back_24dp)
                requireView().findViewById<ImageButton>(R.id.home_button).setOnClickListener {
                    onBackPressed()
                }
                requireView().findViewById<LinearLayout>(R.id.settings_subscriptions_container).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.settings_home_container).visibility = View.GONE
            }
            WatchdogViewModel.SettingsState.START_LOADING -> {
                AlertHelper.showProgressDialog(activity)
            }
            WatchdogViewModel.SettingsState.FINISH_LOADING -> {
                AlertHelper.dismissProgressDialog()
                // Setting empty text also fires the text watcher, so viewModel.email becomes empty
                // as well.
                requireView().findViewById<EditText>(R.id.change_email_field).setText("")
                requireView().findViewById<EditText>(R.id.change_email_field).clearFocus()
            }
            WatchdogViewModel.SettingsState.ERROR -> {
                // Shows the error and also closes any progress dialog opened by START_LOADING.
                AlertHelper.showSnackbar(activity, "Encountered an error, try again")
                AlertHelper.dismissProgressDialog()
            }
        }
    }

    /**
     * Formats epoch milliseconds as month/day/year, with the month unpadded and the day always two
     * digits. Null gives an empty string, so the %@ placeholder is replaced with nothing.
     */
    private fun getDate(milli: Long?): String {
        val now = milli ?: return ""
        return DateFormat.format("M/dd/yyyy", Date(now)).toString()
    }

    private fun openPlayStoreSubscriptions() {
        val url =
            "https://play.google.com/store/account/subscriptions?package=" + "com.fenmetro.cyberdust"
        // An ACTION_VIEW intent on the store's subscriptions page for this package lets whichever
        // app handles that link open it.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }
}
