/*
 * Runs the onboarding step where the user picks a username and can attach a profile photo before
 * the account is created. Each edit hides the error text and save button and reschedules a check
 * on a main-thread handler 800 ms out; that check asks the view model whether the name is taken
 * and, if it is free and valid, shows the save button and feeds a debounced relay that scrolls to
 * the bottom. Sign-up, from the button or Enter, calls createAccount and opens the launcher on
 * success. Photo picking pairs request code 109 (permission) with 405 (picker), and the picked
 * image is type- and size-checked before being stored on the onboarder.
 */
package com.fenmetro.dust.ui.onboarding

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.jakewharton.rxrelay2.BehaviorRelay
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.data.viewmodel.OnBoardingViewModel
import com.fenmetro.dust.ui.RABaseFragment
import com.fenmetro.dust.utils.ActivityNavigationHelper
import com.fenmetro.dust.utils.AlertHelper
import com.fenmetro.dust.utils.CountryListHelper
import com.fenmetro.dust.utils.ViewHelper
import com.fenmetro.dust.utils.uiThread
import dagger.android.support.AndroidSupportInjection
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class CreateUsernameFragment : RABaseFragment() {

    /**
     * Built from the injected factory, so it must not be read before onAttach has run injection.
     */
    private val viewModel: OnBoardingViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, viewModelFactory)[OnBoardingViewModel::class.java]
    }
    /**
     * Both are assigned at the end of onViewCreated and are used by the text watcher and
     * onDestroyView.
     */
    private lateinit var handler: Handler
    private lateinit var usernameValidationRunnable: Runnable
    private var scrollDisposable: Disposable? = null
    /**
     * Set only after a successful createAccount, so onDestroy skips signing out.
     */
    private var signUpCompleted = false
    /**
     * Holds the last server answer and keeps it until the next check returns; allFieldsValid reads
     * it.
     */
    var usernameExists = false

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    val scrollDebounce: BehaviorRelay<String> = BehaviorRelay.create()

    override fun onAttach(context: Context) {
        // Injection runs before super so viewModelFactory is set before anything can read
        // viewModel.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 405 && resultCode == Activity.RESULT_OK) {
            val imageUri = data?.data
            var dataAttached = false

            if (imageUri != null && uriIsImage(requireContext(), imageUri)) {
                dataAttached = true
                // For a content URI the path may not name a real file, so the size is also read
                // from the resolver, falling back to 0 when the cursor is null or the column is
                // null.
                val photoFile = if (imageUri.path != null) File(imageUri.path!!) else null
                val contentSize = requireContext().contentResolver.query(imageUri, arrayOf(OpenableColumns.SIZE), null, null, null)
                    ?.use { if (it.moveToFirst() && !it.isNull(0)) it.getLong(0) else 0L } ?: 0L
                // Either size source over 4194304 rejects the image; a URI reporting 5000000 bytes
                // shows the size error and returns, leaving the onboarder unchanged and skipping
                // the unsupported-file message.
                if ((photoFile != null && photoFile.length() > 4194304) || contentSize > 4194304) {
                    AlertHelper.showSnackbar(activity, getString(R.string.error_file_size))
                    return
                }
                // If onboarder is null the photo URL is not set, but updateOnBoarder is still
                // called with null.
                val updatedUser = viewModel.onboarder
                updatedUser?.photoUrl = imageUri.toString()

                viewModel.updateOnBoarder(updatedUser)

            }

            // Reached with false when no URI came back or the type is not an image.
            if (!dataAttached) {
                AlertHelper.showSnackbar(activity, getString(R.string.error_file_not_supported))
            }
        }
    }

    /**
     * Prefers the resolver's MIME type and only falls back to the URL extension when that is null;
     * a URI ending in ".png" with no resolver type maps to "image/png" and returns true.
     */
    private fun uriIsImage(context: Context, uri: Uri): Boolean {
        val type = context.contentResolver.getType(uri)
        val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
        var mime: String? = null

        if (type == null) {
            if (fileExtension != null) {
                mime = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(fileExtension)
            }
        } else {
            mime = type
        }

        return mime?.lowercase(Locale.ROOT)?.startsWith("image") ?: false
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only the first grant result is checked before the picker is launched with request code
        // 405.
        if (requestCode == 109) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                val pickPhoto = Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                )
                startActivityForResult(pickPhoto, 405)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_create_username, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<EditText>(R.id.username_field).addTextChangedListener(
            usernameTextWatcher
        )

        // Returns false so the key event still reaches the EditText; submission needs a valid
        // name, an enabled button and the Enter key's release.
        view.findViewById<EditText>(R.id.username_field).setOnKeyListener { v, keyCode, event ->
            if (allFieldsValid() && requireView().findViewById<TextView>(R.id.save_profile_button).isEnabled
                && keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP
            ) {
                completeSignUp()
            }
            false
        }

        // Focus and keyboard are delayed 800 ms, and getView is read nullably so nothing runs if
        // the view is gone by then.
        Handler(Looper.getMainLooper()).postDelayed({
            val editText = getView()?.findViewById<EditText>(R.id.username_field)
            editText?.let {
                it.requestFocus()
                ViewHelper.showSoftKeyboard(it)
            }
        }, 800)

        view.findViewById<TextView>(R.id.save_profile_button).setOnClickListener {
            if (allFieldsValid()) {
                completeSignUp()
            }
        }

        // Several accepts within 800 ms produce a single scroll once input stops.
        scrollDisposable = scrollDebounce.debounce(800L, TimeUnit.MILLISECONDS).doOnNext {
            uiThread {
                view.findViewById<ScrollView>(R.id.scroll_view).fullScroll(ScrollView.FOCUS_DOWN)
            }
        }.subscribe()

        handler = Handler(Looper.getMainLooper())
        setupValidationRunnable()
    }

    fun requiredFieldsFilled(): Boolean {
        val username = requireView().findViewById<EditText>(R.id.username_field)
        return username != null && username.length() > 0
    }

    /**
     * Combines the local format check with the last server result, so a name reported as taken
     * stays invalid until a later check clears it.
     */
    fun allFieldsValid(): Boolean {
        val usernameValid = CountryListHelper.usernameFieldValid(getUserName())
        return !usernameExists && usernameValid
    }

    private fun getUserName(): String {
        val username = requireView().findViewById<EditText>(R.id.username_field)
        // Lowercased so the same form is checked by the server and sent to createAccount.
        return username?.text.toString().lowercase(Locale.ROOT)
    }

    private val usernameTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Cancelling the pending check means only the last edit is validated: typing "abc"
            // quickly yields one check 800 ms after "c".
            handler.removeCallbacks(usernameValidationRunnable)
            requireView().findViewById<TextView>(R.id.username_error_text).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.save_profile_button)?.visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.save_profile_button)?.isEnabled = false
        }

        override fun afterTextChanged(s: Editable?) {
            handler.postDelayed(usernameValidationRunnable, 800)
        }
    }

    private fun setupValidationRunnable() {
        // Server lookups run only for names that already pass the local format check; otherwise
        // the button stays hidden from the text watcher.
        usernameValidationRunnable = Runnable {
            // Ask the server about the username only once it is locally valid
            if (CountryListHelper.usernameFieldValid(getUserName())) {
                viewModel.checkUsername(getUserName()) {
                    usernameExists = it
                    if (usernameExists) {
                        requireView().findViewById<TextView>(R.id.username_error_text)
                            ?.setText(R.string.error_username_taken)
                        requireView().findViewById<TextView>(R.id.username_error_text)?.visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.save_profile_button)?.isEnabled = false
                        requireView().findViewById<TextView>(R.id.save_profile_button)?.visibility =
                            View.INVISIBLE
                    } else if (requiredFieldsFilled() && allFieldsValid()) {
                        requireView().findViewById<TextView>(R.id.save_profile_button)?.isEnabled = true
                        requireView().findViewById<TextView>(R.id.save_profile_button)?.visibility =
                            View.VISIBLE
                            // The value is ignored; the accept only triggers the debounced scroll
                            // that reveals the save button.
                            scrollDebounce.accept("")
                    }
                }
            }
        }
    }

    /**
     * The progress dialog is dismissed only on failure; on success it stays up while the launcher
     * opens.
     */
    private fun completeSignUp() {
        ViewHelper.hideSoftKeyboard(activity)

        AlertHelper.showProgressDialog(activity)

        viewModel.createAccount(
            getUserName(),
        ) { completed ->
            if (completed) {
                signUpCompleted = true
                ActivityNavigationHelper.openLauncher(requireContext(), true)
            } else {
                AlertHelper.dismissProgressDialog()
                AlertHelper.showSnackbar(activity, getString(R.string.error_sign_up))
            }
        }
    }

    override fun onDestroyView() {
        // Stops the scroll subscription and any pending check so neither touches the destroyed
        // view.
        scrollDisposable?.dispose()
        handler.removeCallbacks(usernameValidationRunnable)
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Abandoning onboarding signs the user out, but not when the activity is only being
        // recreated for a configuration change.
        if (!signUpCompleted && activity?.isChangingConfigurations != true) {
            activity?.let { viewModel.signOut(it) }
        }
        super.onDestroy()
    }

}
