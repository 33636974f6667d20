/*
 * Runs the email step of log-in. The user types an address, which is checked against the platform
 * email pattern, saved to preferences and passed to the view model; after a progress dialog the
 * screen switches to an "email sent" state. A BehaviorRelay and a one-second debounce link the
 * send action to that switch. A 31-second countdown keeps the resend button disabled until it
 * finishes. Which state is showing is read back from the title text, so the title strings also
 * serve as the state flag.
 */
package com.fenmetro.dust.ui.onboarding

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.jakewharton.rxrelay2.BehaviorRelay
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.data.viewmodel.OnBoardingViewModel
import com.fenmetro.dust.ui.RABaseFragment
import com.fenmetro.dust.utils.AlertHelper
import com.fenmetro.dust.utils.SharedPreferenceHelper
import com.fenmetro.dust.utils.ViewHelper
import com.fenmetro.dust.utils.uiThread
import dagger.android.support.AndroidSupportInjection
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode

class LogInEmailFragment : RABaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var sharedPrefs: SharedPreferenceHelper

    private val viewModel: OnBoardingViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, viewModelFactory)[OnBoardingViewModel::class.java]
    }

    /**
     * Each successful send pushes a value here, and the debounced subscription made in
     * onViewCreated turns it into the sent state; as a BehaviorRelay it keeps the last value while
     * the view is recreated.
     */
    private val progressRelay = BehaviorRelay.create<Any>()
    /**
     * Tied to the current view and disposed in onDestroyView, so no callback reaches a destroyed
     * view.
     */
    private var progressSubscription: Disposable? = null

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so viewModelFactory and sharedPrefs are set before
        // anything, including the lazy viewModel, reads them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelled here so onTick and onFinish do not fire against a view that no longer exists.
        buttonTimer.cancel()
        progressSubscription?.dispose()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_log_in_email, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view!!.findViewById<EditText>(R.id.email_field).addTextChangedListener(emailFieldWatcher)
        this.view!!.findViewById<TextView>(R.id.disclaimer_text).text = viewModel.getPolicyAndTermsSpannable(requireActivity())
        this.view!!.findViewById<TextView>(R.id.disclaimer_text).movementMethod = LinkMovementMethod.getInstance()
        this.view!!.findViewById<TextView>(R.id.verify_email_button).setOnClickListener {
            sendEmailLink()
        }
        this.view!!.findViewById<TextView>(R.id.resend_email_button).setOnClickListener {
            // The title acts as the state: if it already shows the verify title the tap sends
            // again, otherwise it only switches back to the entry form.
            if (this.view!!.findViewById<TextView>(R.id.title_text).text.toString() == getString(R.string.log_in_email_title)) {
                sendEmailLink()
            } else {
                showVerifyEmailView()
            }
        }

        // Prefills the last address that passed validation in sendEmailLink; the field is left
        // alone when none is stored.
        sharedPrefs.getString("emailAddress")?.let {
            this.view!!.findViewById<EditText>(R.id.email_field).setText(it)
        }

        // Shows the "email sent" state one second after the link has been requested
        progressSubscription = progressRelay.skip(if (progressRelay.hasValue()) 1 else 0).debounce(1000, TimeUnit.MILLISECONDS).doOnNext {
            // debounce emits on a background scheduler, so view work is posted to the UI thread;
            // the null check covers a view torn down before that post runs.
            uiThread {
                AlertHelper.dismissProgressDialog()
                if (this.view != null) showEmailSentView()
            }
        }.subscribe()
    }

    private fun sendEmailLink() {
        this.view!!.findViewById<TextView>(R.id.error_text).visibility = View.INVISIBLE
        // The raw text is matched with no trimming, so an address with a trailing space fails and
        // shows the error.
        if (Patterns.EMAIL_ADDRESS.matcher(this.view!!.findViewById<EditText>(R.id.email_field).text.toString()).matches()) {
            sharedPrefs.setPreference("emailAddress", this.view!!.findViewById<EditText>(R.id.email_field).text.toString())
            viewModel.sendEmailLink(this.view!!.findViewById<EditText>(R.id.email_field).text.toString())
            AlertHelper.showProgressDialog(requireActivity())
            // Only the timing of this emission matters; the value is ignored downstream.
            progressRelay.accept(true)
        } else {
            this.view!!.findViewById<TextView>(R.id.error_text).text = "Please check email and try again"
            this.view!!.findViewById<TextView>(R.id.error_text).visibility = View.VISIBLE
        }
    }

    private fun showVerifyEmailView() {
        this.view!!.findViewById<TextView>(R.id.title_text).text = getString(R.string.log_in_email_title)
        this.view!!.findViewById<LinearLayout>(R.id.field_container).visibility = View.VISIBLE
        this.view!!.findViewById<TextView>(R.id.disclaimer_text).visibility = View.VISIBLE
        this.view!!.findViewById<TextView>(R.id.verification_explainer).visibility = View.GONE
    }

    /**
     * Hides the form, disclaimer and verify button, shows the explainer and a disabled resend
     * button, and starts buttonTimer, whose onFinish enables it again.
     */
    internal fun showEmailSentView() {
        this.view!!.findViewById<TextView>(R.id.title_text).text = getString(R.string.log_in_email_sent_title)
        this.view!!.findViewById<LinearLayout>(R.id.field_container).visibility = View.GONE
        this.view!!.findViewById<TextView>(R.id.disclaimer_text).visibility = View.GONE
        this.view!!.findViewById<TextView>(R.id.verify_email_button).visibility = View.GONE
        this.view!!.findViewById<TextView>(R.id.verification_explainer).visibility = View.VISIBLE
        this.view!!.findViewById<TextView>(R.id.resend_email_button).visibility = View.VISIBLE
        this.view!!.findViewById<TextView>(R.id.resend_email_button).isEnabled = false
        ViewHelper.hideSoftKeyboard(this.view!!.findViewById<EditText>(R.id.email_field))
        buttonTimer.start()
    }

    /**
     * Clears any shown error as soon as the field is about to change, including the prefill
     * setText in onViewCreated, which runs after this watcher is attached.
     */
    private val emailFieldWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) { }
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            this@LogInEmailFragment.view!!.findViewById<TextView>(R.id.error_text).visibility = View.INVISIBLE
        }
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
    }

    /**
     * Counts 31 s in 1 s ticks; the label shows whole seconds left by integer division, e.g.
     * 29,400 ms shows 29.
     */
    private val buttonTimer = object : CountDownTimer(31000, 1000) {

        override fun onTick(millisUntilFinished: Long) {
            // context is null once the fragment is detached, and the label update is skipped then.
            context?.let {
                val text = getString(R.string.try_again_in) + millisUntilFinished / 1000
                this@LogInEmailFragment.view!!.findViewById<TextView>(R.id.resend_email_button).text = text
            }
        }

        override fun onFinish() {
            context?.let {
                this@LogInEmailFragment.view!!.findViewById<TextView>(R.id.resend_email_button).text = getString(R.string.resend_email)
                this@LogInEmailFragment.view!!.findViewById<TextView>(R.id.resend_email_button).isEnabled = true
            }
        }

    }

}
