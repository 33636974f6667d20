/*
 * Runs phone-number sign-in on one screen in two stages: phone entry, with a country picker and a
 * formatted number field, then code entry, with a countdown before the code can be resent. Confirm
 * checks the input, then requestVerificationCode asks Firebase PhoneAuthProvider to send an SMS.
 * onCodeSent stores the verification id and switches to code entry, while automatic verification
 * goes straight to signInWithCredential. An entered code becomes a credential in signInWithCode,
 * and the view model reports back to onSignInFailed or onSignInSucceeded. On success the number
 * and country are saved so the next visit prefills them, and the account is launched before moving
 * to username setup.
 */
package com.fenmetro.dust.ui.onboarding

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.analytics.DialogHelper
import app.analytics.KeyboardHelper
import app.analytics.Logger
import com.fenmetro.dust.utils.CountryListHelper as PhoneFormatter
import app.analytics.PreferenceStore
import app.base.BaseActivity
import app.base.BaseFragment
import app.blasts.SignUpViewModel
import dagger.android.support.AndroidSupportInjection as FragmentInjector
import app.onboarding.UsernameFragment
import app.res.ColorIds
import app.res.StringValueIds
import app.session.FirebaseAuthManager
import app.ui.FragmentNavigator
import app.ui.ViewUtils
import app.ui.binding.FragmentLoginPhoneBinding
import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.FirebaseAuthException
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.firebase.ui.auth.data.model.CountryInfo
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import network.ApiConfig
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * A non-null verificationId marks the code entry stage as active. showPhoneEntry clears it when
 * the user goes back.
 */
class LoginPhoneFragment : BaseFragment() {
    @Inject
    lateinit var sharedPrefs: PreferenceStore
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Created on first use, so viewModelFactory must already be injected. onAttach does that
     * before any view callback reads the view model.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[SignUpViewModel::class.java]
    }
    private var binding: FragmentLoginPhoneBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView. Outside that window checkNotNull throws
     * IllegalStateException.
     */
    private fun getBinding(): FragmentLoginPhoneBinding = checkNotNull(binding)

    /**
     * Main-thread handler created in onViewCreated. It queues the delayed code sign-in and the
     * keyboard focus step, and removeCallbacksAndMessages(null) on it drops all such pending work.
     */
    private lateinit var handler: Handler
    private var verificationId: String? = null
    /**
     * Token from the most recent onCodeSent.
     */
    private var resendingToken: PhoneAuthProvider.ForceResendingToken? = null
    private var phoneNumber: String? = null
    private var resendTimer: CountDownTimer? = null
    /**
     * True until the first country picker change after setup, so that change fills in the saved
     * number instead of clearing the field.
     */
    private var prefillPending: Boolean = true
    /**
     * Emits when the phone field is touched or a view is focused through focusAndShowKeyboard.
     * After the debounce, the scroll view is moved to the bottom.
     */
    private val phoneInputSubject = PublishSubject.create<String>()
    private var phoneInputDisposable: Disposable? = null
    /**
     * Read from the arguments that the companion show() sets.
     */
    private var roboLogin: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLoginPhoneBinding.inflate(inflater, container, false)

        return getBinding().root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops countdown ticks and the debounced scroll subscription, so neither touches the
        // binding after it is cleared below.
        resendTimer?.cancel()
        phoneInputDisposable?.dispose()
        phoneInputDisposable = null
        binding = null
    }

    /**
     * Removes the back-press override that showCodeEntry installs, so back does not call into this
     * fragment while it is paused.
     */
    override fun onPause() {
        super.onPause()
        (activity as? BaseActivity)?.setBackPressHandler(null)
    }

    override fun onResume() {
        super.onResume()

        // A non-null verificationId means a code was already sent, so returning to the screen
        // restores code entry. runCatching drops any exception from the view updates.
        verificationId?.let {
            runCatching { showCodeEntry() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding().codeConfirmationView.attachToActivity(requireActivity())
        handler = Handler(Looper.getMainLooper())
        roboLogin = arguments?.getBoolean("roboLogin") == true
        // Requests a code after 200 ms and signs in with a fixed code after 500 ms. Both use new
        // handlers, so clearing handler does not cancel them. If verificationId is still null at
        // 500 ms, signInWithCode catches the resulting exception and shows a retry dialog.
        if (roboLogin) {
            // Automated login with a fixed test number and code
            getBinding().phoneInput.text.insert(0,"+13105551111")
            Handler(Looper.getMainLooper()).postDelayed({
                requestVerificationCode()
            }, 200)
            Handler(Looper.getMainLooper()).postDelayed({
                signInWithCode("111111")
            }, 500)

        }
        getBinding().countryPicker.addTextChangedListener(countryWatcher)
        getBinding().phoneInput.addTextChangedListener(phoneWatcher)
        // Returning false lets the touch continue as normal. The emitted signal only triggers the
        // debounced scroll.
        getBinding().phoneInput.setOnTouchListener { _, _ ->
            phoneInputSubject.onNext("")
            false
        }
        // In the roboclicker build type the confirm button gets no click listener here.
        if (ApiConfig.buildType != "roboclicker") {
            getBinding().confirmButton.setOnClickListener {
                getBinding().errorText.setText("")
                getBinding().errorText.visibility = View.INVISIBLE
                // The error text is cleared before validating, so an old failure message doesn't
                // stay visible while a new request starts.
                if (isPhoneNumberValid()) {
                    requestVerificationCode()
                } else {
                    getBinding().errorText.setText("Please check your phone number and try again")
                    getBinding().errorText.visibility = View.VISIBLE
                }
            }
        }
        // isComplete is true once the code view holds a full code. The 800 ms delay lets a
        // following edit that makes the code incomplete cancel the pending sign-in, because that
        // branch removes every queued callback on handler, focus steps included.
        getBinding().codeConfirmationView.codeEnteredCallback = { isComplete: Boolean, code: String ->
            getBinding().errorText.setText("")
            getBinding().errorText.visibility = View.INVISIBLE
            if (isComplete) {
                handler.postDelayed({ signInWithCode(code) }, 800)
            } else {
                handler.removeCallbacksAndMessages(null)
                getBinding().progressBar.visibility = View.GONE
            }
        }
        getBinding().codeConfirmationView.setOnLongClickListener {
            Logger.debug("LoginPhoneFragment", "LONG CLICKED")
            true
        }
        getBinding().policyText.text = viewModel.buildPolicyLinks(requireActivity())
        getBinding().policyText.movementMethod = LinkMovementMethod.getInstance()
        // Hides the keyboard and drops focus from the phone field before showContentFragment runs
        // for this fragment.
        getBinding().editPhoneButton.setOnClickListener {
            KeyboardHelper.hideKeyboard(requireActivity())
            getBinding().phoneInput.clearFocus()
            DialogHelper.showContentFragment(this)
        }
        getBinding().resendButton.setOnClickListener {
            // Clearing resendTimer lets startResendTimer build a fresh countdown when
            // showCodeEntry runs after the next onCodeSent.
            resendTimer = null
            requestVerificationCode()
        }
        // The 200 ms debounce turns a burst of touches and focus events into one scroll. The
        // subscription is disposed in onDestroyView.
        phoneInputDisposable = phoneInputSubject
            .debounce(200, TimeUnit.MILLISECONDS)
            .doOnError { Logger.logError(it) }
            .subscribe { ViewUtils.scrollToBottom(getBinding().signupScrollView) }
        // These values are written by onSignInSucceeded after an earlier success. phoneNumber
        // keeps whatever formatted form the field showed then.
        phoneNumber = sharedPrefs.getStringOrNull("successfulPhone")
        val countryName = sharedPrefs.getStringOrNull("successfulCountryName")
        val code = sharedPrefs.getInt("successfulCountryCode")

        getBinding().countryPicker.restoreState(Bundle())
        // Set again before setCountry. If setCountry changes the picker text, countryWatcher uses
        // this flag to fill phoneNumber into the field rather than clearing it.
        prefillPending = true
        if (!countryName.isNullOrEmpty()) {
            // countryName holds the region code saved from locale.country, so a Locale with an
            // empty language rebuilds the region. The saved numeric code becomes the dialing code
            // string, e.g. 44 becomes "44".
            getBinding().countryPicker.setCountry(Locale("", countryName), code.toString())
        } else {
            // Defaults to region US with dialing code 1 when no earlier success is stored.
            getBinding().countryPicker.setCountry(Locale("", "US"), "1")
        }
        getBinding().phoneInput.requestFocus()
        KeyboardHelper.showKeyboard(getBinding().phoneInput)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so sharedPrefs and viewModelFactory are set before
        // any lifecycle code reads them.
        FragmentInjector.inject(this)
        super.onAttach(context)
    }

    private val countryWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable) {
            // Later country changes clear the field, so formatPhoneInput starts over under the new
            // country's rules. A null phoneNumber leaves the field empty.
            if (prefillPending) {
                getBinding().phoneInput.setText(phoneNumber)
                prefillPending = false
            } else {
                getBinding().phoneInput.setText("")
            }
        }
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
    }

    private val phoneWatcher = object : TextWatcher {
        // Length before the current edit, captured in beforeTextChanged. afterTextChanged compares
        // it with the new length to tell typing (longer) from deleting (shorter).
        private var previousLength = 0
        override fun afterTextChanged(editable: Editable) {
            // Every edit also clears the error text, so a failure message disappears as soon as
            // the user changes the number.
            formatPhoneInput(previousLength, editable)
            getBinding().errorText.text = ""
            getBinding().errorText.visibility = View.INVISIBLE
        }

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            previousLength = charSequence.length
        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
    }

    /**
     * Needs a selected country, and PhoneFormatter must accept the raw field text against that
     * country's numeric code.
     */
    private fun isPhoneNumberValid(): Boolean {
        return getBinding().countryPicker.getSelectedCountryInfo() != null &&
                !getBinding().confirmButton.text.isNullOrEmpty() &&
                PhoneFormatter.isPhoneNumberValid(
                    getBinding().phoneInput.text.toString(),
                    getBinding().countryPicker.getSelectedCountryInfo()?.countryCode
                )
    }

    /**
     * Clearing verificationId here stops onResume from switching back to code entry. It also drops
     * the back handler, so back leaves the screen again.
     */
    private fun showPhoneEntry() {
        getBinding().title.setText(StringValueIds.enter_phone_title)
        getBinding().logo.setImageResource(ColorIds.phone_entry_image)
        getBinding().countryPicker.visibility = View.VISIBLE
        getBinding().phoneInput.visibility = View.VISIBLE
        getBinding().confirmButton.visibility = View.VISIBLE
        getBinding().editPhoneButton.visibility = View.VISIBLE
        getBinding().policyText.visibility = View.VISIBLE
        getBinding().codeLayout.visibility = View.GONE
        getBinding().codeConfirmationView.visibility = View.GONE
        verificationId = null
        (activity as? BaseActivity)?.setBackPressHandler(null)
    }

    /**
     * Installs a back handler that returns to phone entry instead of leaving the screen. onPause
     * removes it.
     */
    private fun showCodeEntry() {
        getBinding().title.setText(StringValueIds.enter_code_title)
        getBinding().logo.setImageResource(ColorIds.code_entry_image)
        getBinding().countryPicker.visibility = View.GONE
        getBinding().phoneInput.visibility = View.GONE
        getBinding().confirmButton.visibility = View.GONE
        getBinding().editPhoneButton.visibility = View.GONE
        getBinding().policyText.visibility = View.GONE
        getBinding().resendButton.visibility = View.VISIBLE
        getBinding().codeLayout.visibility = View.VISIBLE
        getBinding().codeConfirmationView.visibility = View.VISIBLE
        focusAndShowKeyboard(getBinding().codeConfirmationView)
        // A countdown starts only if none exists, so a repeat call from onResume keeps the running
        // one.
        startResendTimer()
        (activity as? BaseActivity)?.setBackPressHandler { ->
            this.showPhoneEntry()
        }
    }

    /**
     * Sends the credential with the full number. The callback forwards to onSignInFailed or
     * onSignInSucceeded.
     */
    private fun signInWithCredential(credential: PhoneAuthCredential) {
        viewModel.verifyPhoneNumber(requireActivity(), getFullPhoneNumber(),
            credential, object: FirebaseAuthManager.AuthCallback {
            override fun onError(exception: Exception) {
                this@LoginPhoneFragment.onSignInFailed(exception)
            }
            override fun onSuccess() {
                this@LoginPhoneFragment.onSignInSucceeded()
            }
        })
    }

    private fun startResendTimer() {
        if (resendTimer == null) {
            // Runs 31 s with 1 s ticks. Each tick shows the whole seconds left (millis 12,700
            // shows 12, since the division truncates) and keeps the button disabled until onFinish
            // re-enables it. Ticks and finish skip view updates once the fragment is detached and
            // context is null.
            resendTimer = object: CountDownTimer(31000, 1000) {
                override fun onFinish() {
                    if (context != null) {
                        getBinding().resendButton.setText(getString(StringValueIds.resend_code))
                        getBinding().resendButton.isEnabled = true
                    }
                }
                override fun onTick(millis: Long) {
                    if (context != null) {
                        updateResendCountdown(millis / 1000)
                    }
                }
            }.start()
        }
    }

    /**
     * Does nothing when the fragment is detached, because the Firebase request needs the activity.
     */
    private fun requestVerificationCode() {
        val activity = activity

        if (activity != null) {
            this.resendingToken = null
            DialogHelper.showProgress(activity)

            // The 60 s timeout is how long Firebase waits for automatic SMS retrieval.
            val builder = PhoneAuthOptions.newBuilder()
                .setPhoneNumber(getFullPhoneNumber())
                .setTimeout(60L, TimeUnit.SECONDS)
                .setActivity(activity)
                .setCallbacks(object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    // Firebase calls this when it verifies the number without manual entry, e.g.
                    // through automatic SMS retrieval, so sign-in goes ahead without the code
                    // view.
                    override fun onVerificationCompleted(
                        phoneAuthCredential: PhoneAuthCredential
                    ) {
                        signInWithCredential(phoneAuthCredential)
                    }

                    override fun onVerificationFailed(e: FirebaseException) {
                        Logger.logError(Exception("Phone Verification Failed", e))
                        // FirebaseAuthInvalidCredentialsException is a FirebaseAuthException
                        // subclass. It must be checked before the generic auth branch, or it would
                        // get the generic message.
                        if (e is FirebaseAuthInvalidCredentialsException) {
                            getBinding().errorText.setText(StringValueIds.invalid_phone_number_error)
                        } else if (e is FirebaseTooManyRequestsException) {
                            getBinding().errorText.setText(StringValueIds.too_many_requests_error)
                        } else if (e is FirebaseAuthException) {
                            getBinding().errorText.setText(StringValueIds.auth_error)
                        } else {
                            getBinding().errorText.setText(StringValueIds.verification_failed_error)
                        }
                        getBinding().errorText.visibility = View.VISIBLE
                        DialogHelper.hideProgress()
                    }

                    override fun onCodeSent(
                        verificationId: String,
                        resendingToken: PhoneAuthProvider.ForceResendingToken
                    ) {
                        // Stores the id that signInWithCode needs to build a credential and that
                        // onResume uses to restore code entry.
                        this@LoginPhoneFragment.verificationId = verificationId
                        this@LoginPhoneFragment.resendingToken = resendingToken
                        // runCatching keeps a failure in the view updates from skipping
                        // hideProgress.
                        runCatching { showCodeEntry() }
                        DialogHelper.hideProgress()
                    }
                })

            resendingToken?.let { builder.setForceResendingToken(it) }
            PhoneAuthProvider.verifyPhoneNumber(builder.build())
        }
    }

    /**
     * The 100 ms delay lets a view that just became visible take focus. The emitted signal then
     * triggers the debounced scroll.
     */
    private fun focusAndShowKeyboard(view: View?) {
        handler.postDelayed({
            view?.requestFocus()
            KeyboardHelper.showKeyboard(view)
            phoneInputSubject.onNext("")
        }, 100)
    }


    // Formats US numbers as (xxx)-xxx-xxxx while typing and undoes it while deleting
    private fun formatPhoneInput(previousLength: Int, editable: Editable?) {
        // Typing a US number, "2125" at length 4 becomes "(212)-5", and "(212)-5551" at length 10
        // becomes "(212)-555-1". A full "(212)-555-1234" is 14 characters, which matches the
        // length filter.
        val countryInfo = getBinding().countryPicker.getSelectedCountryInfo()
        if (countryInfo != null && countryInfo.countryCode == 1) {
            getBinding().phoneInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(14))
            if (previousLength < getBinding().phoneInput.length()) {
                if (getBinding().phoneInput.length() == 4) {
                    editable!!.insert(0, "(").insert(4, ")-")
                } else if (getBinding().phoneInput.length() == 10) {
                    editable!!.insert(9, "-")
                }
            }
            // Deleting undoes it: "(212)-555-" at length 10 loses the dash at index 9, and
            // "(212)-" at length 6 loses ")-" and then "(", leaving "212".
            if (previousLength > getBinding().phoneInput.length()) {
                if (getBinding().phoneInput.length() == 10) {
                    editable!!.delete(9, 10)
                } else if (getBinding().phoneInput.length() == 6) {
                    editable!!.delete(4, 6)
                    editable.delete(0, 1)
                }
            }
        } else {
            // Other countries get only a 20-character cap and no formatting.
            getBinding().phoneInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(20))
        }
    }

    /**
     * Joins the picker text and the field, then keeps only digits and plus signs. If the picker
     * shows "+1", then "(212)-555-1234" gives "+12125551234".
     */
    private fun getFullPhoneNumber(): String {
        val fullNumber =
            getBinding().countryPicker.getText().toString() + getBinding().phoneInput.text.toString()
        return fullNumber.replace("[^+0-9]".toRegex(), "")
    }

    /**
     * Appends the seconds left to the countdown label and keeps the button disabled until the
     * timer's onFinish.
     */
    fun updateResendCountdown(seconds: Long) {
        val text = getString(StringValueIds.resend_code_countdown) + seconds
        getBinding().resendButton.text = text
        getBinding().resendButton.isEnabled = false
    }

    /**
     * A null verificationId throws at the !! and lands in the catch, as does any exception from
     * getCredential. Either way the user sees a retry dialog instead of a crash.
     */
    private fun signInWithCode(code: String) {
        DialogHelper.showProgress(activity)
        try {
            val credential = PhoneAuthProvider.getCredential(verificationId!!, code)
            signInWithCredential(credential)
        } catch (e: Exception) {
            Logger.logError(e)
            DialogHelper.showMessageDialogWithDefaults(DialogHelper.INSTANCE, this.context, "Please try again.", null, null, 12, null)
            DialogHelper.hideProgress()
        }
    }

    /**
     * Only the invalid-code error gets its own message; every other failure shares a generic one.
     * Progress is hidden either way.
     */
    fun onSignInFailed(exception: Exception) {
        if (exception is FirebaseAuthInvalidCredentialsException &&
            exception.errorCode == "ERROR_INVALID_VERIFICATION_CODE") {
            Logger.logError(
                Exception("signInFailed: invalid verification code - $exception")
            )
            getBinding().errorText.setText("The sms verification code is invalid. Please resend the code and try again.")
        } else {
            Logger.logError(Exception("signInFailed: $exception"))
            getBinding().errorText.setText("Failed to sign in, please try again.")
        }
        DialogHelper.hideProgress()
        getBinding().errorText.visibility = View.VISIBLE
        getBinding().progressBar.visibility = View.GONE
    }

    fun onSignInSucceeded() {
        // The cast throws if no country is selected. The field text, numeric code and region code
        // saved below are what onViewCreated reads to prefill the next visit.
        val countryInfo = getBinding().countryPicker.getSelectedCountryInfo() as CountryInfo
        getBinding().progressBar.visibility = View.VISIBLE
        KeyboardHelper.hideKeyboard(getBinding().codeConfirmationView)
        sharedPrefs.putStringValue(
            "successfulPhone",
            getBinding().phoneInput.text.toString()
        )
        sharedPrefs.putInt("successfulCountryCode", countryInfo.countryCode)
        sharedPrefs.putStringValue("successfulCountryName", countryInfo.locale.country)
        resendTimer?.cancel()

        // The back stack is cleared whatever the result. An error shows a snackbar, and success
        // opens UsernameFragment.
        viewModel.launchAccount(requireActivity(), viewLifecycleOwner) {
                success: Boolean, error: Boolean ->
            DialogHelper.hideProgress()
            activity?.let { FragmentNavigator.clearBackStack(it) }

            if (error) {
                DialogHelper.showSnackbar(
                    activity,
                    "Failed to sign in, try again later or contact support."
                )
            }

            if (success) {
                activity?.let {
                    FragmentNavigator.replaceFragment(it, UsernameFragment(),true,false)
                }
            }
        }
    }

    companion object {
        /**
         * Opens the fragment in automated login mode over the activity's content view and adds it
         * to the back stack, so back removes it.
         */
        fun show(activity: FragmentActivity) {
            val bundle = Bundle()
            bundle.putBoolean("roboLogin", true)
            val fragment = LoginPhoneFragment()
            fragment.arguments = bundle
            val transaction = activity.supportFragmentManager.beginTransaction()
            transaction.add(android.R.id.content, fragment)
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }
}
