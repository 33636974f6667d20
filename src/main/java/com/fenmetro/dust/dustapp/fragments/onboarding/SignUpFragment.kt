/*
 * The fragment lets a user choose a username during onboarding and then creates the account. Each
 * edit hides and disables the save button and cancels any pending check, and a server lookup runs
 * once typing pauses for 800 ms. The lookup result is dropped if the name changed meanwhile;
 * otherwise it shows either the error text or the save button, and a debounced relay then scrolls
 * the view to the bottom. Saving writes the lowercased name into the onboarder taken from the
 * onboarding coordinator, and the account coordinator uploads the profile and creates the account.
 * The coordinator must already hold an onboarder when the view is created, and destroying the
 * fragment before any save attempt runs the account coordinator's logout path.
 */
package com.fenmetro.dust.dustapp.fragments.onboarding

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.ScrollView

import com.jakewharton.rxrelay2.BehaviorRelay
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.utils.helpers.ActivityNavigationHelper
import com.fenmetro.dust.dustcore.components.RABaseActivity
import com.fenmetro.dust.dustcore.components.RABaseFragment
import com.fenmetro.dust.dustcore.coordinators.AccountCoordinator
import com.fenmetro.dust.dustcore.coordinators.FirebaseSessionCoordinator
import com.fenmetro.dust.dustcore.coordinators.OnboardingCoordinator
import com.fenmetro.dust.model.Onboarder
import com.fenmetro.dust.dustcore.utils.helpers.AlertHelper
import com.fenmetro.dust.dustcore.utils.helpers.ValidationHelper
import com.fenmetro.dust.dustcore.utils.helpers.ViewHelper

import dagger.android.support.AndroidSupportInjection

import dust.domain.DustApiPort
import dust.domain.constants.AppConstants
import dust.domain.data.Success
import dust.domain.data.UsernameExistsResponse
import dust.domain.repositories.MixpanelRepository
import dust.domain.repositories.NavigationRepository
import dust.domain.utils.uiThread

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_sign_up.*

import trikita.log.Log

class SignUpFragment : RABaseFragment(), FirebaseSessionCoordinator.FirebaseSignInCompletionHandler {

    @Inject
    lateinit var accountCoordinator: AccountCoordinator
    @Inject
    lateinit var onboardingCoordinator: OnboardingCoordinator
    @Inject
    lateinit var mixpanel: MixpanelRepository
    @Inject
    lateinit var apiPort: DustApiPort
    @Inject
    lateinit var bottomMenuRepository: NavigationRepository

    private lateinit var handler: Handler
    private lateinit var usernameValidationRunnable: Runnable

    /**
     * Set only by the lookup callback, and set true when the server's answer is null or the
     * request fails, so an unconfirmed name keeps saving blocked.
     */
    internal var usernameExists: Boolean = false
    /**
     * Each accept pushes a value, and the 800 ms debounce in onViewCreated turns a burst of
     * accepts into one scroll.
     */
    internal val scrollDebounce = BehaviorRelay.create<String>()
    private var onboarder: Onboarder? = null
    /**
     * Set at the start of every save attempt, even one that later fails, and read by onDestroy to
     * decide whether to log out.
     */
    private var wasLoggedIn: Boolean = false
    private var scrollDisposable: Disposable? = null
    /**
     * Captured in onSubscribe so onDestroyView can cancel an account creation still in flight.
     */
    private var signUpDisposable: Disposable? = null

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so every lateinit dependency is set before any
        // later callback reads it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    /**
     * Takes the gallery pick started in onRequestPermissionsResult. A missing URI and a non-image
     * URI both fall through to the "not supported" snackbar.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == AppConstants.GALLERY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val uri = data!!.data
            if (uri != null) {
                if (uriIsImage(requireContext(), uri)) {
                    // The size falls back to 0 when no descriptor is returned, and a size of 0
                    // passes the limit check.
                    val uploadedFileSize = requireContext().contentResolver.openFileDescriptor(uri, "r")?.use { it.statSize } ?: 0L
                    if (uploadedFileSize > AppConstants.UPLOADED_FILE_MAXIMUM_BYTES) {
                        AlertHelper.showSnackbar(activity, getString(R.string.error_file_size))
                        return
                    }
                    onboarder!!.photoUrl = uri.toString()

                    return
                }
            }
            AlertHelper.showSnackbar(activity, getString(R.string.error_file_not_supported))
        }
    }

    /**
     * The content resolver's MIME type is preferred; only when it is null is a type derived from
     * the URL's file extension. The lowercased result is then matched against the
     * AppConstants.INTENT_TYPE_IMAGE prefix, and a URI with neither a resolver type nor a mappable
     * extension yields false.
     */
    private fun uriIsImage(context: Context, uri: Uri): Boolean {
        val mimeType = context.contentResolver.getType(uri)
        val extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())

        var type: String? = mimeType
        if (type == null && extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        }
        return type?.toLowerCase()?.startsWith(AppConstants.INTENT_TYPE_IMAGE) ?: false
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only the first grant result is checked. When it is granted, the system picker for
        // external images opens, and its result arrives in onActivityResult under
        // GALLERY_REQUEST_CODE.
        if (requestCode == AppConstants.PERMISSION_REQUEST_READ_EXTERNAL_STORAGE && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), AppConstants.GALLERY_REQUEST_CODE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sign_up, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        username_field.addTextChangedListener(usernameTextWatcher)
        // The Enter key submits on release only when the name is valid and the button is enabled.
        // The listener returns false so the key event still reaches the field.
        username_field.setOnKeyListener { _, keyCode, keyEvent ->
            if (allFieldsValid()) {
                if (save_profile_button.isEnabled && keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.action == KeyEvent.ACTION_UP) {
                    completeSignUp()
                }
            }
            false
        }

        // The safe call on the field covers the view being gone by the time the 800 ms delay ends.
        Handler().postDelayed({
            username_field?.let {
                it.requestFocus()
                ViewHelper.showSoftKeyboard(it)
            }
        }, 800)

        save_profile_button.setOnClickListener {
            if (allFieldsValid())
                completeSignUp()
        }
        // Without an onboarder from the coordinator, sign-up cannot proceed, so the hosting
        // activity's fragments are all removed.
        if (onboardingCoordinator.onboarder != null) {
            onboarder = onboardingCoordinator.onboarder
        } else {
            AlertHelper.showSnackbar(activity, getString(R.string.error_sign_up))
            (activity as? RABaseActivity)?.removeAllFragments()
        }

        scrollDisposable = scrollDebounce.debounce(800, TimeUnit.MILLISECONDS).doOnNext {
            // debounce with a time unit emits on RxJava's computation scheduler, so the scroll is
            // moved back to the UI thread.
            uiThread {
                scroll_view.fullScroll(ScrollView.FOCUS_DOWN)
            }
        }.subscribe()
        handler = Handler()
        setupValidationRunnables()
        mixpanel.trackChooseUsernamePage()
    }

    /**
     * Both sign-in callbacks dismiss the progress dialog and move focus off the username field.
     */
    override fun onSignInSuccess() {
        clearFocus()
        AlertHelper.dismissProgressDialog()
    }

    override fun onSignInFail(e: Exception) {
        Log.w("Failed to sign into firebase", e)
        AlertHelper.dismissProgressDialog()
        AlertHelper.showSnackbar(activity, e.message)
        clearFocus()
    }

    internal fun requiredFieldsFilled(): Boolean {
        // Returns false when the view is gone, so callbacks that arrive late never treat the form
        // as filled.
        return username_field?.let {
            it.length() > 0
        } ?: false
    }

    internal fun allFieldsValid(): Boolean {
        // Combines the local format rule with the last server answer, so a well-formed name still
        // fails while it is known to be taken.
        val usernameFieldValid = ValidationHelper.usernameFieldValid(getUserName())
        return !usernameExists && usernameFieldValid
    }

    private fun getUserName(): String {
        // Lowercasing makes "Alice" and "alice" the same name for both the check and the saved
        // username.
        return (username_field?.text.toString()).toLowerCase()
    }

    private fun clearFocus() {
        sign_up_container.requestFocus()
    }

    private fun setupValidationRunnables() {
        usernameValidationRunnable = Runnable {
            // A name in a bad format never reaches the server. The name is captured here so the
            // callback can tell whether the field changed during the request.
            if (ValidationHelper.usernameFieldValid(getUserName())) {
                val checkedName = getUserName()
                val callback = object : ValidationHelper.UsernameExistsCallback {
                    override fun onComplete(exists: Boolean) {
                        // An answer for a name that has since been edited is ignored.
                        if (checkedName != getUserName()) return
                        this@SignUpFragment.usernameExists = exists
                        // A taken name shows the error and hides the button. A free, valid name
                        // shows the button and feeds the scroll relay.
                        if (usernameExists) {
                            username_error_text?.setText(R.string.error_username_taken)
                            username_error_text?.visibility = View.VISIBLE
                            save_profile_button?.isEnabled = false
                            save_profile_button?.visibility = View.INVISIBLE
                        } else if (requiredFieldsFilled() && allFieldsValid()) {
                            save_profile_button?.isEnabled = true
                            save_profile_button?.visibility = View.VISIBLE
                            scrollDebounce.accept("")
                        }
                    }
                }

                apiPort.usernameExists(checkedName)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(object : SingleObserver<UsernameExistsResponse> {
                            override fun onSuccess(response: UsernameExistsResponse) {
                                val exists = response.exists
                                // A null exists flag is treated as taken, matching the error path
                                // below.
                                if (exists == null) {
                                    Log.w("Server response for 'exists' is null")
                                    callback.onComplete(true)
                                } else {
                                    callback.onComplete(exists)
                                }
                            }

                            override fun onError(error: Throwable) {
                                callback.onComplete(true)
                            }

                            override fun onSubscribe(d: Disposable) {}
                        })
            }
        }
    }

    private fun completeSignUp() {
        // Setting this before the request means a destroy during or after the attempt no longer
        // triggers the logout in onDestroy.
        wasLoggedIn = true
        ViewHelper.hideSoftKeyboard(activity)
        progress_bar.visibility = View.VISIBLE
        // The local copy allows a smart cast. The request below uses this copy even though the
        // property is then reread from the coordinator.
        val onboarder = onboarder
        if (onboarder == null) {
            progress_bar.visibility = View.GONE
            AlertHelper.showSnackbar(requireActivity(), getString(R.string.error_sign_up))
        } else {
            this.onboarder = onboardingCoordinator.onboarder
            // The photo URL is sent as an empty string, and the over-thirteen flag is always set
            // to true.
            onboarder.photoUrl = ""
            onboarder.username = getUserName()
            onboarder.overThirteen = true

            accountCoordinator.uploadProfileAndCreateAccount(onboarder)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(object : SingleObserver<Success> {
                        override fun onSuccess(success: Success) {
                            // On success the navigation repository is cleared before the launcher
                            // opens.
                            bottomMenuRepository.clear()
                            ActivityNavigationHelper.openLauncher(requireContext(), true)
                        }

                        override fun onError(error: Throwable) {
                            // On error the progress bar is hidden and wasLoggedIn stays true, so
                            // leaving now skips the logout.
                            progress_bar.visibility = View.GONE
                            AlertHelper.showSnackbar(requireActivity(), getString(R.string.error_sign_up))
                        }

                        override fun onSubscribe(d: Disposable) {
                            signUpDisposable = d
                        }
                    })
        }
    }

    override fun onDestroy() {
        // Leaving the screen without completing sign-up logs the user out
        if (!wasLoggedIn)
            // The logout runs only while an activity is still attached.
            activity?.let { accountCoordinator.doAfterLogout(it) }
        super.onDestroy()

    }

    override fun onDestroyView() {
        // Both subscriptions touch views, so they are disposed with the view rather than with the
        // fragment.
        scrollDisposable?.dispose()
        signUpDisposable?.dispose()
        super.onDestroyView()
    }

    /**
     * onTextChanged cancels the pending check and afterTextChanged posts it again, so only the
     * last pause triggers a lookup. For example, typing "abc" quickly removes and reposts the
     * check three times, and a single lookup for "abc" runs 800 ms after the "c".
     */
    private val usernameTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun afterTextChanged(s: Editable) {
            // Validate the username once typing has paused
            handler.postDelayed(usernameValidationRunnable, 800)
        }
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            handler.removeCallbacks(usernameValidationRunnable)
            // The error and the button stay hidden until the new name's lookup finishes.
            username_error_text?.visibility = View.INVISIBLE
            save_profile_button?.visibility = View.INVISIBLE
            save_profile_button?.isEnabled = false
        }
    }
}
