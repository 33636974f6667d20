/*
 * Shows and edits the user's settings screen: username, bio, website, profile photo, notification
 * options, blocked-user count, and rows that open other screens or web pages. Dependencies are
 * injected in onAttach and the layout is inflated in onCreateView. onViewCreated then connects
 * SettingsViewModel LiveData to the views, and view clicks and text changes back to the view
 * model. A new profile photo goes from pickImage through the camera permission check to
 * CameraFragment, comes back in onActivityResult as a Uri kept in the view model's imagePath, and
 * is drawn in onResume. Pressing Cancel or leaving the screen passes that path to deleteTempMedia
 * and calls cancelUpdate.
 */
package com.fenmetro.dust.ui.profile

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.mikhaellopez.circularimageview.CircularImageView
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.data.adapter.RemoteConfigPort
import com.fenmetro.dust.data.repository.MediaRepository
import com.fenmetro.dust.data.repository.MixpanelRepository
import com.fenmetro.dust.data.viewmodel.SettingsViewModel
import com.fenmetro.dust.ui.RABaseActivity
import com.fenmetro.dust.ui.RABaseFragment
import com.fenmetro.dust.ui.main.CameraFragment
import com.fenmetro.dust.utils.ActivityNavigationHelper
import com.fenmetro.dust.utils.AlertHelper
import com.fenmetro.dust.utils.PermissionHelper
import com.fenmetro.dust.utils.TextChangedHelper
import com.fenmetro.dust.utils.ViewHelper
import com.fenmetro.dust.utils.constants.ServerConstants
import com.fenmetro.dust.utils.extensions.accept
import com.fenmetro.dust.utils.extensions.getResFromAttr
import com.fenmetro.dust.utils.extensions.openFragment
import com.fenmetro.dust.utils.extensions.pressBackButton
import dagger.android.support.AndroidSupportInjection
import java.lang.ref.WeakReference
import javax.inject.Inject

class SettingsFragment : RABaseFragment() {

  @Inject lateinit var mediaRepository: MediaRepository
  @Inject lateinit var mixpanel: MixpanelRepository
  @Inject lateinit var remoteConfigPort: RemoteConfigPort

  @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
  /**
   * Created on first access and scoped to this fragment, so it can only be read after onAttach has
   * injected viewModelFactory; the first read happens in onViewCreated.
   */
  private val viewModel by lazy {
    ViewModelProvider(this, viewModelFactory)[SettingsViewModel::class.java]
  }

  /**
   * Stays null if the fragment has no context in onViewCreated; onStart treats null the same as
   * notifications being disabled.
   */
  private var notificationManager: NotificationManagerCompat? = null

  // Views of fragment_settings
  private val tvWebsite: EditText get() = requireView().findViewById(R.id.et_website)
  /**
   * Each getter here looks its view up again on every read through requireView. They can only be
   * used while the fragment's view exists; outside that window requireView throws
   * IllegalStateException.
   */
  private val tvBio: EditText get() = requireView().findViewById(R.id.et_bio)
  private val tvVersionText: TextView get() = requireView().findViewById(R.id.version_text)
  private val btnMuteNotifications: SwitchCompat get() = requireView().findViewById(R.id.mute_notifications_switch)
  private val btnEnableNotifications: TextView get() = requireView().findViewById(R.id.enable_notifications_btn)
  private val profilePicture: CircularImageView get() = requireView().findViewById(R.id.profile_picture)
  private val tvUsername: TextView get() = requireView().findViewById(R.id.tv_username)
  private val btnBack: ImageView get() = requireView().findViewById(R.id.back_button)
  private val editOptionLayout: LinearLayout get() = requireView().findViewById(R.id.edit_option_layout)
  private val tvBlockedCount: TextView get() = requireView().findViewById(R.id.blocked_count)
  private val tvChangeProfilePhoto: TextView get() = requireView().findViewById(R.id.btn_change_profile_photo)
  private val btnCancel: TextView get() = requireView().findViewById(R.id.btn_cancel)
  private val btnSave: TextView get() = requireView().findViewById(R.id.btn_save)
  private val themes: TextView get() = requireView().findViewById(R.id.themes)
  private val notificationSound: TextView get() = requireView().findViewById(R.id.notification_sound)
  private val blocked_row: LinearLayout get() = requireView().findViewById(R.id.blocked_row)
  private val tvLogOut: TextView get() = requireView().findViewById(R.id.log_out_row)
  private val support: TextView get() = requireView().findViewById(R.id.support)
  private val tips_and_shortcuts: TextView get() = requireView().findViewById(R.id.tips_and_shortcuts)
  private val privacy_policy: TextView get() = requireView().findViewById(R.id.privacy_policy)
  private val terms_and_conditions: TextView get() = requireView().findViewById(R.id.terms_and_conditions)
  private val product_feedback: TextView get() = requireView().findViewById(R.id.product_feedback)
  private val invite: TextView get() = requireView().findViewById(R.id.invite)
  private val delete_account_row: TextView get() = requireView().findViewById(R.id.delete_account_row)

  override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View = inflater.inflate(R.layout.fragment_settings, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    notificationManager = context?.let { NotificationManagerCompat.from(it) }
    // Observers are registered before listeners, and both before the focus is cleared on the two
    // edit fields.
    initStateObservers()
    initListeners()
    tvWebsite.clearFocus()
    tvBio.clearFocus()
    // Shows the app_version string resource with the letter v in front of it.
    tvVersionText.text = "v" + getString(R.string.app_version)
  }

  override fun onAttach(context: Context){
    // Injection runs before super.onAttach so the injected fields are set before any later
    // lifecycle callback reads them.
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun onStart() {
    super.onStart()
    // This runs on every start, not once, so coming back from the system settings screen opened by
    // the enable dialog updates which control is shown: the mute switch, or the enable button.
    if (notificationManager == null || notificationManager?.areNotificationsEnabled() == false) {
      btnMuteNotifications.visibility = View.GONE
      btnEnableNotifications.visibility = View.VISIBLE
    } else {
      btnMuteNotifications.visibility = View.VISIBLE
      btnEnableNotifications.visibility = View.GONE
    }
    // Runs on every onStart, so the view model's initObservers is called again each time the
    // fragment becomes visible.
    viewModel.initObservers(this)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    when (requestCode) {
      // result of the profile photo taken with CameraFragment
      406 -> {
        when (resultCode) {
          Activity.RESULT_OK -> {
            // The "data" extra is read untyped and cast to Uri; the Uri is stored in imagePath,
            // and onResume draws it.
            val extras = data?.extras
            val imageBitmap: Any? = extras?.get("data")
            val imageUri = imageBitmap as Uri
            viewModel.imagePath.accept(imageUri)
          }
          Activity.RESULT_CANCELED -> {
            // Clearing imagePath lets the account observer load the stored user image again on its
            // next update.
            viewModel.imagePath.accept(null)
          }
        }
      }
    }
    super.onActivityResult(requestCode, resultCode, data)
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    when (requestCode) {
      103, 104 -> {
        // The camera opens only if there are at least two results and the first two are both
        // granted. A single result, or results such as granted then denied, do nothing.
        if (grantResults.size > 1 && (grantResults[0] == PackageManager.PERMISSION_GRANTED) && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
          openCamera()
        }
      }
    }
  }

  override fun onResume() {
    super.onResume()
    // Settings are refreshed first. Then, if a picked photo Uri is pending, it is drawn into
    // profilePicture, with the resource resolved from the theme attribute profilePic passed along.
    viewModel.updateSettings()
    viewModel.imagePath.value?.let {
        mediaRepository.loadImageFromUrl(it.toString(), WeakReference(profilePicture), requireContext().getResFromAttr(R.attr.profilePic))
    }
  }

  override fun onPause() {
    super.onPause()
    // Leaving the screen passes the pending photo's path to deleteTempMedia and cancels the
    // unsaved update. The fields also lose focus and the keyboard is hidden.
    mediaRepository.deleteTempMedia(viewModel.imagePath.value?.path)
    viewModel.cancelUpdate()
    tvWebsite.clearFocus()
    tvBio.clearFocus()
    ViewHelper.hideSoftKeyboard(requireActivity())
  }

  private fun initStateObservers() {
    viewModel.account.observe(viewLifecycleOwner, Observer {
      it?.let { user ->
        tvUsername.text = user.username
        tvBio.setText(user.bio)
        tvWebsite.setText(user.website)
        // The stored user image is loaded only when no picked photo is pending, so an account
        // refresh does not replace the photo preview.
        if (viewModel.imagePath.value == null) {
          mediaRepository.loadUserImage(user.id, WeakReference(profilePicture), requireContext().getResFromAttr(R.attr.profilePic))
        }
      }
    })
    viewModel.loadingState.observe(viewLifecycleOwner, Observer {
      // The loading flag keeps a second progress dialog from opening. The first true value shows
      // the dialog. Any other value, including a true that arrives while loading is already set,
      // takes the else branch: 1000 ms later it clears the flag and dismisses the dialog.
      if (!viewModel.loading && it == true) {
        viewModel.loading = true
        AlertHelper.showProgressDialog(activity)
      } else {
        Handler(Looper.getMainLooper()).postDelayed({
          viewModel.loading = false
          AlertHelper.dismissProgressDialog()
        }, 1000)
      }

    })
    viewModel.showOptionalToolbarBtn.observe(viewLifecycleOwner, Observer {
      if (it == true) {
        btnBack.visibility = View.GONE
        editOptionLayout.visibility = View.VISIBLE
      } else {
        editOptionLayout.visibility = View.GONE
        btnBack.visibility = View.VISIBLE
      }
    })
    viewModel.mutedNotifications.observe(viewLifecycleOwner, Observer {
      // A null value counts as not muted.
      btnMuteNotifications.isChecked = it == true
    })
    viewModel.blockedCount.observe(viewLifecycleOwner, Observer{
      // For example, a count of 3 shows "3 " followed by the quantity string for R.plurals.users
      // with 3. Zero or null hides the label.
      if (it != null && it > 0) {
        tvBlockedCount.text = "$it ${resources.getQuantityString(R.plurals.users, it)}"
        tvBlockedCount.visibility = View.VISIBLE
      } else {
        tvBlockedCount.visibility = View.GONE
      }
    })
  }

  private fun initListeners() {
    btnBack.setOnClickListener { pressBackButton() }
    tvChangeProfilePhoto.setOnClickListener { pickImage() }
    btnCancel.setOnClickListener {
      ViewHelper.hideSoftKeyboard(activity)
      // Cancel uses the same cleanup as onPause: it passes the pending photo's path to
      // deleteTempMedia and calls cancelUpdate.
      mediaRepository.deleteTempMedia(viewModel.imagePath.value?.path)
      viewModel.cancelUpdate()
    }
    btnSave.setOnClickListener {
      tvBio.clearFocus()
      tvWebsite.clearFocus()
      ViewHelper.hideSoftKeyboard(view)
      // The current texts of both fields are sent together. Clearing focus and hiding the keyboard
      // happen before the update is requested.
      viewModel.updateAccount(tvBio.text.toString(), tvWebsite.text.toString())
    }
    // Every edit of either field is passed on to the view model's check method for that field.
    tvBio.addTextChangedListener(object : TextChangedHelper() {
      override fun onTextChanged(text: String) {
        viewModel.checkBioContent(text)
      }
    })
    tvWebsite.addTextChangedListener(object : TextChangedHelper() {
      override fun onTextChanged(text: String) {
        viewModel.checkWebsiteContent(text)
      }
    })
    themes.setOnClickListener {
      activity?.openFragment(ThemesFragment(),true, true)
    }
    notificationSound.setOnClickListener {
      activity?.openFragment(NotificationSoundFragment(),true, true)
    }
    btnMuteNotifications.setOnCheckedChangeListener { _, isChecked ->
      viewModel.setMutedNotifications(isChecked)
    }
    btnEnableNotifications.setOnClickListener {
      showEnableNotificationDialog()
    }
    blocked_row.setOnClickListener {
      activity?.openFragment(BlockedUsersFragment(),true, true)
    }
    // These rows get click handlers only when the build type is not "roboclicker". In that build,
    // tapping them does nothing from this fragment.
    if (ServerConstants.getBuildType() != "roboclicker") {
      tvLogOut.setOnClickListener { v ->
        activity?.let {
          // The host activity is cast to RABaseActivity here, so this fragment must be hosted by
          // one for logout to work.
          viewModel.logout(it as RABaseActivity, v)
        }
      }
      support.setOnClickListener {
        // Each web row reads its URL from remoteConfigPort at click time, so the value is not kept
        // by the fragment.
        ActivityNavigationHelper.openWebViewActivity(activity, remoteConfigPort.getSupportUrl())
      }
      tips_and_shortcuts.setOnClickListener {
        ActivityNavigationHelper.openWebViewActivity(activity, remoteConfigPort.getTipsAndShortcutsUrl())
      }
      privacy_policy.setOnClickListener {
        ActivityNavigationHelper.openWebViewActivity(activity, remoteConfigPort.getPrivacyPolicyUrl())
      }
      terms_and_conditions.setOnClickListener {
        ActivityNavigationHelper.openWebViewActivity(activity, remoteConfigPort.getTermsOfServiceUrl())
      }
      product_feedback.setOnClickListener {
        ActivityNavigationHelper.openWebViewActivity(activity, remoteConfigPort.getFeedbackUrl())
      }
      invite.setOnClickListener{
        activity?.openFragment(InviteFragment(),true, true)
      }
      delete_account_row.setOnClickListener {
        AlertHelper.showDeleteAccountPopup(activity)
      }
    }
  }

  private fun pickImage() {
    // With permission already held, the camera opens right away. Otherwise the request's answer
    // arrives in onRequestPermissionsResult, which opens the camera only when granted.
    if (PermissionHelper.hasCameraPermission(requireActivity())) {
      openCamera()
    } else {
      PermissionHelper.requestCameraPermission(requireActivity(), this)
    }
  }

  private fun openCamera() {
    val bundle = Bundle()
    // The profilePhoto flag is passed to CameraFragment in its arguments.
    bundle.putBoolean("profilePhoto", true)
    val fragment = CameraFragment()
    fragment.arguments = bundle
    // Target request code 406 makes the captured photo come back through the 406 branch of
    // onActivityResult.
    fragment.setTargetFragment(this, 406)
    activity?.openFragment(fragment, true, false)
  }

  private fun showEnableNotificationDialog() {
    // The first listener opens the application settings screen with request code 131. The second
    // listener only dismisses the dialog.
    AlertHelper.showEnableNotificationDialog(context,
        DialogInterface.OnClickListener { _, _ ->
          activity?.let {
            ActivityNavigationHelper.openApplicationSettingsScreen(it, 131)
          }
        }, DialogInterface.OnClickListener { di, _ ->
      di?.dismiss()
    })
    // The popup is tracked each time this method runs, right after the dialog is requested.
    mixpanel.trackNotificationsPopup()
  }
}
