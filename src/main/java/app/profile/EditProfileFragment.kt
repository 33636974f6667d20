/*
 * Drives a profile settings screen. Account data from AccountEditViewModel is bound into a view
 * binding, and edits, the public-profile toggle and saves are sent back to that view model. Menu
 * rows lead to other fragments, remote-config URLs, an email chooser or dialogs. Observers are
 * registered in onViewCreated, and the view model's LiveData pushes account, save-progress,
 * form-state, public-profile and contact-count updates into the views. A new avatar comes from
 * CaptureFragment as a Uri through onActivityResult, is held in avatarLiveData, and its temp file
 * is deleted on pause or when the photo is removed.
 */
package app.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.lifecycle.ViewModelProvider
import java.lang.ref.WeakReference
import javax.inject.Inject
import app.base.BaseActivity
import app.base.BaseFragment
import app.blast.CaptureFragment
import app.blasts.AccountEditViewModel
import app.chat.AnalyticsTracker
import app.chat.MediaRepository
import app.main.RemoteConfig
import app.res.IntegerIds
import app.res.LayoutIds
import app.res.StringValueIds
import app.session.BiometricAuthHelper
import app.ui.BackNavigator
import app.ui.FragmentNavigator
import app.ui.LiveDataUtils
import app.ui.ViewUtils
import app.ui.binding.ProfileSettingsBinding
import app.analytics.ActivityNavigator
import app.analytics.DialogHelper
import app.analytics.KeyboardHelper
import app.analytics.PermissionHelper
import com.fenmetro.dust.utils.TextChangedHelper as TextChangeListener
import dagger.android.support.AndroidSupportInjection as FragmentInjector
import network.ApiConfig
import androidx.core.app.NotificationManagerCompat

class EditProfileFragment : BaseFragment() {
    @Inject
    lateinit var mediaRepository: MediaRepository
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var analyticsTracker: AnalyticsTracker
    @Inject
    lateinit var remoteConfigPort: RemoteConfig

    @Inject
    lateinit var biometricAuthHelper: BiometricAuthHelper

    /**
     * Created in onViewCreated from the current context. It stays null if there is no context, and
     * onStart then treats notifications as disabled.
     */
    private var notificationManager: NotificationManagerCompat? = null

    /**
     * Built on first access with the injected factory and scoped to this fragment, so it must not
     * be read before onAttach has run injection; later reads return the same instance.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(AccountEditViewModel::class.java)
    }

    private var binding: ProfileSettingsBinding? = null
    /**
     * Throws if read outside the onCreateView to onDestroyView window, because binding is null
     * there; the view accesses below go through it.
     */
    private val requireBinding get() = binding!!

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the @Inject fields are set before any later
        // lifecycle callback reads them.
        FragmentInjector.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProfileSettingsBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy while the fragment instance itself may
        // live on, for example on the back stack.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen discards a pending avatar: its temp file path is handed for deletion
        // and the form is reset. A null path is passed when no photo was captured.
        mediaRepository.deleteTempFile(viewModel.avatarLiveData.value?.path)
        viewModel.resetForm()
        requireBinding.emailInput.clearFocus()
        requireBinding.nameInput.clearFocus()
        KeyboardHelper.hideKeyboard(requireActivity())
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Both of the first two grant results must be granted. Fewer than two results or any
        // denial leaves the picker closed, and only request codes 103 and 104 are acted on.
        if ((requestCode == 103
                    || requestCode == 104)
            && grantResults.size > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED
        ) {
            launchPhotoPicker()
        }
    }

    override fun onResume() {
        super.onResume()
        // Settings are cleared first. Then any Uri still held in avatarLiveData, such as a
        // just-captured photo, is redrawn into the avatar view over the theme's placeholder, with
        // the view held weakly.
        viewModel.clearSettings()
        val imageUri = viewModel.avatarLiveData.value
        if (imageUri != null) {
            mediaRepository.loadWithPlaceholder(
                imageUri.toString(),
                WeakReference(requireBinding.avatarImage),
                ViewUtils.getThemeResourceId(requireContext(), LayoutIds.avatarPlaceholder)
            )
        }
    }

    private fun launchPhotoPicker() {
        val args = Bundle().apply {
            putBoolean("profilePhoto", true)
        }
        // The captured photo comes back through onActivityResult with request code 406
        val captureFragment = CaptureFragment().apply {
            arguments = args
            setTargetFragment(this@EditProfileFragment, 406)
        }

        // Navigation is skipped when the fragment is no longer attached to an activity.
        activity?.let {
            FragmentNavigator.navigateTo(it, captureFragment, true, false)
        }
    }

    private fun checkStoragePermission() {
        val activity = requireActivity()
        // With both permissions already present the picker opens at once; otherwise a request is
        // made, and onRequestPermissionsResult opens the picker if it receives both grants.
        if (PermissionHelper.hasAudioAndCamera(activity)) {
            launchPhotoPicker()
        } else {
            PermissionHelper.requestCameraAndAudio(requireActivity())
        }
    }

    private fun observeViewModel() {
        // Observers are tied to viewLifecycleOwner, so they stop with the view and are not stacked
        // up when the view is recreated.
        viewModel.accountLiveData.observe(viewLifecycleOwner) { account ->
            if (account != null) {
                requireBinding.captionText.text = account.username
                // nameInput is filled from bio and emailInput from website, the same pairing that
                // saveProfile sends back.
                requireBinding.nameInput.setText(account.bio)
                requireBinding.emailInput.setText(account.website)
                // The remote avatar is loaded only when no local Uri is pending, so an account
                // update does not overwrite a freshly captured photo.
                if (viewModel.avatarLiveData.value == null) {
                    val uuid = account.id
                    val imageView = WeakReference(requireBinding.avatarImage)
                    val context = requireContext()
                    val layoutId = ViewUtils.getThemeResourceId(context, LayoutIds.avatarPlaceholder)
                    mediaRepository.loadImage(uuid, imageView, layoutId, false, true)
                }
            }
        }
        viewModel.savedLiveData.observe(viewLifecycleOwner) { isSaved ->
            if (viewModel.isLoading || isSaved != true) {
                Handler(Looper.getMainLooper()).postDelayed({
                    viewModel.isLoading = false
                    DialogHelper.hideProgress()
                }, 1000)
            } else {
                viewModel.isLoading = true
                DialogHelper.showProgress(activity)
            }
        }
        viewModel.formEnabledLiveData.observe(viewLifecycleOwner) { isEnabled ->
            if (isEnabled == true) {
                requireBinding.actionContainer.visibility = View.GONE
                requireBinding.headerImage.visibility = View.VISIBLE
            } else {
                requireBinding.headerImage.visibility = View.GONE
                requireBinding.actionContainer.visibility = View.VISIBLE
            }
        }
        viewModel.settingsLiveData.observe(viewLifecycleOwner) { isPublic ->
            requireBinding.enableSwitch.isChecked = (isPublic == true)
        }
        viewModel.contactsLiveData.observe(viewLifecycleOwner) { count ->
            if (count != null && count > 0) {
                val label = resources.getQuantityString(IntegerIds.contactCount, count)
                requireBinding.countText.text = "$count $label"
                requireBinding.countText.visibility = View.VISIBLE
            } else {
                requireBinding.countText.visibility = View.GONE
            }
        }
    }

    private fun setupListeners() {
        requireBinding.actionContainer.setOnClickListener { openAccountDeletion(it) }
        requireBinding.subtitleText.setOnClickListener { checkPhotoPermissionAndPick(it) }
        requireBinding.titleText.setOnClickListener { removePhoto(it) }
        requireBinding.summaryText.setOnClickListener { saveProfile(it) }
        requireBinding.nameInput.addTextChangedListener(object : TextChangeListener() {
            override fun onTextChanged(text: String?) {
                // A null text reaches the view model as an empty string.
                viewModel.onBioChanged(text ?: "")
            }
        })
        requireBinding.emailInput.addTextChangedListener(object : TextChangeListener() {
            override fun onTextChanged(text: String?) {
                viewModel.onWebsiteChanged(text ?: "")
            }
        })
        requireBinding.priceText.setOnClickListener { openBlockedUsers(it) }
        requireBinding.statusText.setOnClickListener { openNotificationSettings(it) }
        requireBinding.noteText.setOnClickListener { openAppLockSettings(it) }
        requireBinding.footerText.setOnClickListener { openAnalyticsSettings(it) }
        requireBinding.nameText.setOnClickListener { openEmailVerification(it) }
        requireBinding.enableSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onPrivateToggled(buttonView, isChecked)
        }
        requireBinding.labelText.setOnClickListener { requestPhotoPicker(it) }
        requireBinding.infoContainer.setOnClickListener { openHelpScreen(it) }

        // These entries are left without click handling in the "roboclicker" build
        if (ApiConfig.buildType != "roboclicker") {
            requireBinding.addressText.setOnClickListener { openSettingsScreen(it) }
            requireBinding.badgeText.setOnClickListener { openTermsOfService(it) }
            requireBinding.linkText.setOnClickListener { openCommunityGuidelines(it) }
            requireBinding.ratingText.setOnClickListener { openPrivacyPolicy(it) }
            requireBinding.dateText.setOnClickListener { sendFeedbackEmail(it) }
            requireBinding.phoneText.setOnClickListener { openAboutScreen(it) }
            requireBinding.detailText.setOnClickListener { openLicenses(it) }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning from system settings refreshes which control shows.
        // With notifications disabled, or with no manager, labelText replaces the switch, and its
        // click goes through requestPhotoPicker's confirmation dialog.
        if (notificationManager?.areNotificationsEnabled() == true) {
            requireBinding.enableSwitch.visibility = View.VISIBLE
            requireBinding.labelText.visibility = View.GONE
        } else {
            requireBinding.enableSwitch.visibility = View.GONE
            requireBinding.labelText.visibility = View.VISIBLE
        }
        viewModel.observe(this)
    }

    private fun openHelpScreen(view: View) {
        activity?.let {
            // Uses the same navigation flags as the other settings rows; launchPhotoPicker differs
            // in the last flag.
            FragmentNavigator.navigateTo(it, BlockedContactsFragment(), true, true)
        }
    }

    private fun openSettingsScreen(view: View) {
        activity?.let {
            // The host activity is cast to BaseActivity, so this row requires the fragment to be
            // hosted by one.
            viewModel.chooseAvatar(it as BaseActivity, view)
        }
    }

    private fun openTermsOfService(view: View) {
        // The URL is read from remote config on each click.
        ActivityNavigator.openUrl(activity, remoteConfigPort.getSupportUrl())
    }

    private fun openCommunityGuidelines(view: View) {
        ActivityNavigator.openUrl(activity, remoteConfigPort.getPrivacyPolicyUrl())
    }

    private fun openPrivacyPolicy(view: View) {
        ActivityNavigator.openUrl(activity, remoteConfigPort.getTermsOfServiceUrl())
    }

    private fun sendFeedbackEmail(view: View) {
        // ACTION_SENDTO with a mailto Uri limits the chooser to apps that handle mailto, with the
        // subject prefilled. A null title leaves the chooser's default heading.
        val emailIntent = Intent(
            Intent.ACTION_SENDTO,
            Uri.fromParts("mailto", "help@support.example", null)
        )
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "App Feedback")
        startActivity(Intent.createChooser(emailIntent, null))
    }

    private fun openAboutScreen(view: View) {
        activity?.let {
            FragmentNavigator.navigateTo(it, UseCasesFragment(), true, true)
        }
    }

    private fun openLicenses(view: View) {
        DialogHelper.openPrimaryScreen(this)
    }

    private fun openAccountDeletion(view: View) {
        BackNavigator.navigateBack(this)
    }

    private fun checkPhotoPermissionAndPick(view: View) {
        checkStoragePermission()
    }

    private fun removePhoto(view: View) {
        KeyboardHelper.hideKeyboard(activity)
        // Performs the same cleanup as onPause after hiding the keyboard: the pending avatar's
        // temp file is deleted and the form is reset.
        mediaRepository.deleteTempFile(viewModel.avatarLiveData.value?.path)
        viewModel.resetForm()
    }

    private fun saveProfile(view: View) {
        // Focus is cleared and the keyboard hidden from the fragment's root view before the
        // current bio and website texts are read and sent to the view model.
        requireBinding.nameInput.clearFocus()
        requireBinding.emailInput.clearFocus()
        KeyboardHelper.hideKeyboardFrom(this.view)
        viewModel.saveProfile(requireBinding.nameInput.text.toString(), requireBinding.emailInput.text.toString())
    }

    private fun openBlockedUsers(view: View) {
        activity?.let {
            FragmentNavigator.navigateTo(it, ThemeSettingsFragment(), true, true)
        }
    }

    private fun openNotificationSettings(view: View) {
        activity?.let {
            FragmentNavigator.navigateTo(it, NotificationSoundFragment(), true, true)
        }
    }

    private fun openAppLockSettings(view: View) {
        activity?.let {
            FragmentNavigator.navigateTo(it, BiometricsSettingsFragment(), true, true)
        }
    }

    private fun openAnalyticsSettings(view: View) {
        activity?.let {
            FragmentNavigator.navigateTo(it, InAppNotificationFragment(), true, true)
        }
    }

    private fun openEmailVerification(view: View) {
        activity?.let {
            FragmentNavigator.navigateTo(it, EmailVerificationFragment(), true, true)
        }
    }

    private fun onPrivateToggled(buttonView: CompoundButton, isChecked: Boolean) {
        viewModel.setPublicProfile(isChecked)
    }

    private fun requestPhotoPicker(view: View) {
        // Only an explicit true from the dialog launches the activity with request code 131; false
        // or null does nothing.
        DialogHelper.showConfirmDialog(requireActivity(), true) { granted ->
            if (granted == true) {
                ActivityNavigator.launchForResult(requireActivity(), 131)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before onStart, which reads it to choose between enableSwitch and labelText.
        notificationManager = context?.let { NotificationManagerCompat.from(it) }
        // Observers are registered before listeners. LiveData delivers only once the view
        // lifecycle is started, so the listeners are already in place when the first values
        // arrive.
        observeViewModel()
        setupListeners()
        requireBinding.emailInput.clearFocus()
        requireBinding.nameInput.clearFocus()
        // The version string is prefixed with v, so 1.2 shows as v1.2, and written into linkText,
        // which also gets the openCommunityGuidelines click handler outside the excluded build
        // type.
        val versionText = "v" + getString(StringValueIds.appVersion)
        requireBinding.linkText.text = versionText
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only 406, the code set on CaptureFragment, is handled; other codes pass straight to
        // super.
        if (requestCode == 406) {
            if (resultCode == Activity.RESULT_OK) {
                // On success the Uri from the data extra becomes the pending avatar, which
                // onResume then draws. A cancel sets it to null, which lets the account observer
                // load the remote avatar on its next update.
                val imageUri = data?.extras?.get("data") as Uri
                LiveDataUtils.updateValue(viewModel.avatarLiveData, imageUri)
            } else if (resultCode == Activity.RESULT_CANCELED) {
                LiveDataUtils.updateValue(viewModel.avatarLiveData, null)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
