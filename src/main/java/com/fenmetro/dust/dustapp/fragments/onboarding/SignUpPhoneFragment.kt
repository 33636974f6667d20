/*
 * Runs a two-step phone sign-in screen: the user picks a country and types a number, Firebase
 * phone auth sends a code, and the six digits typed back become a credential for the Firebase
 * session coordinator. verifyPhoneNumber starts the request. Its callbacks either sign in at once,
 * show an error, or store verificationId and switch to the code-entry views. The code watcher
 * copies a hidden field into six boxes and submits 800 ms after six characters are present. The
 * coordinator answers through onSignInSuccess, which saves the number and country and launches the
 * account, or through onSignInFail. A non-null verificationId means the code screen is active.
 */
package com.fenmetro.dust.dustapp.fragments.onboarding

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.FirebaseAuthException
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.jakewharton.rxrelay2.BehaviorRelay
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.utils.helpers.ActivityNavigationHelper
import com.fenmetro.dust.dustapp.widget.MyCountryListSpinner
import com.fenmetro.dust.dustapp.widget.getColorFromAttr
import com.fenmetro.dust.dustapp.widget.scrollToBottom
import com.fenmetro.dust.dustcore.components.RABaseActivity
import com.fenmetro.dust.dustcore.components.RABaseFragment
import com.fenmetro.dust.dustcore.coordinators.AccountCoordinator
import com.fenmetro.dust.dustcore.coordinators.FirebaseSessionCoordinator
import com.fenmetro.dust.dustcore.coordinators.OnboardingCoordinator
import com.fenmetro.dust.model.Onboarder
import com.fenmetro.dust.dustcore.utils.helpers.AlertHelper
import com.fenmetro.dust.dustcore.utils.helpers.ViewHelper
import dagger.android.support.AndroidSupportInjection
import dust.domain.NetworkConnectionManager
import dust.domain.RemoteConfigPort
import dust.domain.SharedPreferenceHelper
import dust.domain.constants.AppConstants
import dust.domain.constants.ServerConstants
import dust.domain.data.CountryInfo
import dust.domain.repositories.MixpanelRepository
import dust.domain.utils.ioThread
import dust.ui.navigation.removeAllFragments
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import com.fenmetro.dust.utils.Log

/**
 * Registers itself as the sign-in completion handler, so signInFirebaseWithPhone reports back
 * through onSignInSuccess or onSignInFail below.
 */
class SignUpPhoneFragment : RABaseFragment(), FirebaseSessionCoordinator.FirebaseSignInCompletionHandler {

    @Inject lateinit var onboardingCoordinator: OnboardingCoordinator
    @Inject lateinit var accountCoordinator: AccountCoordinator
    @Inject lateinit var firebaseSessionCoordinator: FirebaseSessionCoordinator
    @Inject lateinit var sharedPreferenceHelper: SharedPreferenceHelper
    @Inject lateinit var networkConnectionManager: NetworkConnectionManager
    @Inject lateinit var mixpanel: MixpanelRepository
    @Inject lateinit var remoteConfigPort: RemoteConfigPort

    /**
     * Each accept("") is a scroll request whose value is ignored. The subscription in onCreateView
     * debounces by 200 ms, so a burst of touches and focus changes ends in a single scroll to the
     * bottom.
     */
    private val scrollDebounce = BehaviorRelay.create<String>()

    lateinit var countryListSpinner: MyCountryListSpinner
    lateinit var phoneNumberField: EditText
    private lateinit var questionButton: Button
    private lateinit var checkMark: ImageView
    private lateinit var verificationCodeContainer: LinearLayout
    private lateinit var resendPasscode: TextView
    private lateinit var fields: List<TextView>
    private lateinit var terms: TextView
    private lateinit var handler: Handler
    private var buttonTimer: CountDownTimer? = null
    private lateinit var titleText: TextView
    lateinit var verifyPhoneButton: TextView
    private lateinit var verificationField: EditText
    lateinit var errorText: TextView
    private lateinit var verificationExplainer: View
    /**
     * Stays true until the country spinner's text first changes. That first change restores the
     * saved number, and every later change clears the field.
     */
    private var firstChange: Boolean = true

    private var currentOnboarder: Onboarder? = null
    /**
     * verificationId is set by onCodeSent and cleared by showEnterPhoneNumberScreen.
     * verificationCode is rebuilt from the six boxes on each submission.
     */
    private var verificationCode: String? = null
    private var verificationId: String? = null
    private var savedNumber: String? = null
    private var roboLogin: Boolean = false

    /**
     * Gates the enter-key shortcut: while it is false, pressing enter in the phone field starts no
     * verification.
     */
    var fieldValid = false

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so every @Inject field is ready before
        // onCreateView reads onboardingCoordinator and sharedPreferenceHelper.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_sign_up_phone, container, false)

        titleText = view.findViewById(R.id.title_text)
        checkMark = view.findViewById(R.id.check_mark)
        errorText = view.findViewById(R.id.error_text)
        countryListSpinner = view.findViewById(R.id.country_code_list)
        // The watcher is attached before the selection is set at the end of this method, and
        // savedNumber and firstChange are set first, so the watcher's first firing can restore the
        // saved number.
        countryListSpinner.addTextChangedListener(countryListWatcher)

        phoneNumberField = view.findViewById(R.id.phone_number_field)
        phoneNumberField.addTextChangedListener(phoneFieldWatcher)
        phoneNumberField.setOnKeyListener { _, keyCode, event ->
            // detect when the user presses enter
            val keyEnter = keyCode == KeyEvent.KEYCODE_ENTER
            if (fieldValid && keyEnter && event.action == KeyEvent.ACTION_UP) {
                errorText.visibility = View.INVISIBLE
                verifyPhoneNumber()
            }
            // Returning false lets the key event go on to the EditText's normal handling.
            false
        }
        phoneNumberField.setOnTouchListener { _: View, _: MotionEvent ->
            scrollDebounce.accept("")
            // Returning false keeps the touch reaching the field, so it still gets focus and a
            // cursor.
            false
        }

        verifyPhoneButton = view.findViewById(R.id.verify_phone_button)
        // For the "roboclicker" build type the button gets no click listener.
        if (ServerConstants.buildType != "roboclicker") {
            verifyPhoneButton.setOnClickListener {
                errorText.visibility = View.INVISIBLE
                // The button is hidden while the request runs so it can't be tapped twice;
                // onVerificationFailed shows it again.
                verifyPhoneButton.visibility = View.INVISIBLE
                this@SignUpPhoneFragment.verifyPhoneNumber()
            }
        }

        verificationCodeContainer = view.findViewById(R.id.verify_code_container)
        verificationCodeContainer.setOnClickListener { this@SignUpPhoneFragment.showKeyboardOnVerifyScreen() }

        verificationField = view.findViewById(R.id.verify_code_field)
        verificationField.addTextChangedListener(codeTextWatcher)

        // The list order is the code's digit order. codeTextWatcher indexes boxes by character
        // position, and createPhoneAuthFromCode joins them in this order.
        fields = listOf(
                view.findViewById(R.id.code_field_1),
                view.findViewById(R.id.code_field_2),
                view.findViewById(R.id.code_field_3),
                view.findViewById(R.id.code_field_4),
                view.findViewById(R.id.code_field_5),
                view.findViewById(R.id.code_field_6)
        )

        // Created on the main thread, so the delayed submission in codeTextWatcher runs on the UI
        // thread.
        handler = Handler()

        // Captured once per view. authenticatePhoneCredentials links the new onboarder to it, and
        // only when it is null installs the new one as the coordinator's onboarder.
        currentOnboarder = onboardingCoordinator.onboarder

        terms = view.findViewById(R.id.terms_text)
        // Matching is case-sensitive, so the terms text must contain both phrases exactly as
        // written.
        terms.text = highlightWordsInText(terms.text.toString(), "Privacy Policy", "Terms of Service")
        terms.movementMethod = LinkMovementMethod.getInstance()

        questionButton = view.findViewById(R.id.question_button)
        questionButton.setOnClickListener {
            activity?.let { AlertHelper.showPhoneNumberExplanationDialog(it) }
        }

        resendPasscode = view.findViewById(R.id.resend_passcode)
        resendPasscode.setOnClickListener {
            // Clearing the reference lets startEnableResendButtonTimer build a fresh countdown
            // once the new code is sent.
            buttonTimer = null
            verifyPhoneNumber()
        }

        verificationExplainer = view.findViewById(R.id.verification_explainer)

        // handle scrolling
        @Suppress("CheckResult")
        scrollDebounce
            .debounce(200, TimeUnit.MILLISECONDS)
            .doOnError{ Log.logException(it) }
            .subscribe {
                // The view is looked up when the debounced event arrives, because it may be gone
                // by then; a null view skips the scroll.
                val signupScrollView = this.view?.findViewById<ScrollView>(R.id.signup_scroll_view)
                if (signupScrollView != null) {
                    signupScrollView.scrollToBottom()
                }
            }

        // These three values are written by onSignInSuccess after a successful sign-in, so they
        // are only present for a returning user.
        savedNumber = sharedPreferenceHelper.getString(AppConstants.SHARED_PREF_KEY_SUCCESSFUL_PHONE)
        val countryName = sharedPreferenceHelper.getString(AppConstants.SHARED_PREF_KEY_SUCCESSFUL_COUNTRY_NAME)
        val countryCode = sharedPreferenceHelper.getInt(AppConstants.SHARED_PREF_KEY_SUCCESSFUL_COUNTRY_CODE)
        val emptyBundle = Bundle()
        countryListSpinner.init(emptyBundle)
        // Reset here so the spinner change caused by the selection below counts as the first
        // change.
        firstChange = true

        if (!TextUtils.isEmpty(countryName)) {
            // returning user
            val locale = Locale("", countryName)
            // The stored country name is a region code from Locale.country, and the code is the
            // dialing code passed as text.
            countryListSpinner.setSelectedForCountry(locale, countryCode.toString())
        } else {
            // default to US
            val locale = Locale("", "US")
            countryListSpinner.setSelectedForCountry(locale, "1")
        }

        mixpanel.trackPhoneNumberPage()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments or a missing flag both give false.
        roboLogin = arguments?.getBoolean(ROBO_LOGIN_KEY) == true
        if (roboLogin) {
            val phoneNumberField = requireView().findViewById<EditText>(R.id.phone_number_field)
            phoneNumberField.text.insert(0, "+13105551111")
            // The two delays order the steps: the verification request goes out at 200 ms, and the
            // boxes are filled at 500 ms. Inserting six characters into verificationField then
            // makes codeTextWatcher schedule createPhoneAuthFromCode.
            Handler(Looper.getMainLooper()).postDelayed({ verifyPhoneNumber() }, 200)
            Handler(Looper.getMainLooper()).postDelayed({
                val code1 = requireView().findViewById<TextView>(R.id.code_field_1)
                code1.text = "1"
                val code2 = requireView().findViewById<TextView>(R.id.code_field_2)
                code2.text = "1"
                val code3 = requireView().findViewById<TextView>(R.id.code_field_3)
                code3.text = "1"
                val code4 = requireView().findViewById<TextView>(R.id.code_field_4)
                code4.text = "1"
                val code5 = requireView().findViewById<TextView>(R.id.code_field_5)
                code5.text = "1"
                val code6 = requireView().findViewById<TextView>(R.id.code_field_6)
                code6.text = "1"
                verificationField.text.insert(0, "111111")
            }, 500)
        }
    }

    private val countryListWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        // A country change clears the number because digits typed for the old country are not
        // kept; only the first change, set off by onCreateView, puts back savedNumber.
        override fun afterTextChanged(s: Editable) {
            if (firstChange) {
                phoneNumberField.setText(savedNumber)
                firstChange = false
            } else {
                phoneNumberField.setText("")
            }
        }
    }

    private val phoneFieldWatcher = PhoneFieldWatcher(this)

    override fun onResume() {
        super.onResume()
        // verificationId outlives a pause, so coming back with a code pending restores the code
        // screen. This also re-registers the back callback that onPause removed.
        if (verificationId != null) {
            showVerifyNumberScreen()
        }
    }

    override fun onPause() {
        // The back callback is dropped while paused; onResume registers it again through
        // showVerifyNumberScreen when a code is pending.
        super.onPause()
        (activity as? RABaseActivity)?.registerOnBackPressedCallback(null)
    }

    private val phoneNumber: String
        get() {
            // Joins the dialing code with the typed number and keeps only '+' and digits. For
            // example, "+1" and "(555)-123-4567" give "+15551234567".
            val rawNumber = countryListSpinner.text.toString() + phoneNumberField.text.toString()
            val regex = Regex("[^+0-9]")
            return regex.replace(rawNumber, "")
        }

    private fun verifyPhoneNumber() {
        // With no attached activity, nothing is sent and no dialog appears.
        activity?.run {
            AlertHelper.showProgressDialog(this)

            val options = PhoneAuthOptions.newBuilder()
                    .setPhoneNumber(phoneNumber)
                    .setTimeout(15L, TimeUnit.SECONDS)
                    .setActivity(this)
                    .setCallbacks(object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                        override fun onVerificationCompleted(credential: PhoneAuthCredential) {
                            // Instant verification or auto-retrieval skips the code screen and
                            // goes straight to sign-in. The progress dialog stays up until the
                            // sign-in outcome dismisses it.
                            authenticatePhoneCredentials(credential)
                        }

                        override fun onVerificationFailed(e: FirebaseException) {
                            verifyPhoneButton.visibility = View.VISIBLE
                            Log.logException(e)
                            // The order of the cases matters.
                            // FirebaseAuthInvalidCredentialsException is a subclass of
                            // FirebaseAuthException, so it must be matched first, or it would get
                            // the generic auth message.
                            when (e) {
                                is FirebaseAuthInvalidCredentialsException ->
                                    errorText.setText(R.string.error_check_phone_number)
                                is FirebaseTooManyRequestsException ->
                                    errorText.setText(R.string.error_too_many_requests)
                                is FirebaseAuthException ->
                                    errorText.setText(R.string.error_firebase_auth)
                                else ->
                                    errorText.setText(R.string.error_unknown)
                            }
                            errorText.visibility = View.VISIBLE
                            AlertHelper.dismissProgressDialog()
                        }

                        override fun onCodeSent(verificationId: String, token: PhoneAuthProvider.ForceResendingToken) {
                            // Stored on the fragment so createPhoneAuthFromCode can build the
                            // credential and onResume can bring the code screen back.
                            this@SignUpPhoneFragment.verificationId = verificationId
                            showVerifyNumberScreen()
                            AlertHelper.dismissProgressDialog()
                        }
                    }).build()
            PhoneAuthProvider.verifyPhoneNumber(options)
        }
    }

    /**
     * Hides the number-entry views and shows the code views. Back then returns to number entry
     * instead of leaving. The resend countdown starts only if none is running.
     */
    private fun showVerifyNumberScreen() {
        titleText.setText(R.string.sign_in_phone_title2)
        this.view?.findViewById<ImageView>(R.id.phone_icon)?.setImageResource(R.drawable.ic_lock_icon)

        countryListSpinner.visibility = View.GONE
        phoneNumberField.visibility = View.GONE
        verifyPhoneButton.visibility = View.GONE
        questionButton.visibility = View.GONE
        terms.visibility = View.GONE

        verificationExplainer.visibility = View.VISIBLE
        verificationCodeContainer.visibility = View.VISIBLE
        resendPasscode.visibility = View.VISIBLE

        showKeyboardOnVerifyScreen()
        (activity as? RABaseActivity)?.registerOnBackPressedCallback {
            showEnterPhoneNumberScreen()
        }
        startEnableResendButtonTimer()
        mixpanel.trackVerificationCodePage()
    }

    private fun showKeyboardOnVerifyScreen() {
        verificationField.requestFocus()
        ViewHelper.showSoftKeyboard(verificationField)
        scrollDebounce.accept("")
    }

    /**
     * Reverses showVerifyNumberScreen. Clearing verificationId stops onResume from reopening the
     * code screen, and dropping the timer lets the next sent code start a full countdown.
     */
    private fun showEnterPhoneNumberScreen() {
        titleText.setText(R.string.sign_in_phone_title1)
        this.view?.findViewById<ImageView>(R.id.phone_icon)?.setImageResource(R.drawable.ic_phone_icon)

        countryListSpinner.visibility = View.VISIBLE
        phoneNumberField.visibility = View.VISIBLE
        verifyPhoneButton.visibility = View.VISIBLE
        questionButton.visibility = View.VISIBLE
        terms.visibility = View.VISIBLE

        verificationExplainer.visibility = View.GONE
        verificationCodeContainer.visibility = View.GONE
        resendPasscode.visibility = View.GONE

        verificationId = null
        verificationCode = null
        buttonTimer?.cancel()
        buttonTimer = null
        (activity as? RABaseActivity)?.registerOnBackPressedCallback(null)
    }

    private fun startEnableResendButtonTimer() {
        if (buttonTimer == null) {
            // Runs 16 s with one tick per second. Integer division shows 15, 14, and so on,
            // because the first tick reports about 15999 ms. onFinish re-enables resend, and
            // updateRetryText keeps it disabled until then.
            buttonTimer = object : CountDownTimer(16000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    val secondsUntilFinish = millisUntilFinished / 1000
                    updateRetryText(secondsUntilFinish)
                }

                override fun onFinish() {
                    // The timer can outlive the fragment's attachment, and getString needs a
                    // context.
                    if (context != null) {
                        resendPasscode.text = getString(R.string.resend)
                        resendPasscode.isEnabled = true
                    }
                }
            }
            buttonTimer?.start()
        }
    }

    fun updateRetryText(secondsUntilFinish: Long) {
        if (context != null) {
            // The number is appended right after the resource text, so a string of "Try again in "
            // with 12 seconds left reads "Try again in 12".
            val text = getString(R.string.try_again_in) + secondsUntilFinish
            resendPasscode.text = text
            resendPasscode.isEnabled = false
        }
    }

    private val codeTextWatcher = object : TextWatcher {
        // A single Runnable instance is kept so removeCallbacks can cancel a pending submission.
        var runnable = Runnable { createPhoneAuthFromCode() }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Every edit cancels the pending submission, so the 800 ms wait restarts from the last
            // change.
            handler.removeCallbacks(runnable)

            // An empty field clears only the first box, for example after the one remaining
            // character is deleted.
            if (s.isEmpty()) {
                fields[0].text = ""
                return
            }

            // before == 0 means characters were inserted, so each inserted character is copied into
            // its box from start on. Otherwise it was a deletion and that box is cleared.
            if (before == 0) {
                // minOf caps writes at six boxes. Typing "4" at start 2 fills box 2, and pasting
                // "123456" at start 0 fills all six.
                for (i in start until minOf(start + count, fields.size)) {
                    fields[i].text = s[i].toString()
                }
            } else {
                // A backspace on "123" arrives with start 2 and before 1, so box 2 is cleared.
                fields[start].text = ""
            }
        }

        override fun afterTextChanged(s: Editable) {
            errorText.visibility = View.INVISIBLE
            // Only exactly six characters schedule submission; any other length hides the success
            // check mark.
            if (s.length == 6) {
                handler.postDelayed(runnable, 800)
            } else {
                checkMark.visibility = View.GONE
            }
        }
    }

    internal fun createPhoneAuthFromCode() {
        if (activity != null) {
            AlertHelper.showProgressDialog(activity as Activity)
        }
        // The code is read from the boxes rather than from verificationField, so the boxes hold
        // the submitted digits.
        verificationCode = ""
        for (field in fields) {
            verificationCode += field.text
        }
        // A null verificationId makes the !! throw inside the try, so the user sees the retry
        // dialog instead of a crash.
        try {
            val credential = PhoneAuthProvider.getCredential(verificationId!!, verificationCode!!)
            authenticatePhoneCredentials(credential)
        } catch (e: Exception) {
            Log.logException(e)
            AlertHelper.showErrorDialog(context, "Please try again.") { _, _ -> }
        }
    }

    private fun authenticatePhoneCredentials(credential: PhoneAuthCredential) {
        // The phone number is read from the current spinner and field through the phoneNumber
        // getter.
        val onboarder = Onboarder(credential)
        onboarder.phoneNumber = phoneNumber
        onboarder.linkedOnboarder = currentOnboarder
        // When an onboarder is already in progress, the new one is only linked to it, and the
        // coordinator keeps the existing one.
        if (onboarder.linkedOnboarder == null) {
            onboardingCoordinator.onboarder = onboarder
        }
        activity?.let {
            // Passing this as the handler routes the result to onSignInSuccess or onSignInFail.
            firebaseSessionCoordinator.signInFirebaseWithPhone(it, onboarder.credential, this)
        }
    }

    /**
     * For dialing code 1 this builds (XXX)-XXX-XXXX, which is 14 characters at most. Other
     * countries get a 20-character limit and no formatting. A posBeforeChange below the field
     * length counts as growth, and one above it counts as shrinkage.
     */
    internal fun formatPhoneInput(posBeforeChange: Int, s: Editable) {
        val countryInfo = countryListSpinner.selectedCountryInfo

        if (countryInfo != null && countryInfo.countryCode == 1) {
            phoneNumberField.filters = arrayOf(InputFilter.LengthFilter(14))
            if (posBeforeChange < phoneNumberField.length()) {
                // When s holds the field's text, typing the fourth digit of "5551" gives
                // "(555)-1", and reaching "(555)-1234" gives "(555)-123-4".
                if (phoneNumberField.length() == 4) {
                    // add the (
                    s.insert(0, "(")
                    // add the ) and -
                    s.insert(4, ")-")
                } else if (phoneNumberField.length() == 10) {
                    s.insert(9, "-")
                }
            }

            // Deleting back to "(555)-123-" removes the trailing '-', and deleting back to
            // "(555)-" strips the brackets, leaving "555".
            if (posBeforeChange > phoneNumberField.length()) {
                if (phoneNumberField.length() == 10) {
                    // delete the second -
                    s.delete(9, 10)
                } else if (phoneNumberField.length() == 6) {
                    // delete the )- chars
                    s.delete(4, 6)
                    // Runs after the delete above, so index 0 is still the '('.
                    s.delete(0, 1)
                }
            }

        } else {
            phoneNumberField.filters = arrayOf(InputFilter.LengthFilter(20))
        }
    }

    override fun onSignInSuccess() {
        // The country is saved with the number so the next onCreateView selects it before
        // restoring the number.
        val countryInfo = countryListSpinner.selectedCountryInfo as CountryInfo

        checkMark.visibility = View.VISIBLE
        ViewHelper.hideSoftKeyboard(verificationField)
        // The formatted field text is stored, not the normalized phoneNumber, because the country
        // watcher puts it back into the field as it is.
        sharedPreferenceHelper.setPreference(
            AppConstants.SHARED_PREF_KEY_SUCCESSFUL_PHONE,
            phoneNumberField.text.toString()
        )
        sharedPreferenceHelper.setPreference(
            AppConstants.SHARED_PREF_KEY_SUCCESSFUL_COUNTRY_CODE,
            countryInfo.countryCode
        )
        sharedPreferenceHelper.setPreference(
            AppConstants.SHARED_PREF_KEY_SUCCESSFUL_COUNTRY_NAME,
            countryInfo.locale.country
        )
        // Stops the countdown so it no longer rewrites the resend label.
        buttonTimer?.cancel()
        // launchAccount is called off the main thread. The first callback handles an unreachable
        // host by logging both network states, and the second opens SignUpFragment.
        ioThread {
            activity?.let { activity ->
                accountCoordinator
                    .launchAccount(
                        activity as Activity,
                        null,
                        {
                            AlertHelper.dismissProgressDialog()
                            AlertHelper.showSnackbar(
                                activity,
                                "Unreachable host, check your connection and try again later."
                            )
                            Log.logException(Throwable(
                                "Launch account failed - " +
                                        "current connection status: ${networkConnectionManager.isNetworkAvailable}, " +
                                        "previous connection status: ${networkConnectionManager.lastNetworkState}"
                            ))
                            // Both outcomes clear the fragment stack, which removes this screen.
                            activity.removeAllFragments()
                        },
                        {
                            AlertHelper.dismissProgressDialog()
                            activity.removeAllFragments()
                            val signUpFragment = SignUpFragment()
                            (activity as RABaseActivity).openFragment(signUpFragment, true, false)
                        }
                    )
            }
        }
    }

    /**
     * verificationId stays set, so the code screen remains and editing the code schedules a new
     * submission.
     */
    override fun onSignInFail(ex: Exception) {
        Log.e("Sign in to Firebase Failed", ex)
        AlertHelper.dismissProgressDialog()
        errorText.setText(R.string.incorrect_verification_number)
        errorText.visibility = View.VISIBLE
        checkMark.visibility = View.GONE
    }

    /**
     * Makes the two phrases accent-colored and tappable. Each tap reads its URL from remote config
     * at click time, not when the spans are set.
     */
    private fun highlightWordsInText(text: String, policy: String, terms: String): SpannableString {
        val policyStartIndex: Int
        val policyEndIndex: Int
        val termsStartIndex: Int
        val termsEndIndex: Int

        val content = SpannableString(text)
        policyStartIndex = text.indexOf(policy, 0, false)
        policyEndIndex = policyStartIndex + policy.length
        termsStartIndex = text.indexOf(terms, 0, false)
        termsEndIndex = termsStartIndex + terms.length

        content.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                ActivityNavigationHelper.openWebViewActivity(activity, remoteConfigPort.privacyPolicyUrl)
            }
        }, policyStartIndex, policyEndIndex, 0)

        content.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                ActivityNavigationHelper.openWebViewActivity(activity, remoteConfigPort.termsOfServiceUrl)
            }
        }, termsStartIndex, termsEndIndex, 0)

        // The accent color comes from the current theme attribute, so it follows the active theme.
        val colorAccent = requireContext().getColorFromAttr(dust.e2ee.R.attr.colorAccent)

        content.setSpan(ForegroundColorSpan(colorAccent),
            policyStartIndex,
            policyEndIndex,
            0)

        content.setSpan(ForegroundColorSpan(colorAccent),
            termsStartIndex,
            termsEndIndex,
            0)

        return content
    }

    companion object {
        private const val ROBO_LOGIN_KEY = "roboLogin"

        /**
         * Adds the fragment over the activity's content view with the flag set and puts it on the
         * back stack. commitAllowingStateLoss lets the commit go through even after the activity's
         * state has been saved.
         */
        fun roboLogin(activity: FragmentActivity) {
            val bundle = Bundle().apply {
                putBoolean(ROBO_LOGIN_KEY, true)
            }
            val signUpPhoneFragment = SignUpPhoneFragment().apply {
                arguments = bundle
            }
            activity.supportFragmentManager.beginTransaction().apply {
                add(android.R.id.content, signUpPhoneFragment)
                addToBackStack(null)
                commitAllowingStateLoss()
            }
        }
    }
}
