/*
 * Runs the messenger screen: it wires in-app notifications to open chat rooms and routes
 * navigation events from MainViewModel either to the bottom navigation fragment or to
 * ChatFragment. An onProfile flag is set when a GroupProfileFragment attaches and cleared on back
 * press, and it decides when the overlay view gets its bg_to_black or bg_from_black animator. If
 * loading an animator throws, a fixed background colour is set on the overlay instead. Every touch
 * also feeds the app rating action stream.
 */
package com.fenmetro.dust.dustapp.activities.main

import android.animation.AnimatorInflater
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.activities.conversations.ChatFragment
import com.fenmetro.dust.dustapp.fragments.camera.CameraFragment
import com.fenmetro.dust.dustapp.fragments.popup.permission.ContactsPermissionFragment
import com.fenmetro.dust.dustapp.widget.InAppNotificationContainer
import com.fenmetro.dust.dustcore.components.RABaseActivity
import com.fenmetro.dust.dustcore.utils.helpers.PermissionHelper
import com.fenmetro.dust.dustcore.utils.helpers.ViewHelper
import com.stfalcon.chatkit.messages.MessageInput

import dagger.android.AndroidInjection

import dust.app.ui.adapters.HomePagerAdapter
import dust.app.ui.fragments.GroupProfileFragment
import dust.app.viewmodel.MainViewModel
import dust.domain.SharedPreferencesPort
import dust.domain.constants.AppConstants
import dust.domain.dao.RoomDb
import dust.domain.data.Chat
import dust.domain.navigation.ChatListTabNavEvent
import dust.domain.navigation.MenuNavigationEvent
import dust.domain.navigation.NavigationEvent
import dust.domain.navigation.OpenChatNavEvent
import dust.domain.repositories.AppRatingRepository
import dust.domain.repositories.MixpanelRepository
import dust.domain.repositories.NavigationRepository
import dust.ui.navigation.BottomNavFragment

import javax.inject.Inject

class MessengerActivity : RABaseActivity() {

  @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
  @Inject lateinit var navigationRepository: NavigationRepository
  @Inject lateinit var mixpanel: MixpanelRepository
  @Inject lateinit var preferencesPort: SharedPreferencesPort
  @Inject lateinit var appRatingRepository: AppRatingRepository
  @Inject lateinit var roomDb: RoomDb

  private val viewModel by lazy {
    ViewModelProvider(this, viewModelFactory).get(MainViewModel::class.java)
  }

  private var onProfile = false

  override fun getContentId() = R.layout.activity_messenger

  override fun onCreate(savedInstanceState: Bundle?) {
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)
    findViewById<InAppNotificationContainer>(R.id.notifications_layout)
      .setViewModel(viewModel, {navigationRepository.openChatRoom(it)})
    initStateObservers()
    // Any non-null extras bundle leads to the chat list tab with tab index 1 selected, whatever
    // keys it holds.
    intent.extras?.apply {
      getBoolean(AppConstants.INTENT_EXTRA_JUST_SIGNED_UP)
      handleNavigationCommand(ChatListTabNavEvent)
      (supportFragmentManager.findFragmentById(R.id.bottom_nav_fragment) as BottomNavFragment).apply {
        setSelectedTab(1)
      }
    }

    (intent.extras?.getSerializable(AppConstants.INTENT_NOTIFICATION_CHAT) as Chat?)
          ?.let {
            // Runs only when a Chat was serialized under the notification key; if the key is
            // absent the value is null and no room opens.
            navigationRepository.openChatRoom(it)
          }

    preferencesPort.setLastScreen(HomePagerAdapter.Feature.Messenger.name)
  }

  override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
    // Every touch pushes true before normal dispatch; the event itself is passed on unchanged.
    appRatingRepository.actionStream.accept(true)
    return super.dispatchTouchEvent(ev)
  }

  override fun onBackPressed() {
    // Only a back press made while onProfile is true resets the flag and animates the overlay,
    // starting 80 ms later; if the animator can't be loaded, the overlay is set straight to the
    // transparent colour.
    super.onBackPressed()
    if (onProfile) {
      onProfile = false
      try {
        @SuppressLint("Recycle")
        val animator = AnimatorInflater.loadAnimator(
          this,
          R.animator.bg_from_black
        )
        animator.setTarget(findViewById(R.id.overlay))
        animator.startDelay = 80
        animator.start()
      } catch (e: Exception) {
        findViewById<View>(R.id.overlay).setBackgroundColor(
          ContextCompat.getColor(
            this,
            R.color.transparent
          )
        )
      }
    }
  }

  private fun initStateObservers() {
    // The observer follows this activity's lifecycle, and null events are skipped.
    viewModel.navigationEventStream.observe(this, {
      it?.let {
        handleNavigationCommand(it)
      }
    })
  }

  override fun onAttachFragment(fragment: Fragment) {
    super.onAttachFragment(fragment)
    // Called for every attached fragment, but only a GroupProfileFragment sets onProfile and
    // starts the overlay animator after 100 ms, with a fixed dark colour as the fallback.
    if (fragment is GroupProfileFragment) {
      onProfile = true
      try {
        @SuppressLint("Recycle")
        val animator = AnimatorInflater.loadAnimator(
          this,
          R.animator.bg_to_black
        )
        animator.setTarget(findViewById(R.id.overlay))
        animator.startDelay = 100
        animator.start()
      } catch (e: Exception) {
        findViewById<View>(R.id.overlay).setBackgroundColor(
          ContextCompat.getColor(
            this,
            R.color.bg_transparent_dark
          )
        )
      }
    }
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    when (requestCode) {
      AppConstants.PERMISSION_REQUEST_CAMERA -> {
        // Needs at least two results with both granted, so [GRANTED, DENIED] or a single-entry
        // array opens nothing.
        if (grantResults.size > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
          // Focus is cleared and the keyboard hidden before the camera fragment opens.
          findViewById<MessageInput>(R.id.input).clearFocus()
          ViewHelper.hideSoftKeyboard(findViewById<MessageInput>(R.id.input))
          ChatFragment.openFragment(this, CameraFragment())

        }
      }
      else -> {
        (supportFragmentManager.findFragmentById(R.id.bottom_nav_fragment) as BottomNavFragment).apply {
          // Every other request code is handed to the bottom navigation fragment.
          handlePermissionsResult(requestCode, permissions, grantResults)
        }
      }
    }
  }

  private fun handleNavigationCommand(navigationCommand: NavigationEvent) {
    // Events of any other type match no branch and are ignored.
    when (navigationCommand) {
      is MenuNavigationEvent -> {
        (supportFragmentManager.findFragmentById(R.id.bottom_nav_fragment) as BottomNavFragment).apply {
          handleNavigationCommand(navigationCommand)
        }
      }

      is OpenChatNavEvent -> {
        // The chat list DAO is passed along with the chat and this activity.
        ChatFragment.openChat(navigationCommand.chat, this, roomDb.chatListDao)
      }
    }
  }

  /**
   * Shows the contacts popup on the back stack without animation and tracks it on each call; its
   * click requests the contacts permission and then pops the back stack.
   */
  fun syncContacts() {

    var syncContactsFragment = ContactsPermissionFragment()
    syncContactsFragment.setOnClickListener {
      PermissionHelper.requestContactsPermission(this)
      fragmentManager.popBackStack()
    }


    openFragment(syncContactsFragment, addBackStack = true, isAnimated = false)
    mixpanel.trackSyncContactsPopup()
  }

}
