/*
 * Runs a chat screen. It inflates a view binding, wires click, touch and scroll listeners, and
 * then copies many LiveData streams from the view model onto the visibility, enablement and
 * content of views. State flows in through bindViewModel into small render methods, and user
 * actions flow back out as direct view model calls. The binding is only valid from onCreateView to
 * onDestroyView. onViewCreated needs chatState to already hold a conversation and pops the
 * fragment otherwise. Images picked from the gallery grid or the system chooser are posted to
 * downloadState as an ImagePreview, and renderMediaState shows them until the user taps to send.
 */
package com.fenmetro.dust.ui.chat

import account.AccountManager
import app.alerts.GalleryAdapter
import app.alerts.MessageAdapter
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.blast.CaptureFragment
import com.davemorrissey.labs.subscaleview.ImageSource
import com.fenmetro.dust.R
import com.fenmetro.dust.model.Chat
import com.fenmetro.dust.model.Conversation
import com.fenmetro.dust.model.Message
import network.ApiConfig as AppConfig
import app.ui.binding.ConversationBinding
import app.chat.screen.ReactionsDialog
import app.e2ee.E2eeManager
import app.ui.Base64Codec.decode as decodeBase64
import dust.ui.navigation.disableSecureMode as disableSecureScreen
import dust.ui.navigation.enableSecureMode as enableSecureScreen
import com.fenmetro.dust.utils.extensions.getColorFromAttr as getThemeColor
import app.ui.LiveDataUtils.postValue as postMessage
import com.fenmetro.dust.utils.extensions.pressBackButton as slideIn
import dagger.android.support.AndroidSupportInjection as FragmentInjector
import java.io.File
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.listener.MessageActionListener
import app.profile.ProfileFragment2
import app.chat.MediaRepository
import app.session.SessionManager
import app.session.ChatViewModel as UseCases
import app.base.BaseFragment
import app.base.BaseActivity as RABaseActivity
import app.analytics.DialogHelper
import app.analytics.GalleryLoader
import app.analytics.KeyboardHelper
import app.analytics.PermissionHelper
import app.analytics.Logger as ViewBinding
import app.blasts.ChatViewModel
import com.fenmetro.dust.ui.chat.ChatError as NavEvent

/**
 * Dependencies are injected in onAttach before super.onAttach, so the lateinit fields below are
 * set before any lifecycle callback or the lazy view model reads them.
 */
class ChatFragment : BaseFragment() {

    /**
     * Read only by the lazy viewModel below. Touching viewModel before injection would throw for
     * an uninitialized lateinit.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Used in onResume to sign in first when no key bundle is present, with clearing the unread
     * count as the completion callback.
     */
    @Inject
    lateinit var accountManager: SessionManager

    /**
     * Supplies the screenshot policy in onResume and the account id that the insert observer
     * compares with the last sender. It is also handed to MessageAdapter.
     */
    @Inject
    lateinit var accountStore: AccountManager

    /**
     * Only keyBundle is read. Whether it is null decides if onResume clears the unread count at
     * once or only after sign-in.
     */
    @Inject
    lateinit var e2EeManager: E2eeManager

    /**
     * Resizes and loads images into views. Its mediaLiveData is observed in bindViewModel.
     */
    @Inject
    lateinit var mediaRepository: MediaRepository

    /**
     * Only its liveData is used: error texts are posted there before slideIn runs in
     * handleNavigationEvent.
     */
    @Inject
    lateinit var useCases: UseCases

    /**
     * Only read in onBackPressed, where a showing window is dismissed after the superclass handles
     * back.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Created in setupGallery with reverseLayout, so position 0 is drawn at the bottom. Both
     * scroll listeners and the insert observer read positions from it.
     */
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Backs the three-column image grid. Its items are reloaded by loadGallery and
     * updateFocusStateForScroll.
     */
    private lateinit var galleryAdapter: GalleryAdapter
    /**
     * Created in setupGallery. Message row events reach galleryLoadListener, and
     * renderMessagesState drives its loading, delete and refresh modes.
     */
    private lateinit var messagesListAdapter: MessageAdapter

    /**
     * Scoped to this fragment through ViewModelProvider(this). LazyThreadSafetyMode.NONE adds no
     * locking, so the first access must come from a single thread, here the main thread in
     * lifecycle callbacks.
     */
    private val viewModel: ChatViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(
            this,
            viewModelFactory
        ).get(ChatViewModel::class.java)
    }

    /**
     * Backing field for the view binding. It is set in onCreateView and cleared in onDestroyView,
     * so a delayed callback checks it before touching views.
     */
    private var _binding: ConversationBinding? = null
    /**
     * Throws a NullPointerException if used outside the onCreateView to onDestroyView window.
     */
    private val binding get() = _binding!!

    /**
     * Tracks typing. It sends sendTypingEvent(true) once at the first non-empty edit and
     * sendTypingEvent(false) once edits stop. Example: keys at 0 s and 0.6 s cancel the first
     * reset and launch a second one, so false is sent at 1.6 s and the next key after that sends
     * true again.
     */
    private val textWatcher = object : TextWatcher {
        // True from the first non-empty edit until the delayed reset runs. This keeps every
        // keystroke from sending another typing-started event.
        var isTyping = false
        // Launched in viewModelScope, so a pending reset survives the view being destroyed. It
        // touches only the flag and the view model, never the binding.
        private var typingJob: Job? = null

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) = Unit

        // Runs before afterTextChanged for the same edit, so the previous reset is cancelled
        // before the next one is launched.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            typingJob?.cancel()
            typingJob?.start()
        }

        // An empty field switches the text colour back to primary and sends no typing-started
        // event. It still launches the reset, so clearing the field ends with
        // sendTypingEvent(false) one second later.
        override fun afterTextChanged(s: Editable?) {
            if (s.isNullOrEmpty()) {
                binding.translateInput.setTextColor(
                    requireContext()
                        .getThemeColor(R.attr.textColorPrimary)
                )
            } else {
                if (!isTyping) {
                    isTyping = true
                    viewModel.sendTypingEvent(true)
                }
                binding.translateInput.setTextColor(
                    requireContext()
                        .getThemeColor(R.attr.textColorAccent)
                )
            }
            // The typing flag is cleared one second after the last edit
            typingJob = viewModel.viewModelScope.launch {
                delay(1_000L)
                isTyping = false
                viewModel.sendTypingEvent(false)
            }
        }
    }

    /**
     * Receives row events from MessageAdapter and forwards them to the view model or opens
     * screens. The mapping goes by the called methods: onReply calls retryMessage and onEdit calls
     * openMessageMedia.
     */
    private val galleryLoadListener = object : MessageActionListener {
        override fun onReactions(reactions: List<com.fenmetro.dust.model.Reaction>) {
            ReactionsDialog(reactions).show(childFragmentManager, null)
        }

        override fun onMessageLongPress(view: View, message: Message) {
            // RunningState is the state in which updateDownloadState shows the button wired to
            // exitSelectionMode, so a long press while it is current does nothing.
            if (viewModel.mergedMessageState.value != ChatDownloadState.RunningState.INSTANCE) {
                viewModel.enterSelectionMode()
            }
        }

        // A null id is ignored. Otherwise the profile screen opens on top of the hosting activity.
        override fun onLink(userId: String?) {
            if (userId != null) {
                ProfileFragment2.launcher.launchWithBlockState(userId, this@ChatFragment.requireActivity(), false)
            }
        }

        override fun onReply(message: Message) {
            viewModel.retryMessage(message)
        }

        override fun onEdit(message: Message) {
            viewModel.openMessageMedia(message)
        }
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so observers stop at onDestroyView and a
     * recreated view registers a fresh set without duplicates. Most branches drop null values. The
     * title and mergedMessageState observers pass values through unchecked.
     */
    private fun bindViewModel() {
        // A null or false value hides the disclaimer view, and true shows it.
        viewModel.infoDialogVisible.observe(viewLifecycleOwner, ::infoDialogState)

        viewModel.chatState.observe(viewLifecycleOwner) { conversation ->
            if (conversation != null) {
                bindChat(conversation)
            }
        }

        // Despite the stream name, this drives the activity-wide progress dialog through
        // progressDialogState. The presence line in the app bar follows alertState instead.
        viewModel.typingFlag.observe(viewLifecycleOwner, ::progressDialogState)

        viewModel.messageState.observe(viewLifecycleOwner) { state ->
            if (state != null) {
                renderMessagesState(state)
            }
        }

        // Has no null check, unlike the other observers, and goes straight to the four-way switch
        // in updateDownloadState.
        viewModel.mergedMessageState.observe(viewLifecycleOwner) { state ->
            updateDownloadState(state)
        }

        viewModel.clearState.observe(viewLifecycleOwner) { state ->
            if (state != null) {
                updateFocusState(state)
            }
        }

        viewModel.allSentState.observe(viewLifecycleOwner) { state ->
            if (state != null) {
                updateClearChatButton(state)
            }
        }

        viewModel.toolbarState.observe(viewLifecycleOwner) { state ->
            if (state != null) {
                updateSendButtonState(state)
            }
        }

        viewModel.readState.observe(viewLifecycleOwner) { state ->
            if (state != null) {
                updateBlockButton(state)
            }
        }

        viewModel.infoDialogTrigger.observe(viewLifecycleOwner) { state ->
            if (state != null) {
                updateMuteButton(state)
            }
        }

        viewModel.pendingState.observe(viewLifecycleOwner) { state ->
            if (state != null) {
                updateUnmuteButton(state)
            }
        }

        // A null title is passed through and clears the app bar text.
        viewModel.conversationState.observe(viewLifecycleOwner) { title ->
            setTitleText(title)
        }

        viewModel.alertState.observe(viewLifecycleOwner) { state ->
            if (state != null) {
                updateTypingIndicator(state)
            }
        }

        viewModel.downloadState.observe(viewLifecycleOwner) { state ->
            if (state != null) {
                renderMediaState(state)
            }
        }

        // Values here are NavEvent errors, routed to handleNavigationEvent for snackbars or
        // leaving the screen.
        viewModel.mappedMessages.observe(viewLifecycleOwner) { event ->
            if (event != null) {
                handleNavigationEvent(event)
            }
        }

        // A result without an error goes to downloadMedia, and the LiveData is then reset to null.
        // LiveData redelivers its latest value to new observers, so the reset keeps a recreated
        // view from handling the same media twice.
        mediaRepository.mediaLiveData.observe(viewLifecycleOwner) { media ->
            if (media != null) {
                if (media.error == null) {
                    viewModel.downloadMedia(media)
                    mediaRepository.mediaLiveData.value = null
                } else {
                    handleNavigationEvent(NavEvent.StringError("Failed to send message"))
                }
            }
        }
    }

    /**
     * Requests photo permission and then checks access right away. If access is not yet granted,
     * this call opens no chooser, and the user has to act again after granting. The chooser result
     * comes back through onActivityResult with REQUEST_PICK_IMAGE.
     */
    private fun pickImage() {
        PermissionHelper.requestPhotos(requireActivity())
        if (PermissionHelper.hasStorageAccess(requireActivity())) {
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = "image/*"
            startActivityForResult(
                Intent.createChooser(intent, "Select Picture"),
                REQUEST_PICK_IMAGE
            )
        }
    }

    /**
     * Sends a previewed image. It first tries a resized copy and falls back to the original URI on
     * any exception. It then turns the URI into a path string and hands it to updateMedia before
     * showing the loading state.
     */
    private fun onImageTapped(state: ChatAttachment.ImagePreview) {
        val uri = try {
            mediaRepository.resizeImage(state.uri)
        } catch (e: Exception) {
            state.uri
        }
        // Matches "content:" anywhere in the string. A content URI is resolved to a file path by
        // GalleryLoader, and any other URI, such as a file URI, is passed on as its full string
        // including the scheme.
        val path = if (uri.toString().contains("content:")) {
            GalleryLoader.INSTANCE.getImagePath(requireActivity(), uri)
        } else {
            uri.toString()
        }
        mediaRepository.updateMedia(path, null)
        viewModel.showMediaLoading()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Not attached to the container; the fragment manager adds the returned root itself.
        _binding = ConversationBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * onPause dismisses the alert as well, so this is a second dismissal when the fragment is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.dismissAlert()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this._binding = null
    }

    override fun onPause() {
        super.onPause()
        viewModel.dismissAlert()
    }

    /**
     * Repeats the conversation guard from onViewCreated, because the fragment can resume after its
     * state changed. It then sets screen protection, clears the unread count, and refreshes the
     * gallery if its panel is open.
     */
    override fun onResume() {
        super.onResume()
        if (viewModel.chatState.value == null) {
            ViewBinding.report(Exception("ChatFragment onResume: Conversation is null"))
            parentFragmentManager.popBackStack()
            return
        }
        // Secure mode stays off for the two named build flavors and for accounts that allow
        // screenshots. onStop turns it off again, so it lasts only while the screen is visible.
        if (AppConfig.flavor != "roboclicker" && AppConfig.flavor != "dev" && !accountStore.allowsScreenshots()) {
            requireActivity().enableSecureScreen()
        }
        // With a key bundle present, the unread count is cleared at once. Otherwise
        // signInAndLaunch runs and clears it only through its callback.
        if (e2EeManager.keyBundle != null) {
            viewModel.clearUnreadCount()
        } else {
            accountManager.signInAndLaunch(
                requireActivity(),
                null, { viewModel.clearUnreadCount() },
                null, false
            )
        }
        loadGallery()
    }

    override fun onStop() {
        super.onStop()
        requireActivity().disableSecureScreen()
    }

    /**
     * Only the first entry of grantResults is checked. A multi-permission request therefore opens
     * the gallery panel when its first permission is granted, whatever the others return.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if ((requestCode == 109 || requestCode == 110)
            && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            updateFocusStateForScroll()
        }
    }

    /**
     * Back first closes an open media preview. Only when no preview is shown does the superclass
     * handle back, and only after that is a showing popup dismissed.
     */
    override fun onBackPressed() {
        val previewState = viewModel.downloadState.value
        if (previewState != null && previewState != ChatAttachment.Dismissed.INSTANCE) {
            // Back first closes an open media preview
            postMessage(viewModel.downloadState, ChatAttachment.Dismissed.INSTANCE)
            return
        }
        super.onBackPressed()
        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
        }
    }

    /**
     * The guard must come before setup, because setupClickListeners dereferences chatState.value
     * with !!. setupGallery must run before bindViewModel, since observers and scroll listeners
     * use the adapters and layout manager it creates.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        KeyboardHelper.hideKeyboard(requireActivity())

        viewModel.chatState.value ?: run {
            ViewBinding.report(Exception("ChatFragment onViewCreated: Conversation is null"))
            parentFragmentManager.popBackStack()
            return
        }

        setupGallery()
        setupClickListeners()
        bindViewModel()
        setupAnimationListener()
        // Also called when the unread-dot animation ends (see setupAnimationListener).
        viewModel.resetContentMode()
    }

    /**
     * Refreshes the image grid only while its panel, viewMessageReplyWrapper, is visible.
     * hideInputPanel makes that panel visible.
     */
    private fun loadGallery() {
        if (binding.viewMessageReplyWrapper.visibility == View.VISIBLE) {
            galleryAdapter.setItems(GalleryLoader.INSTANCE.loadGalleryItems(requireActivity()))
            galleryAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Handles the system chooser started by pickImage. The text input is hidden even when the user
     * cancels and data is null. A resolvable file path is wrapped as a file URI, a blank path
     * falls back to the raw URI when that URI has a path, and otherwise a snackbar shows. Every
     * success path goes through sendMedia, which only opens the preview.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PICK_IMAGE) {
            binding.chatMsgInputRoot.visibility = View.GONE
            binding.translateInput.visibility = View.GONE
            val uri = data?.data
            if (uri != null) {
                val errorMessage = "Error opening file"
                val uriPath = GalleryLoader.INSTANCE.getImagePath(requireActivity(), uri)
                if (uriPath.isBlank()) {
                    val path = uri.path
                    if (path != null && path.isNotBlank()) {
                        sendMedia(uri)
                        return
                    }
                    DialogHelper.showSnackbar(this@ChatFragment.requireActivity(), errorMessage)
                } else {
                    val fileUri = Uri.fromFile(File(uriPath))
                    sendMedia(fileUri)
                }
            }
        }
    }

    /**
     * Injection must come before super.onAttach so the injected fields exist when the fragment's
     * own state restore and later callbacks run.
     */
    override fun onAttach(context: Context) {
        FragmentInjector.inject(this)
        super.onAttach(context)
    }

    /**
     * Detects taps on empty space in the message list. A down event is stored only when no row is
     * under the finger, and the matching up event counts as a tap when both axes moved less than
     * 30 px. Example: down at (100, 200) and up at (120, 215) gives 20 and 15, which is a tap; an
     * up at (100, 240) gives 40 on the y axis, which is not.
     */
    inner class ChatTouchListener : View.OnTouchListener {
        /**
         * A copy made with MotionEvent.obtain, since the system reuses the event objects it passes
         * to listeners. Each copy is recycled before it is replaced or dropped.
         */
        private var initialDownEvent: MotionEvent? = null

        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            event?.let { ev ->
                when (ev.action) {
                    MotionEvent.ACTION_DOWN -> {
                        val childUnderPoint =
                            binding.chatScreenMsgRecyclerView.findChildViewUnder(ev.x, ev.y)
                        if (childUnderPoint == null) {
                            initialDownEvent?.recycle()
                            initialDownEvent = MotionEvent.obtain(ev)
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        val childUnderPoint =
                            binding.chatScreenMsgRecyclerView.findChildViewUnder(ev.x, ev.y)
                        if (childUnderPoint == null) {
                            initialDownEvent?.let { downEvent ->
                                val distanceX = abs(downEvent.x - ev.x)
                                val distanceY = abs(downEvent.y - ev.y)
                                val tapThreshold = 30f
                                // A tap on empty list space dismisses the keyboard
                                if (distanceX < tapThreshold && distanceY < tapThreshold) {
                                    binding.chatMsgInputRoot.clearFocus()
                                    KeyboardHelper.hideKeyboard(binding.chatMsgInputRoot)
                                }
                                downEvent.recycle()
                                initialDownEvent = null
                            }
                        }
                    }
                }
            }
            // Returning false leaves scrolling and row clicks to the RecyclerView.
            return false // Allow the event to be propagated further
        }
    }

    /**
     * Reports the range of fully visible positions to the view model on each scroll callback. When
     * no item is fully visible, for example a single row taller than the list, both ends are
     * NO_POSITION and nothing is sent.
     */
    inner class VisibleRangeScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            val firstVisibleItemPosition =
                linearLayoutManager.findFirstCompletelyVisibleItemPosition()
            val lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition()

            if (firstVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition != RecyclerView.NO_POSITION) {
                viewModel.sendReadReceipts(
                    firstVisibleItemPosition,
                    lastVisibleItemPosition
                ) // Send the range to the ViewModel
            }
        }
    }

    /**
     * Two checks run on each scroll callback. It requests more messages when the highest adapter
     * position is in view, which with reverseLayout is the top of the screen. It hides the unseen
     * bubble once position 0, the bottom, is in view.
     */
    inner class BottomScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val childCount = linearLayoutManager.childCount
            val itemCount = linearLayoutManager.itemCount
            val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
            val conversationViewState = viewModel.messageState.value
            // Older messages are requested once the end of the list comes into view
            if (conversationViewState !is ChatListEvent.ChatListState && childCount + firstVisibleItemPosition >= itemCount && firstVisibleItemPosition >= 0) {
                viewModel.observeMessages()
            }

            if (firstVisibleItemPosition == 0) {
                binding.chatBubbleUnSeenCount.visibility = View.GONE
            }
        }
    }

    /**
     * Swaps the text input for the image grid panel. loadGallery refreshes the grid only while
     * this panel is visible.
     */
    private fun hideInputPanel() {
        binding.chatMsgInputRoot.visibility = View.GONE
        binding.translateInput.visibility = View.GONE
        binding.viewMessageReplyWrapper.visibility = View.VISIBLE
    }

    /**
     * Maps each error kind to user feedback. Response errors show a snackbar from a string
     * resource id. Unknown and blocked-user errors post a text to useCases.liveData and leave the
     * screen through slideIn, and the unknown case also resets chat state and contacts. String
     * errors only show a snackbar, and no-network errors are ignored.
     */
    private fun handleNavigationEvent(event: NavEvent) {
        when (event) {
            is NavEvent.ResponseError -> {
                KeyboardHelper.hideKeyboard(binding.chatMsgInputRoot)
                DialogHelper.showSnackbar(requireActivity(), getString(event.errorCode))
                slideIn()
            }

            is NavEvent.UnknownError -> {
                KeyboardHelper.hideKeyboard(binding.chatMsgInputRoot)
                postMessage(useCases.liveData, getString(R.string.unknown_error))
                viewModel.resetChatState()
                viewModel.clearContacts()
                slideIn()
            }

            is NavEvent.StringError -> {
                DialogHelper.showSnackbar(requireActivity(), event.errorMessage)
            }

            is NavEvent.NoNetworkError -> {

            }

            is NavEvent.BlockedUserError -> {
                KeyboardHelper.hideKeyboard(binding.chatMsgInputRoot)
                postMessage(useCases.liveData, event.errorMessage)
                slideIn()
            }
        }
    }

    private fun bindChat(chat: Chat) {
        binding.chatAvatar.bindChat(chat, mediaRepository, true)
    }

    /**
     * Builds both lists. The grid uses three columns, matching the column count in
     * computeGridItemSize. The message list uses reverseLayout so new messages appear at the
     * bottom, and the adapter's last argument is true for every chat that is not the default chat.
     */
    private fun setupGallery() {
        galleryAdapter = GalleryAdapter(
            object : GalleryAdapter.GalleryListener {
                override fun onPhotoSelected(photoPath: String) {
                    sendMedia(Uri.parse(photoPath))
                }

                override fun onCameraClick() {
                    openCamera()
                }

                override fun onDirectoryClick() {
                    pickImage()
                }
            },
            computeGridItemSize()
        )
        binding.imageScreenUrisList.run {
            layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = galleryAdapter
        }
        linearLayoutManager = LinearLayoutManager(requireContext()).apply { reverseLayout = true }
        messagesListAdapter =
            MessageAdapter(
                mediaRepository,
                accountStore,
                galleryLoadListener,
                viewModel.isDefaultChat().not()
            )
        // Stable ids are off, so the adapter is not asked for item ids.
        messagesListAdapter.setHasStableIds(false)
        binding.chatScreenMsgRecyclerView.run {
            (this.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager = linearLayoutManager
            adapter = messagesListAdapter
            addOnScrollListener(VisibleRangeScrollListener())
            addOnScrollListener(BottomScrollListener())
            // Tapping the bubble hides it and jumps to position 0, the bottom of the reversed
            // list.
            binding.chatBubbleUnSeenCount.setOnClickListener {
                binding.chatBubbleUnSeenCount.visibility = View.GONE
                binding.chatScreenMsgRecyclerView.scrollToPosition(0)
            }
        }
        // Only inserts at position 0 count as new messages. Pages of older messages arrive at
        // higher positions and trigger nothing here. The first matching branch wins: a reader
        // already at the bottom follows the new message, the user's own message always scrolls
        // down, and a reader scrolled up to position 5 gets the unseen bubble instead of a jump.
        messagesListAdapter.registerAdapterDataObserver(object :
            RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
                val senderId = viewModel.lastMessage?.senderId ?: ""
                when {
                    positionStart == 0 && firstVisibleItemPosition == 0 -> {
                        binding.chatScreenMsgRecyclerView.scrollToPosition(0)
                    }

                    // scroll to bottom if my message is sent
                    positionStart == 0 && senderId == accountStore.getAccountId() -> {
                        binding.chatScreenMsgRecyclerView.scrollToPosition(0)
                    }

                    positionStart == 0 && firstVisibleItemPosition > 0 -> {
                        binding.chatBubbleUnSeenCount.visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    /**
     * Sends nothing yet. It posts an ImagePreview to downloadState, which renderMediaState shows,
     * and sending happens when the preview is tapped (onImageTapped).
     */
    private fun sendMedia(uri: Uri) {
        postMessage(viewModel.downloadState, ChatAttachment.ImagePreview(uri))
    }

    /**
     * Opens the image grid. It drops focus and hides the keyboard at once and reloads the grid
     * items at once. The panel swap is posted 100 ms later on the main looper and is skipped if
     * the view was destroyed in the meantime.
     */
    private fun updateFocusStateForScroll() {
        binding.chatMsgInputRoot.clearFocus()
        KeyboardHelper.hideKeyboard(binding.chatMsgInputRoot)
        Handler(Looper.getMainLooper()).postDelayed({ if (_binding != null) hideInputPanel() }, 100)
        galleryAdapter.setItems(
            GalleryLoader.INSTANCE.loadGalleryItems(
                requireActivity()
            )
        )
        galleryAdapter.notifyDataSetChanged()
    }

    /**
     * Uses the same request-then-check pattern as pickImage, so the capture screen opens only if
     * camera and audio are already granted. It is added on top through addFragment, with a back
     * stack entry.
     */
    private fun openCamera() {
        PermissionHelper.requestCameraAndAudio(requireActivity())
        if (PermissionHelper.hasAudioAndCamera(requireActivity())) {
            binding.chatMsgInputRoot.clearFocus()
            KeyboardHelper.hideKeyboard(binding.chatMsgInputRoot)
            addFragment(requireActivity(), CaptureFragment())
        }
    }

    /**
     * PendingState in updateDownloadState starts the unread-dot animation. When it finishes, the
     * content mode is reset.
     */
    private fun setupAnimationListener() {
        binding.chatBubbleUnSeenDotLottie.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                viewModel.resetContentMode()
            }
        })
    }

    /**
     * Each view's action goes by its handler rather than its name; for example,
     * chatSendMessageImageView calls deleteMessages. The gallery panel gets an empty click
     * listener so taps on it are consumed and do not reach views behind it.
     */
    private fun setupClickListeners() {
        binding.run {
            chatItemTextMsgPreviewSeparator1.setOnClickListener { viewModel.updateAllSentState() }
            actionSeenTick.setOnClickListener { viewModel.enterSelectionMode() }
            chatItemTextMsgPreviewSeparator7.setOnClickListener { viewModel.exitSelectionMode() }
            chatItemTextMsgPreviewSeparator6.setOnClickListener { viewModel.refreshConversation() }
            chatItemTextMsgPreviewSeparator5.setOnClickListener { viewModel.showSendStatus() }
            chatBubbleStatusTxt.setOnClickListener { viewModel.showSendStatus() }
            chatBubbleUnSeenTicks.setOnClickListener { viewModel.setPresenceOnline() }
            chatSendMessageImageView.setOnClickListener { viewModel.deleteMessages() }
            chatItemTextMsgPreviewSeparator2.setOnClickListener { viewModel.hideInfoDialog() }
            chatBubbleDateTimer.setOnClickListener { viewModel.hideInfoDialog() }
            chatItemTextMsgPreviewSeparator4.setOnClickListener { viewModel.checkInfoDialog() }
            chatItemTextMsgPreviewSeparator3.setOnClickListener { viewModel.hideInfoDialog() }
            chatBubbleDateTimerDate.setOnClickListener { viewModel.hideInfoDialog() }
            chatBubbleDateTimerSent.setOnClickListener { viewModel.checkInfoDialog() }
            profilePreviewExitImg.setOnClickListener { viewModel.showMediaLoading() }
            viewMessageToolbar.setOnClickListener {
                KeyboardHelper.hideKeyboard(requireActivity())
                onBackPressed()
            }
            chatItemBubbleLinkPreviewDataDisclaimerTop.setOnClickListener { viewModel.setInfoDialogHidden(true) }
            ticksArrow.setOnClickListener { viewModel.setInfoDialogHidden(true) }
            viewMessageReplyWrapper.setOnClickListener {}
            attachImg.setOnClickListener {
                if (!PermissionHelper.hasStorageAccess(requireActivity())) {
                    PermissionHelper.requestPhotos(requireActivity())
                }
                updateFocusStateForScroll()
            }

            // The guard in onViewCreated ensures chatState holds a value here. Default and group
            // chats get an avatar action and an author label. Other types keep the layout's label
            // and no avatar action.
            when (viewModel.chatState.value!!.type) {
                Conversation.Type.Default -> {
                    if (viewModel.chatState.value != null) {
                        chatAvatar.setOnClickListener { ProfileFragment2.launcher.launch(requireActivity(), null) }
                        chatCellAuthor.text = getString(R.string.default_chat)
                    }
                }

                Conversation.Type.Group -> {
                    chatAvatar.setOnClickListener { GroupSettingsFragment.Companion.show(requireActivity()) }
                    chatCellAuthor.text = getString(R.string.group)
                }

                else -> {}
            }

            // The watcher is one object held by the fragment, so its typing flag and pending reset
            // carry over if the view is recreated.
            binding.viewMessageInput.addTextChangedListener(textWatcher)
            binding.translateInput.setOnClickListener {
                binding.chatMsgInputRoot.visibility = View.VISIBLE
                binding.translateInput.visibility = View.VISIBLE
                binding.viewMessageReplyWrapper.visibility = View.GONE
            }
            // Shows the text input with the keyboard and hides the image grid panel. This is the
            // reverse of hideInputPanel.
            binding.viewMessageMicButton.setOnClickListener {
                binding.chatMsgInputRoot.visibility = View.VISIBLE
                binding.translateInput.visibility = View.VISIBLE
                binding.viewMessageReplyWrapper.visibility = View.GONE
                KeyboardHelper.show(binding.chatMsgInputRoot)
                binding.viewMessageInput.requestFocus()
            }
            // Blank input is not sent. Clearing the field after sending runs the watcher with
            // empty text, which resets the colour and sends typing-stopped one second later.
            binding.translateInput.setOnClickListener {
                val text = binding.viewMessageInput.text.toString()
                if (text.isNotBlank()) {
                    viewModel.sendTextMessage(text)
                    binding.viewMessageInput.setText("")
                }
            }
            // Lets a tap on empty list space drop focus and hide the keyboard (see
            // ChatTouchListener).
            binding.chatScreenMsgRecyclerView.setOnTouchListener(ChatTouchListener())
        }
    }

    /**
     * Maps list events to the screen. The loading state shows only the spinner. Empty and idle
     * toggle the adapter's loading-more flag, clear and retry toggle delete mode, and reload and
     * position update refresh rows. Dismiss shows the empty placeholder, and the default action
     * shows the list and pushes new data.
     */
    @Synchronized
    private fun renderMessagesState(state: ChatListEvent) {
        when (state) {
            is ChatListEvent.ChatListState.LoadingState -> {
                binding.loadingProgress.visibility = View.VISIBLE
                binding.emptyMsgListWrapper.visibility = View.GONE
                binding.chatScreenMsgRecyclerView.visibility = View.GONE
            }

            is ChatListEvent.ChatListState.EmptyState -> {
                messagesListAdapter.setLoadingMore(true)
            }

            is ChatListEvent.ChatListState.IdleState -> {
                messagesListAdapter.setLoadingMore(false)
            }

            is ChatListEvent.Action.ClearAction -> {
                messagesListAdapter.setDeleteMode(true)
            }

            is ChatListEvent.Action.RetryAction -> {
                messagesListAdapter.setDeleteMode(false)
            }

            is ChatListEvent.Action.ReloadAction -> {
                messagesListAdapter.refresh()
            }

            is ChatListEvent.Action.UpdatePositionAction -> {
                messagesListAdapter.refreshItem(state.position)
            }

            is ChatListEvent.Action.DismissAction -> {
                binding.emptyMsgListWrapper.visibility = View.VISIBLE
                binding.chatScreenMsgRecyclerView.visibility = View.GONE
                binding.loadingProgress.visibility = View.GONE
            }

            is ChatListEvent.Action.DefaultAction -> {
                binding.chatScreenMsgRecyclerView.visibility = View.VISIBLE
                binding.loadingProgress.visibility = View.GONE
                binding.emptyMsgListWrapper.visibility = View.GONE
                // The casts are unchecked. A null message list leaves the adapter unchanged while
                // the list view is still shown.
                val messages = state.messageList as List<Message>?
                val senderIds = state.participantIds as List<String>
                if (messages != null) messagesListAdapter.updateMessages(messages, senderIds)
            }
        }
    }

    /**
     * Shows or clears the media preview overlay. Dismissed hides every preview view, releases the
     * decoded image and suspends the video player. A MediaMessage is routed by mime type to the
     * bitmap view, the GIF view or the video player. An ImagePreview shows a picked image with a
     * tap-to-send area, and Cleared shows the group wrapper without the image view.
     */
    private fun renderMediaState(state: ChatAttachment) {
        when {
            state == ChatAttachment.Dismissed.INSTANCE -> {
                binding.chatMsgPreviewContainer.visibility = View.GONE
                binding.subsamplingImageView.visibility = View.GONE
                binding.subsamplingImageViewImg.visibility = View.GONE
                binding.chatItemBubbleInlineVideoPlayer.visibility = View.GONE
                binding.msgPreviewGroupInfo.visibility = View.GONE
                binding.msgPreviewGroupWrapper.visibility = View.GONE
                binding.subsamplingImageView.recycle()
                binding.subsamplingImageViewImg.setImageDrawable(null)
                binding.chatItemBubbleInlineVideoPlayer.suspend()
            }

            state is ChatAttachment.MediaMessage -> {
                KeyboardHelper.hideKeyboard(binding.chatMsgPreviewContainer)
                // A null content path shows a snackbar, reports the error and returns before any
                // preview view is made visible.
                val content = state.content ?: run {
                    DialogHelper.showSnackbar(requireActivity(), "Failed to open image")
                    ViewBinding.report(UnsupportedMediaType("Media content is null"))
                    return
                }
                val mimeType = state.mimeType
                when {
                    // Branch order decides gif handling. "image/gif" contains both "image" and
                    // "gif", so the !contains("gif") test sends it to the next branch. "image/png"
                    // is decoded here from the local file the content names.
                    mimeType != null && mimeType.contains("image") && !mimeType.contains("gif") -> {
                        // decodeFile returns null when the file cannot be read or decoded. The
                        // preview views are still shown, and the null check below adds a snackbar
                        // and a report.
                        val bitmap = BitmapFactory.decodeFile(content)
                        binding.subsamplingImageView.visibility = View.VISIBLE
                        binding.chatMsgPreviewContainer.visibility = View.VISIBLE
                        bitmap?.let { decoded ->
                            binding.subsamplingImageView.setImage(ImageSource.bitmap(decoded))
                        }
                        bitmap ?: run {
                            DialogHelper.showSnackbar(requireActivity(), "Failed to open image")
                            ViewBinding.report(UnsupportedMediaType("Decoded bitmap is null"))
                        }
                    }

                    mimeType != null && mimeType.contains("gif") -> {
                        binding.chatMsgPreviewContainer.visibility = View.VISIBLE
                        binding.subsamplingImageViewImg.visibility = View.VISIBLE
                        binding.subsamplingImageView.visibility = View.GONE
                        // GIFs are loaded through the repository into the plain image view, held
                        // by a weak reference, with a placeholder until loading finishes. The
                        // subsampling view is hidden for them.
                        mediaRepository.loadWithPlaceholder(
                            content,
                            WeakReference(binding.subsamplingImageViewImg),
                            R.drawable.image_placeholder
                        )
                    }

                    mimeType != null && mimeType.contains("video") -> {
                        KeyboardHelper.hideKeyboard(binding.chatMsgPreviewContainer)
                        binding.chatMsgPreviewContainer.visibility = View.VISIBLE
                        binding.chatItemBubbleInlineVideoPlayer.visibility = View.VISIBLE
                        binding.subsamplingImageViewImg.visibility = View.GONE
                        binding.msgPreviewGroupWrapper.visibility = View.GONE
                        // The content string is used as a local path for the player. Example: mime
                        // type "video/mp4" reaches this branch, while a null mime type falls
                        // through to the unsupported branch.
                        binding.chatItemBubbleInlineVideoPlayer.setVideoPath(content)
                        // On a playback error, the preview is closed by posting Dismissed to
                        // downloadState, which routes back through renderMediaState, and the error
                        // codes are reported.
                        binding.chatItemBubbleInlineVideoPlayer.setOnErrorListener { _, what, extra ->
                            postMessage(viewModel.downloadState, ChatAttachment.Dismissed.INSTANCE)
                            ViewBinding.report(VideoLoadFailed("Failed to load video: $what, $extra"))
                            false
                        }
                        // Playback loops and starts as soon as the player is prepared.
                        binding.chatItemBubbleInlineVideoPlayer.setOnPreparedListener { mediaPlayer ->
                            mediaPlayer.isLooping = true
                            mediaPlayer.start()
                        }
                    }

                    else -> {
                        DialogHelper.showSnackbar(requireActivity(), "Unsupported media type")
                        ViewBinding.report(UnsupportedMediaType("Unknown mimeType: ${state.mimeType}"))
                    }
                }
            }

            // The click listener is set again on every ImagePreview, so a tap always sends the
            // image currently previewed.
            state is ChatAttachment.ImagePreview -> {
                KeyboardHelper.hideKeyboard(binding.subsamplingImageViewImg)
                binding.subsamplingImageViewImg.visibility = View.VISIBLE
                binding.msgPreviewGroupInfo.visibility = View.VISIBLE
                binding.chatMsgPreviewContainer.visibility = View.VISIBLE
                mediaRepository.loadUri(state.uri, binding.subsamplingImageViewImg, R.drawable.image_placeholder)
                binding.msgPreviewGroupInfo.setOnClickListener {
                    onImageTapped(state)
                }
            }

            state == ChatAttachment.Cleared.INSTANCE -> {
                KeyboardHelper.hideKeyboard(binding.chatMsgPreviewContainer)
                binding.chatMsgPreviewContainer.visibility = View.VISIBLE
                binding.msgPreviewGroupWrapper.visibility = View.VISIBLE
                binding.subsamplingImageViewImg.visibility = View.GONE
            }
        }
    }

    /**
     * Both null and false hide the dialog. The cast throws if the host activity is not an
     * RABaseActivity.
     */
    private fun progressDialogState(state: Boolean?) {
        if (state == true) {
            DialogHelper.showProgress(requireActivity() as RABaseActivity)
        } else DialogHelper.hideProgress()
    }

    private fun infoDialogState(state: Boolean?) {
        if (state != null && state) {
            binding.chatItemBubbleLinkPreviewDataDisclaimerTop.visibility = View.VISIBLE
        } else {
            binding.chatItemBubbleLinkPreviewDataDisclaimerTop.visibility = View.GONE
        }
    }

    /**
     * Hidden closes both the text input and the image grid. Shown restores the text input only
     * when the grid panel is not open, so an open grid stays in place.
     */
    private fun updateFocusState(state: ChatBannerState) {
        when (state) {
            ChatBannerState.Hidden.INSTANCE -> {
                binding.chatMsgInputRoot.clearFocus()
                KeyboardHelper.hideKeyboard(binding.chatMsgInputRoot)
                binding.chatMsgInputRoot.visibility = View.GONE
                binding.viewMessageReplyWrapper.visibility = View.GONE
                binding.translateInput.visibility = View.GONE
            }

            ChatBannerState.Shown.INSTANCE -> {
                if (binding.viewMessageReplyWrapper.visibility != View.VISIBLE) {
                    binding.chatMsgInputRoot.visibility = View.VISIBLE
                    binding.translateInput.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun updateClearChatButton(state: ChatInputState) {
        when (state) {
            ChatInputState.Hidden.INSTANCE -> binding.chatItemTextMsgPreviewSeparator6.visibility = View.GONE
            ChatInputState.Shown.INSTANCE -> binding.chatItemTextMsgPreviewSeparator6.visibility = View.VISIBLE
        }
    }

    private fun updateTypingIndicator(state: ChatUploadState) {
        when (state) {
            ChatUploadState.UploadingState.INSTANCE -> binding.appBarTitlePresence.visibility = View.GONE
            ChatUploadState.UploadDoneState.INSTANCE -> binding.appBarTitlePresence.visibility = View.VISIBLE
        }
    }

    private fun updateBlockButton(state: ChatListState) {
        when (state) {
            ChatListState.Hidden.INSTANCE -> binding.chatItemTextMsgPreviewSeparator5.visibility = View.GONE
            ChatListState.Shown.INSTANCE -> binding.chatItemTextMsgPreviewSeparator5.visibility = View.VISIBLE
        }
    }

    /**
     * Drives separator 2, whose click calls hideInfoDialog. updateUnmuteButton below takes the
     * same state type for separator 3.
     */
    private fun updateMuteButton(state: ChatScrollState) {
        when (state) {
            ChatScrollState.Hidden.INSTANCE -> binding.chatItemTextMsgPreviewSeparator2.visibility = View.GONE
            ChatScrollState.Shown.INSTANCE -> binding.chatItemTextMsgPreviewSeparator2.visibility = View.VISIBLE
        }
    }

    private fun updateUnmuteButton(state: ChatScrollState) {
        when (state) {
            ChatScrollState.Hidden.INSTANCE -> binding.chatItemTextMsgPreviewSeparator3.visibility = View.GONE
            ChatScrollState.Shown.INSTANCE -> binding.chatItemTextMsgPreviewSeparator3.visibility = View.VISIBLE
        }
    }

    /**
     * Drives the selection controls. Done shows an active select button. Paused shows it dimmed to
     * half alpha and not clickable. Running swaps it for the exit button and the bubble action
     * buttons. Pending hides both and plays the unread-dot animation, whose end resets the content
     * mode.
     */
    private fun updateDownloadState(state: ChatDownloadState) {
        when (state) {
            ChatDownloadState.DoneState.INSTANCE -> {
                binding.chatItemTextMsgPreviewSeparator7.visibility = View.GONE
                binding.actionSeenTick.visibility = View.VISIBLE
                binding.actionSeenTick.isClickable = true
                binding.actionSeenTick.alpha = 1F
                binding.chatBubbleUnSeenDotLottie.visibility = View.GONE
                binding.chatItemBubbleButtons.visibility = View.GONE
            }

            ChatDownloadState.PausedState.INSTANCE -> {
                binding.chatItemTextMsgPreviewSeparator7.visibility = View.GONE
                binding.actionSeenTick.visibility = View.VISIBLE
                binding.actionSeenTick.isClickable = false
                binding.actionSeenTick.alpha = 0.5F
                binding.chatBubbleUnSeenDotLottie.visibility = View.GONE
                binding.chatItemBubbleButtons.visibility = View.GONE
            }

            ChatDownloadState.RunningState.INSTANCE -> {
                binding.actionSeenTick.visibility = View.GONE
                binding.chatItemTextMsgPreviewSeparator7.visibility = View.VISIBLE
                binding.chatBubbleUnSeenDotLottie.visibility = View.GONE
                binding.chatItemBubbleButtons.visibility = View.VISIBLE
            }

            ChatDownloadState.PendingState.INSTANCE -> {
                binding.actionSeenTick.visibility = View.GONE
                binding.chatItemTextMsgPreviewSeparator7.visibility = View.GONE
                binding.chatBubbleUnSeenDotLottie.visibility = View.VISIBLE
                binding.chatBubbleUnSeenDotLottie.playAnimation()
                binding.chatItemBubbleButtons.visibility = View.GONE
            }
        }
    }

    /**
     * Drives chatSendMessageImageView, whose click calls deleteMessages. Sending shows it dimmed
     * and not clickable, Sent shows it fully active, and Failed hides it.
     */
    private fun updateSendButtonState(state: ChatSendState) {
        when (state) {
            ChatSendState.SendingState.INSTANCE -> {
                binding.chatSendMessageImageView.visibility = View.VISIBLE
                binding.chatSendMessageImageView.isClickable = false
                binding.chatSendMessageImageView.alpha = 0.5F
            }

            ChatSendState.SentState.INSTANCE -> {
                binding.chatSendMessageImageView.visibility = View.VISIBLE
                binding.chatSendMessageImageView.isClickable = true
                binding.chatSendMessageImageView.alpha = 1F
            }

            ChatSendState.FailedState.INSTANCE -> binding.chatSendMessageImageView.visibility = View.GONE
        }
    }

    private fun setTitleText(title: String?) {
        binding.appBarTitle.text = title
    }

    // Three gallery columns with spacing on both sides of every column
    private fun computeGridItemSize(): Int {
        // Example: a width of 1080 px and a spacing of 8 px give (1080 - 8 * 4) / 3 = 1048 / 3,
        // which integer division cuts to 349 px per item.
        val screenWidth = resources.displayMetrics.widthPixels
        val itemPadding = resources.getDimensionPixelOffset(R.dimen.gallery_item_spacing)
        val columns = 3
        return (screenWidth - itemPadding * (columns + 1)) / columns
    }

    companion object {
        /**
         * Matched in onActivityResult to recognize the chooser started by pickImage.
         */
        private const val REQUEST_PICK_IMAGE = 405

        /**
         * Removes every existing ChatFragment, each in its own transaction, and then adds a new
         * one. Transactions are queued in commit order, so the removals run before the add.
         */
        fun showChatFragment(activity: FragmentActivity) {
            activity.supportFragmentManager.fragments.forEach {
                if (it is ChatFragment) {
                    val transaction = activity.supportFragmentManager.beginTransaction()
                    transaction.remove(it).commit()
                }
            }
            addFragment(activity, ChatFragment())
        }

        /**
         * Adds rather than replaces, so the screen underneath stays in the container. The four
         * animations are enter, exit, pop-enter and pop-exit. The back stack entry lets back
         * remove the fragment. commit is asynchronous and throws if called after the activity
         * saved its state.
         */
        fun addFragment(activity: FragmentActivity, fragment: Fragment) {
            activity.supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(
                    R.anim.bottom_up,
                    R.anim.up_bottom,
                    R.anim.anim_slide_to_left,
                    R.anim.anim_slide_from_right
                )
                add(R.id.main_layout, fragment)
                addToBackStack(null)
                commit()
            }
        }
    }

}
