/*
 * Hosts the main screen: it inflates the layout, wires injected services, and routes navigation
 * events from the bottom-menu view model either to the bottom navigation fragment or to opening a
 * chat. Opening a chat passes through an optional biometric check, a conversation id check and a
 * connectivity check. It then writes the chat into the repository's live state and persists the
 * reset unread count on a background thread. Connectivity changes slide a banner in or out.
 * Permission results are handled by request code or forwarded to the bottom navigation fragment.
 */
package com.fenmetro.dust.ui.main

import android.animation.AnimatorInflater
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.chat.screen.ChatListFragment
import com.fenmetro.dust.dao.RoomDb
import com.fenmetro.dust.model.Chat
import com.fenmetro.dust.ui.BottomNavFragment
import com.fenmetro.dust.ui.chat.ChatFragment
import app.ui.binding.InAppNotificationBinding
import app.blast.ActionSheetFragment
import app.blast.CaptureFragment
import dagger.android.AndroidInjection as Injector
import javax.inject.Inject
import com.fenmetro.dust.data.ChatListTabNavEvent as ChatListCommand
import com.fenmetro.dust.data.MenuNavigationEvent as NavEventTab
import com.fenmetro.dust.data.NavigationEvent as NavigationCommand
import com.fenmetro.dust.data.OpenChatNavEvent as NavEventChat
import app.main.AppNavigator
import app.chat.AnalyticsTracker
import app.chat.AppRatingManager
import app.chat.ChatRepository
import app.chat.NavigationController
import app.res.AnimatorIds
import app.res.ColorIds
import app.res.IdIds
import app.res.StringIds
import app.session.NetworkConnectionManager
import app.analytics.DialogHelper
import app.analytics.Logger
import app.analytics.PermissionHelper
import app.analytics.ThreadUtils
import app.blasts.BottomMenuViewModel
import app.ui.FragmentNavigator
import app.ui.ViewUtils

class MainActivity : BaseActivity() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var mediaRepository: AnalyticsTracker

    @Inject
    lateinit var roomDb: RoomDb

    @Inject
    lateinit var networkConnectionManager: NetworkConnectionManager

    @Inject
    lateinit var navigationRepository: NavigationController

    @Inject
    lateinit var appRatingRepository: AppRatingManager

    @Inject
    lateinit var messageRepo: ChatRepository

    @Inject
    lateinit var androidPort: AppNavigator

    /**
     * Built lazily so the injected factory is read only on first use, which comes after injection
     * in onCreate; the view model is scoped to this activity.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            viewModelFactory
        )[BottomMenuViewModel::class.java]
    }

    private lateinit var binding: InAppNotificationBinding

    /**
     * Nullable because it is looked up in onCreate; calls on it are skipped while it is null.
     */
    private var bottomNavFragment: BottomNavFragment? = null

    private fun updateNoInternetVisibility() {
        // Runs on resume without animation, so the banner matches the current state even if
        // changes were missed while paused; a null connection value leaves the banner as it is,
        // and any exception is swallowed.
        runCatching {
            val isConnected = networkConnectionManager.connectionLiveData.value ?: return@runCatching
            if (isConnected) {
                binding.titleView.visibility = View.GONE
            } else {
                binding.titleView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Tab events go straight to the bottom navigation fragment. A chat event opens the chat
     * directly unless chat authentication is enabled, in which case it opens only when the prompt
     * callback reports true. Null or any other event type is ignored.
     */
    private fun handleNavEvent(event: NavigationCommand?) {
        when (event) {
            is NavEventTab -> bottomNavFragment?.navigate(event)
            is NavEventChat -> {
                val chat = event.chat
                if (biometricsManager.isChatAuthEnabled()) {
                    biometricsManager.promptBiometric(this, true) {
                        if (it == true) {
                            openChatroom(chat)
                        }
                    }
                } else {
                    openChatroom(chat)
                }
            }

            else -> {}
        }
    }

    private fun observeConnection() {
        networkConnectionManager.connectionLiveData.observe(this) {
            runCatching {
                // Animates only on a real change: a null value is skipped, and so is a value equal
                // to the last recorded state, which avoids re-sliding the banner on repeated
                // emissions.
                if (it != null && networkConnectionManager.getLastConnectionState() != it) {
                    val noInternetView = binding.titleView
                    if (!it) {
                        ViewUtils.slideIn(noInternetView)
                    } else {
                        ViewUtils.slideOut(noInternetView)
                    }
                }
            }
        }
    }

    private fun observeEvents() {
        viewModel.bottomMenu.observe(this) {
            if (it != null) {
                handleNavEvent(it)
            }
        }
    }

    private fun openChatroom(chat: Chat) {
        // A blank conversation id is shown to the user and reported as an exception, so a bad chat
        // never reaches the repository or the database.
        if (chat.conversationId.isBlank()) {
            DialogHelper.showSnackbar(this, "Could not open the chatroom")
            Logger.report(Exception("conversationId is empty for: $chat"))
            return
        }
        if (!networkConnectionManager.isConnected()) {
            DialogHelper.showSnackbar(this, "Check your connection and try again")
            return
        }

        // The chat becomes the repository's current chat before the screen switches, so the chat
        // fragment can read it when it shows.
        messageRepo.getChatStateLive().value = chat
        if (messageRepo.getChatStateLive().value != null) {
            // Marks the chat as read: the count is reset to 0 and the subtitle is replaced, and
            // the update is written to the database off the main thread.
            chat.count = 0
            chat.subtitle = getString(StringIds.chatSubtitle)
            ThreadUtils.runInBackground {
                roomDb.getChatDao().updateChat(chat)
            }
            // Switches the bottom navigation to the chat list tab first, so the chat fragment
            // opens over that tab.
            handleNavEvent(ChatListCommand)
            ChatFragment.showChatFragment(this)
        }
    }

    fun showConfirmDialog() {
        val fragment = ActionSheetFragment()
        // After the contacts request, the back stack is popped to dismiss the sheet.
        fragment.setClickListener {
            PermissionHelper.requestContacts(this)
            supportFragmentManager.popBackStack()
        }
        FragmentNavigator.showFragment(this, fragment, true, false)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Every touch on the activity emits true to the rating trigger before normal dispatch; the
        // return value of dispatch is unchanged.
        appRatingRepository.triggerSubject.accept(true)
        return super.dispatchTouchEvent(ev)
    }

    private var isAnimatingBack: Boolean = false

    override fun onBackPressed() {
        super.onBackPressed()
        // The flag is one-shot: it is cleared before the animation, so only the first back press
        // after it is set animates the divider.
        if (isAnimatingBack) {
            isAnimatingBack = false
            try {
                val animator =
                    AnimatorInflater.loadAnimator(this, AnimatorIds.backAnimator)
                animator.setTarget(binding.dividerView)
                animator.startDelay = 80L
                animator.start()
            } catch (ignore: Exception) {
                binding.dividerView.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        ColorIds.backColor
                    )
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so injected fields exist before any fragment
        // restored by the superclass can use them.
        Injector.inject(this)
        super.onCreate(savedInstanceState)
        binding = InAppNotificationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The hard cast throws if the fragment with this id is missing or has another type.
        bottomNavFragment = supportFragmentManager.findFragmentById(IdIds.bottomNav) as BottomNavFragment
        // Any extras at all send the user to the chat list tab and select tab index 1 before the
        // intent is passed to the navigator.
        if (intent.extras != null) {
            intent.extras?.let { extras ->
                extras.getBoolean("justSignedUp")
                handleNavEvent(ChatListCommand)
                bottomNavFragment?.selectTab(1)
            }
            androidPort.handleIncomingIntent(intent)
        }
        binding.container.observeViewModel(viewModel) { chat ->
            navigationRepository.openChat(chat)
        }
        // The observers are attached last because their callbacks use the binding and the bottom
        // navigation fragment set above.
        PermissionHelper.requestNotifications(this)
        observeEvents()
        observeConnection()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when {
            // Code 103 needs at least two results; the size check guards both index reads, and
            // both must be granted before the capture fragment is added.
            requestCode == 103 -> if (grantResults.size > 1
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED
            ) {
                ChatFragment.addFragment(this, CaptureFragment())
            }

            // If request is cancelled, the result arrays are empty.
            requestCode == 131 && grantResults.isNotEmpty() &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED -> recreate()

            else -> bottomNavFragment?.forwardPermissionsResult(
                requestCode,
                permissions,
                grantResults
            )
        }
    }

    override fun onResume() {
        super.onResume()
        updateNoInternetVisibility()
    }
}
