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
import config.AppConfig
import app.ui.binding.ConversationBinding
import app.chat.screen.ReactionsDialog
import app.e2ee.E2eeManager
import extensions.decodeBase64
import extensions.disableSecureScreen
import extensions.enableSecureScreen
import extensions.getThemeColor
import extensions.postMessage
import extensions.slideIn
import dagger.android.support.AndroidSupportInjection as FragmentInjector
import java.io.File
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listener.MessageActionListener
import app.profile.ProfileFragment2
import app.chat.MediaRepository
import app.session.SessionManager
import session.UseCases
import app.base.BaseFragment
import ui.RABaseActivity
import app.analytics.DialogHelper
import app.analytics.GalleryLoader
import app.analytics.KeyboardHelper
import app.analytics.PermissionHelper
import util.ViewBinding
import viewmodel.ChatViewModel

class ChatFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var accountManager: SessionManager

    @Inject
    lateinit var accountStore: AccountManager

    @Inject
    lateinit var e2EeManager: E2eeManager

    @Inject
    lateinit var mediaRepository: MediaRepository

    @Inject
    lateinit var useCases: UseCases

    private var popupWindow: PopupWindow? = null
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var galleryAdapter: GalleryAdapter
    private lateinit var messagesListAdapter: MessageAdapter

    /**
     * The lazy has no locking. The first access must come after onAttach has injected
     * viewModelFactory, or the lateinit read throws.
     */
    private val viewModel: ChatViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(
            this,
            viewModelFactory
        ).get(ChatViewModel::class.java)
    }

    private var _binding: ConversationBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Any access outside that window throws
     * NullPointerException, which includes delayed callbacks and coroutines that finish after the
     * view is gone.
     */
    private val binding get() = _binding!!

    private val textWatcher = object : TextWatcher {
        var isTyping = false
        private var typingJob: Job? = null

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Each edit cancels the pending stop-typing job so the one-second timer restarts from
            // the latest keystroke. afterTextChanged then launches the new job.
            typingJob?.cancel()
            typingJob?.start()
        }

        override fun afterTextChanged(s: Editable?) {
            if (s.isNullOrEmpty()) {
                binding.secondaryText.setTextColor(
                    requireContext()
                        .getThemeColor(R.attr.textColorPrimary)
                )
            } else {
                // isTyping makes sendTypingEvent(true) go out once per burst of edits. Typing
                // "abc" quickly sends true once, then false 1000 ms after the "c".
                if (!isTyping) {
                    isTyping = true
                    viewModel.sendTypingEvent(true)
                }
                binding.secondaryText.setTextColor(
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

    private val galleryLoadListener = object : MessageActionListener {
        override fun onReactions(reactions: List<String>) {
            ReactionsDialog(reactions).show(childFragmentManager, null)
        }

        override fun onMessageLongPress(view: View, message: Message) {
            // A long press starts a download only when none is running, so repeated presses do not
            // restart it.
            if (viewModel.downloadState.value != ChatDownloadState.Running) {
                viewModel.onDownloadClicked()
            }
        }

        override fun onLink(userId: String?) {
            // A null userId opens nothing.
            if (userId != null) {
                ProfileFragment2.openForUser(userId, this@ChatFragment.requireActivity())
            }
        }

        override fun onReply(message: Message) {
            viewModel.retryMessage(message)
        }

        override fun onEdit(message: Message) {
            viewModel.updateMessage(message)
        }
    }

    private fun bindViewModel() {
        viewModel.infoDialogVisible.observe(viewLifecycleOwner, ::infoDialogState)

        viewModel.conversation.observe(viewLifecycleOwner) { conversation ->
            if (conversation != null) {
                bindChat(conversation)
            }
        }

        viewModel.progressDialogVisible.observe(viewLifecycleOwner, ::progressDialogState)

        viewModel.messagesState.observe(viewLifecycleOwner) { state ->
            if (state != null) {
                renderMessagesState(state)
            }
        }

        viewModel.downloadState.observe(viewLifecycleOwner) { state ->
            updateDownloadState(state)
        }

        viewModel.bannerState.observe(viewLifecycleOwner) { state ->
            if (state != null) {
                updateFocusState(state)
            }
        }

        viewModel.clearChatState.observe(viewLifecycleOwner) { state ->
            if (state != null) {
                updateClearChatButton(state)
            }
        }

        viewModel.sendIconState.observe(viewLifecycleOwner) { state ->
            if (state != null) {
                updateSendButtonState(state)
            }
        }

        viewModel.blockButtonState.observe(viewLifecycleOwner) { state ->
            if (state != null) {
                updateBlockButton(state)
            }
        }

        viewModel.muteButtonState.observe(viewLifecycleOwner) { state ->
            if (state != null) {
                updateMuteButton(state)
            }
        }

        viewModel.unmuteButtonState.observe(viewLifecycleOwner) { state ->
            if (state != null) {
                updateUnmuteButton(state)
            }
        }

        viewModel.title.observe(viewLifecycleOwner) { title ->
            setTitleText(title)
        }

        viewModel.typingState.observe(viewLifecycleOwner) { state ->
            if (state != null) {
                updateTypingIndicator(state)
            }
        }

        viewModel.mediaPreviewState.observe(viewLifecycleOwner) { state ->
            if (state != null) {
                renderMediaState(state)
            }
        }

        viewModel.navigationEvents.observe(viewLifecycleOwner) { event ->
            if (event != null) {
                handleNavigationEvent(event)
            }
        }

        mediaRepository.uploadedMedia.observe(viewLifecycleOwner) { media ->
            if (media != null) {
                // Only a successful upload is consumed. The value is reset to null so the observer
                // does not process the same media again when it re-attaches, because LiveData
                // redelivers its latest value.
                if (media.error == null) {
                    viewModel.downloadMedia(media)
                    mediaRepository.uploadedMedia.value = null
                } else {
                    handleNavigationEvent(NavEvent.StringError("Failed to send message"))
                }
            }
        }
    }

    /**
     * The chooser opens only if storage access is already granted at this point. If it is not,
     * this call opens nothing, and the user must trigger it again after granting.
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
     * If resizing throws, the original URI is uploaded instead, so a resize failure never blocks
     * sending.
     */
    private fun onImageTapped(state: ChatAttachment.ImagePreview) {
        val uri = try {
            mediaRepository.resizeImage(state.uri)
        } catch (e: Exception) {
            state.uri
        }
        // content: URIs are resolved to a file path because upload takes a path string. Any other
        // URI is passed on as its full string form.
        val path = if (uri.toString().contains("content:")) {
            GalleryLoader.getImagePath(requireActivity(), uri)
        } else {
            uri.toString()
        }
        mediaRepository.upload(path)
        viewModel.closeMediaPreview()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = ConversationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Updates are paused here as well as in onPause.
        viewModel.pauseUpdates()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view tree is released so a fragment kept on the back stack does not hold it. binding
        // must not be touched after this.
        this._binding = null
    }

    override fun onPause() {
        super.onPause()
        viewModel.pauseUpdates()
    }

    override fun onResume() {
        super.onResume()
        if (viewModel.conversation.value == null) {
            ViewBinding.report(Exception("ChatFragment onResume: Conversation is null"))
            parentFragmentManager.popBackStack()
            return
        }
        // Screen capture is blocked except in the roboclicker and dev flavors or when the account
        // allows screenshots. onStop always disables it, so it is re-applied on every resume.
        if (AppConfig.flavor() != "roboclicker" && AppConfig.flavor() != "dev" && !accountStore.allowsScreenshots()) {
            enableSecureScreen(requireActivity())
        }
        // Loading the conversation needs the E2EE key pair. When it is absent the session is
        // restored first, and loadConversation runs only in onSuccess.
        if (e2EeManager.keyPair != null) {
            viewModel.loadConversation()
        } else {
            accountManager.restoreSession(
                requireActivity(),
                onSuccess = { viewModel.loadConversation() },
                showLoading = false
            )
        }
        // The gallery is refilled only while its footer is showing, so a hidden gallery is never
        // loaded.
        loadGallery()
    }

    override fun onStop() {
        super.onStop()
        disableSecureScreen(requireActivity())
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked. On a grant the keyboard is hidden and the
        // gallery footer is shown and refilled.
        if ((requestCode == 109 || requestCode == 110)
            && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            updateFocusStateForScroll()
        }
    }

    override fun onBackPressed() {
        val previewState = viewModel.mediaPreviewState.value
        if (previewState != null && previewState != ChatAttachment.Cleared) {
            // Back first closes an open media preview
            postMessage(viewModel.mediaPreviewState, ChatAttachment.Cleared)
            return
        }
        super.onBackPressed()
        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        KeyboardHelper.hideKeyboard(requireActivity())

        // Without a conversation nothing can be bound. The error is reported and the fragment pops
        // itself before any setup, so every later step may assume the conversation is present.
        viewModel.conversation.value ?: run {
            ViewBinding.report(Exception("ChatFragment onViewCreated: Conversation is null"))
            parentFragmentManager.popBackStack()
            return
        }

        // The order matters. setupGallery creates the adapters and layout manager that the
        // observers and scroll listeners use, so bindViewModel must come after it.
        // setupClickListeners reads conversation.value!!, which the guard above makes non-null.
        setupGallery()
        setupClickListeners()
        bindViewModel()
        setupAnimationListener()
        viewModel.resetContentMode()
    }

    private fun loadGallery() {
        if (binding.footerLayout.visibility == View.VISIBLE) {
            galleryAdapter.setItems(GalleryLoader.loadGalleryItems(requireActivity()))
            galleryAdapter.notifyDataSetChanged()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PICK_IMAGE) {
            binding.inputPanel.visibility = View.GONE
            binding.secondaryText.visibility = View.GONE
            val uri = data?.data
            if (uri != null) {
                val errorMessage = "Error opening file"
                val uriPath = GalleryLoader.getImagePath(requireContext(), uri)
                // A blank resolved path falls back to the URI's own path when that is non-blank.
                // The error snackbar appears only when both are blank.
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

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the @Inject fields are set before any later
        // lifecycle callback or the lazy viewModel reads them.
        FragmentInjector.inject(this)
        super.onAttach(context)
    }

    /**
     * Treats a press and release on empty list space as a tap when the finger moved less than 30
     * px on each axis. Down at (100, 200) and up at (120, 215) gives 20 and 15, so it is a tap and
     * the keyboard is hidden.
     */
    inner class ChatTouchListener : View.OnTouchListener {
        private var initialDownEvent: MotionEvent? = null

        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            event?.let { ev ->
                when (ev.action) {
                    MotionEvent.ACTION_DOWN -> {
                        val childUnderPoint =
                            binding.messageList.findChildViewUnder(ev.x, ev.y)
                        if (childUnderPoint == null) {
                            initialDownEvent = ev
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        val childUnderPoint =
                            binding.messageList.findChildViewUnder(ev.x, ev.y)
                        if (childUnderPoint == null) {
                            initialDownEvent?.let { downEvent ->
                                val distanceX = abs(downEvent.x - ev.x)
                                val distanceY = abs(downEvent.y - ev.y)
                                val tapThreshold = 30f
                                // A tap on empty list space dismisses the keyboard
                                if (distanceX < tapThreshold && distanceY < tapThreshold) {
                                    binding.inputPanel.clearFocus()
                                    KeyboardHelper.hideKeyboard(binding.inputPanel)
                                }
                                initialDownEvent = null
                            }
                        }
                    }
                }
            }
            return false // Allow the event to be propagated further
        }
    }

    /**
     * Only completely visible items are reported. When no item fits fully, for example a row
     * taller than the list, both positions are NO_POSITION and nothing is sent.
     */
    inner class VisibleRangeScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            val firstVisibleItemPosition =
                linearLayoutManager.findFirstCompletelyVisibleItemPosition()
            val lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition()

            if (firstVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition != RecyclerView.NO_POSITION) {
                viewModel.onVisibleRangeChanged(
                    firstVisibleItemPosition,
                    lastVisibleItemPosition
                ) // Send the range to the ViewModel
            }
        }
    }

    inner class BottomScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val childCount = linearLayoutManager.childCount
            val itemCount = linearLayoutManager.itemCount
            val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
            val conversationViewState = viewModel.messagesState.value
            // Older messages are requested once the end of the list comes into view
            if (conversationViewState !is ChatListEvent.Loading && childCount + firstVisibleItemPosition >= itemCount && firstVisibleItemPosition >= 0) {
                viewModel.loadMoreMessages()
            }

            // Position 0 is the newest message, so once it is visible the jump-to-latest button is
            // no longer needed.
            if (firstVisibleItemPosition == 0) {
                binding.scrollButton.visibility = View.GONE
            }
        }
    }

    /**
     * Swaps the text input for the gallery footer.
     */
    private fun hideInputPanel() {
        binding.inputPanel.visibility = View.GONE
        binding.secondaryText.visibility = View.GONE
        binding.footerLayout.visibility = View.VISIBLE
    }

    private fun handleNavigationEvent(event: NavEvent) {
        when (event) {
            is NavEvent.BlockedUserError -> {
                KeyboardHelper.hideKeyboard(binding.inputPanel)
                DialogHelper.showSnackbar(requireActivity(), getString(event.messageRes))
                slideIn(requireActivity())
            }

            is NavEvent.UnknownError -> {
                KeyboardHelper.hideKeyboard(binding.inputPanel)
                // Chat state and contacts are reset before leaving the screen.
                postMessage(useCases.toastMessage, getString(R.string.unknown_error))
                viewModel.resetChatState()
                viewModel.clearContacts()
                slideIn(requireActivity())
            }

            is NavEvent.StringError -> {
                DialogHelper.showSnackbar(requireActivity(), event.message)
            }

            is NavEvent.NoNetworkError -> {

            }

            is NavEvent.FatalError -> {
                KeyboardHelper.hideKeyboard(binding.inputPanel)
                postMessage(useCases.toastMessage, event.message)
                slideIn(requireActivity())
            }
        }
    }

    private fun bindChat(chat: Chat) {
        binding.headerLayout.bind(chat, mediaRepository, true)
    }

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
        binding.galleryList.run {
            layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = galleryAdapter
        }
        // reverseLayout puts position 0 at the bottom, so new messages are inserted at 0 and older
        // pages are appended at the end.
        linearLayoutManager = LinearLayoutManager(requireContext()).apply { reverseLayout = true }
        messagesListAdapter =
            MessageAdapter(
                mediaRepository,
                accountStore,
                galleryLoadListener,
                viewModel.getUiState()
            )
        messagesListAdapter.setHasStableIds(false)
        binding.messageList.run {
            (this.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager = linearLayoutManager
            adapter = messagesListAdapter
            addOnScrollListener(VisibleRangeScrollListener())
            addOnScrollListener(BottomScrollListener())
            binding.scrollButton.setOnClickListener {
                binding.scrollButton.visibility = View.GONE
                binding.messageList.scrollToPosition(0)
            }
        }
        messagesListAdapter.registerAdapterDataObserver(object :
            RecyclerView.AdapterDataObserver() {
            // Only insertions at position 0 matter, because with reverseLayout that is the newest
            // message at the bottom. Branch order matters: a reader already at the bottom follows
            // the new item, and so does the sender of their own message. Everyone else keeps their
            // scroll position and is offered the jump button.
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
                val senderId = viewModel.getMessage()?.senderId ?: ""
                when {
                    positionStart == 0 && firstVisibleItemPosition == 0 -> {
                        binding.messageList.scrollToPosition(0)
                    }

                    // scroll to bottom if my message is sent
                    positionStart == 0 && senderId == accountStore.getAccountId() -> {
                        binding.messageList.scrollToPosition(0)
                    }

                    positionStart == 0 && firstVisibleItemPosition > 0 -> {
                        binding.scrollButton.visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    /**
     * This only shows the preview; nothing is uploaded here. The upload happens when the preview's
     * primaryText is tapped (onImageTapped).
     */
    private fun sendMedia(uri: Uri) {
        postMessage(viewModel.mediaPreviewState, ChatAttachment.ImagePreview(uri))
    }

    private fun updateFocusStateForScroll() {
        binding.inputPanel.clearFocus()
        KeyboardHelper.hideKeyboard(binding.inputPanel)
        Handler(Looper.getMainLooper()).postDelayed({ hideInputPanel() }, 100)
        galleryAdapter.setItems(
            GalleryLoader.loadGalleryItems(
                requireActivity()
            )
        )
        galleryAdapter.notifyDataSetChanged()
    }

    private fun openCamera() {
        // As with pickImage, the capture screen opens only if camera and audio are already granted
        // when this runs.
        PermissionHelper.requestCameraAndAudio(requireActivity())
        if (PermissionHelper.hasAudioAndCamera(requireActivity())) {
            binding.inputPanel.clearFocus()
            KeyboardHelper.hideKeyboard(binding.inputPanel)
            addFragment(requireActivity(), CaptureFragment())
        }
    }

    private fun setupAnimationListener() {
        binding.downloadAnimation.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                viewModel.onDownloadAnimationEnd()
            }
        })
    }

    private fun setupClickListeners() {
        binding.run {
            menuButton.setOnClickListener { viewModel.onMenuClicked() }
            downloadButton.setOnClickListener { viewModel.onDownloadClicked() }
            cancelDownloadButton.setOnClickListener { viewModel.onCancelDownloadClicked() }
            clearChatButton.setOnClickListener { viewModel.onClearChatClicked() }
            blockButton.setOnClickListener { viewModel.onBlockClicked() }
            blockLabel.setOnClickListener { viewModel.onBlockClicked() }
            cameraButton.setOnClickListener { viewModel.onCameraClicked() }
            sendIcon.setOnClickListener { viewModel.onSendIconClicked() }
            muteButton.setOnClickListener { viewModel.onToggleMuteClicked() }
            muteLabel.setOnClickListener { viewModel.onToggleMuteClicked() }
            pinButton.setOnClickListener { viewModel.onPinClicked() }
            unmuteButton.setOnClickListener { viewModel.onToggleMuteClicked() }
            unmuteLabel.setOnClickListener { viewModel.onToggleMuteClicked() }
            pinLabel.setOnClickListener { viewModel.onPinClicked() }
            closePreviewButton.setOnClickListener { viewModel.closeMediaPreview() }
            backButton.setOnClickListener {
                KeyboardHelper.hideKeyboard(requireActivity())
                onBackPressed()
            }
            infoText.setOnClickListener { viewModel.showInfo(true) }
            infoButton.setOnClickListener { viewModel.showInfo(true) }
            footerLayout.setOnClickListener {}
            galleryButton.setOnClickListener {
                if (!PermissionHelper.hasStorageAccess(requireActivity())) {
                    PermissionHelper.requestPhotos(requireActivity())
                }
                updateFocusStateForScroll()
            }

            // The !! relies on the null guard in onViewCreated. Conversation types other than
            // Default and Group get no header click and keep the title text from the layout.
            when (viewModel.conversation.value!!.type) {
                Conversation.Type.Default -> {
                    if (viewModel.conversation.value != null) {
                        headerLayout.setOnClickListener { ProfileFragment2.open(requireActivity()) }
                        titleText.text = getString(R.string.default_chat)
                    }
                }

                Conversation.Type.Group -> {
                    headerLayout.setOnClickListener { GroupSettingsFragment.open(requireActivity()) }
                    titleText.text = getString(R.string.group)
                }

                else -> {}
            }

            binding.messageInput.addTextChangedListener(textWatcher)
            binding.secondaryText.setOnClickListener {
                binding.inputPanel.visibility = View.VISIBLE
                binding.secondaryText.visibility = View.VISIBLE
                binding.footerLayout.visibility = View.GONE
            }
            binding.keyboardButton.setOnClickListener {
                binding.inputPanel.visibility = View.VISIBLE
                binding.secondaryText.visibility = View.VISIBLE
                binding.footerLayout.visibility = View.GONE
                KeyboardHelper.show(binding.inputPanel)
                binding.messageInput.requestFocus()
            }
            // Blank or whitespace-only text is not sent. Clearing the input afterwards fires the
            // text watcher with empty text.
            binding.secondaryText.setOnClickListener {
                val text = binding.messageInput.text.toString()
                if (text.isNotBlank()) {
                    viewModel.sendMessage(text)
                    binding.messageInput.setText("")
                }
            }
            binding.messageList.setOnTouchListener(ChatTouchListener())
        }
    }

    @Synchronized
    private fun renderMessagesState(state: ChatListEvent) {
        when (state) {
            is ChatListEvent.Loading.Initial -> {
                binding.loadingBar.visibility = View.VISIBLE
                binding.emptyText.visibility = View.GONE
                binding.messageList.visibility = View.GONE
            }

            is ChatListEvent.Loading.More -> {
                messagesListAdapter.setLoadingMore(true)
            }

            is ChatListEvent.Loading.Idle -> {
                messagesListAdapter.setLoadingMore(false)
            }

            is ChatListEvent.Update.DeleteModeOn -> {
                messagesListAdapter.setDeleteMode(true)
            }

            is ChatListEvent.Update.DeleteModeOff -> {
                messagesListAdapter.setDeleteMode(false)
            }

            is ChatListEvent.Update.Reload -> {
                messagesListAdapter.refresh()
            }

            is ChatListEvent.Update.RefreshItem -> {
                messagesListAdapter.refreshItem(state.position)
            }

            is ChatListEvent.Update.Empty -> {
                binding.emptyText.visibility = View.VISIBLE
                binding.messageList.visibility = View.GONE
                binding.loadingBar.visibility = View.GONE
            }

            is ChatListEvent.Update.Messages -> {
                binding.messageList.visibility = View.VISIBLE
                binding.loadingBar.visibility = View.GONE
                binding.emptyText.visibility = View.GONE
                val messages = state.messages
                val senderIds = state.senderIds
                // A null message list leaves the adapter's contents unchanged even though the list
                // is made visible.
                if (messages != null) messagesListAdapter.updateMessages(messages, senderIds)
            }
        }
    }

    /**
     * Cleared also releases resources: the bitmap in previewImage is recycled, the photo drawable
     * is dropped and video playback is suspended.
     */
    private fun renderMediaState(state: ChatAttachment) {
        when {
            state == ChatAttachment.Cleared -> {
                binding.mediaGroup.visibility = View.GONE
                binding.previewImage.visibility = View.GONE
                binding.photoPreview.visibility = View.GONE
                binding.videoView.visibility = View.GONE
                binding.primaryText.visibility = View.GONE
                binding.mediaProgress.visibility = View.GONE
                binding.previewImage.recycle()
                binding.photoPreview.setImageDrawable(null)
                binding.videoView.suspend()
            }

            state is ChatAttachment.MediaMessage -> {
                KeyboardHelper.hideKeyboard(binding.mediaGroup)
                val content = state.content ?: run {
                    DialogHelper.showSnackbar(requireActivity(), "Failed to open image")
                    ViewBinding.report(UnsupportedMediaType("Media content is null"))
                    return
                }
                val mimeType = state.mimeType
                when {
                    // Branch order decides gif handling. "image/gif" contains both "image" and
                    // "gif", so the !contains("gif") test sends it to the next branch. "image/png"
                    // is decoded here from base64 in memory.
                    mimeType != null && mimeType.contains("image") && !mimeType.contains("gif") -> {
                        val bitmap = decodeBase64(content).let {
                            BitmapFactory.decodeByteArray(it, 0, it.size)
                        }
                        binding.previewImage.visibility = View.VISIBLE
                        binding.mediaGroup.visibility = View.VISIBLE
                        // An undecodable payload yields a null bitmap. The media group stays
                        // visible and only the snackbar reports it.
                        bitmap?.let { decoded ->
                            binding.previewImage.setImage(ImageSource.bitmap(decoded))
                        }
                        bitmap ?: run {
                            DialogHelper.showSnackbar(requireActivity(), "Failed to open image")
                            ViewBinding.report(UnsupportedMediaType("Decoded bitmap is null"))
                        }
                    }

                    mimeType != null && mimeType.contains("gif") -> {
                        binding.mediaGroup.visibility = View.VISIBLE
                        binding.photoPreview.visibility = View.VISIBLE
                        binding.previewImage.visibility = View.GONE
                        mediaRepository.load(
                            content,
                            WeakReference(binding.photoPreview),
                            R.drawable.image_placeholder
                        )
                    }

                    mimeType != null && mimeType.contains("video") -> {
                        KeyboardHelper.hideKeyboard(binding.mediaGroup)
                        binding.mediaGroup.visibility = View.VISIBLE
                        binding.videoView.visibility = View.VISIBLE
                        binding.photoPreview.visibility = View.GONE
                        binding.mediaProgress.visibility = View.GONE
                        binding.videoView.setVideoPath(content)
                        // Returning false leaves the error unhandled, so VideoView's own error
                        // handling still runs after the preview is cleared.
                        binding.videoView.setOnErrorListener { _, what, extra ->
                            postMessage(viewModel.mediaPreviewState, ChatAttachment.Cleared)
                            ViewBinding.report(VideoLoadFailed("Failed to load video: $what, $extra"))
                            false
                        }
                        binding.videoView.setOnPreparedListener { mediaPlayer ->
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

            // Tapping primaryText uploads the previewed image and closes the preview.
            state is ChatAttachment.ImagePreview -> {
                KeyboardHelper.hideKeyboard(binding.photoPreview)
                binding.photoPreview.visibility = View.VISIBLE
                binding.primaryText.visibility = View.VISIBLE
                binding.mediaGroup.visibility = View.VISIBLE
                mediaRepository.loadUri(state.uri, binding.photoPreview, R.drawable.image_placeholder)
                binding.primaryText.setOnClickListener {
                    onImageTapped(state)
                }
            }

            state is ChatAttachment.Loading -> {
                KeyboardHelper.hideKeyboard(binding.mediaGroup)
                binding.mediaGroup.visibility = View.VISIBLE
                binding.mediaProgress.visibility = View.VISIBLE
                binding.photoPreview.visibility = View.GONE
            }
        }
    }

    /**
     * A null state hides the progress dialog. The cast throws if the host activity is not an
     * RABaseActivity.
     */
    private fun progressDialogState(state: Boolean?) {
        if (state == true) {
            DialogHelper.showProgress(requireActivity() as RABaseActivity)
        } else DialogHelper.hideProgress()
    }

    private fun infoDialogState(state: Boolean?) {
        // A null state counts as hidden.
        if (state != null && state) {
            binding.infoText.visibility = View.VISIBLE
        } else {
            binding.infoText.visibility = View.GONE
        }
    }

    private fun updateFocusState(state: ChatBannerState) {
        when (state) {
            ChatBannerState.Hidden -> {
                binding.inputPanel.clearFocus()
                KeyboardHelper.hideKeyboard(binding.inputPanel)
                binding.inputPanel.visibility = View.GONE
                binding.footerLayout.visibility = View.GONE
                binding.secondaryText.visibility = View.GONE
            }

            ChatBannerState.Shown -> {
                // An open gallery footer is not replaced. The input panel returns only when the
                // footer is not showing.
                if (binding.footerLayout.visibility != View.VISIBLE) {
                    binding.inputPanel.visibility = View.VISIBLE
                    binding.secondaryText.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun updateClearChatButton(state: ClearChatState) {
        when (state) {
            ClearChatState.Hidden -> binding.clearChatButton.visibility = View.GONE
            ClearChatState.Shown -> binding.clearChatButton.visibility = View.VISIBLE
        }
    }

    private fun updateTypingIndicator(state: TypingState) {
        when (state) {
            TypingState.Hidden -> binding.typingIndicator.visibility = View.GONE
            TypingState.Shown -> binding.typingIndicator.visibility = View.VISIBLE
        }
    }

    private fun updateBlockButton(state: BlockButtonState) {
        when (state) {
            BlockButtonState.Hidden -> binding.blockButton.visibility = View.GONE
            BlockButtonState.Shown -> binding.blockButton.visibility = View.VISIBLE
        }
    }

    private fun updateMuteButton(state: MuteButtonState) {
        when (state) {
            MuteButtonState.Hidden -> binding.muteButton.visibility = View.GONE
            MuteButtonState.Shown -> binding.muteButton.visibility = View.VISIBLE
        }
    }

    private fun updateUnmuteButton(state: UnmuteButtonState) {
        when (state) {
            UnmuteButtonState.Hidden -> binding.unmuteButton.visibility = View.GONE
            UnmuteButtonState.Shown -> binding.unmuteButton.visibility = View.VISIBLE
        }
    }

    private fun updateDownloadState(state: ChatDownloadState) {
        when (state) {
            ChatDownloadState.Ready -> {
                binding.cancelDownloadButton.visibility = View.GONE
                binding.downloadButton.visibility = View.VISIBLE
                binding.downloadButton.isClickable = true
                binding.downloadButton.alpha = 1F
                binding.downloadAnimation.visibility = View.GONE
                binding.downloadProgress.visibility = View.GONE
            }

            // Disabled keeps the button in place but dims it to 50% and ignores taps, unlike
            // Running, which swaps it for the cancel button.
            ChatDownloadState.Disabled -> {
                binding.cancelDownloadButton.visibility = View.GONE
                binding.downloadButton.visibility = View.VISIBLE
                binding.downloadButton.isClickable = false
                binding.downloadButton.alpha = 0.5F
                binding.downloadAnimation.visibility = View.GONE
                binding.downloadProgress.visibility = View.GONE
            }

            ChatDownloadState.Running -> {
                binding.downloadButton.visibility = View.GONE
                binding.cancelDownloadButton.visibility = View.VISIBLE
                binding.downloadAnimation.visibility = View.GONE
                binding.downloadProgress.visibility = View.VISIBLE
            }

            // The animation's end is reported to the ViewModel through the listener set in
            // setupAnimationListener.
            ChatDownloadState.Finishing -> {
                binding.downloadButton.visibility = View.GONE
                binding.cancelDownloadButton.visibility = View.GONE
                binding.downloadAnimation.visibility = View.VISIBLE
                binding.downloadAnimation.playAnimation()
                binding.downloadProgress.visibility = View.GONE
            }
        }
    }

    private fun updateSendButtonState(state: ChatSendState) {
        when (state) {
            ChatSendState.SendingState -> {
                binding.sendIcon.visibility = View.VISIBLE
                binding.sendIcon.isClickable = false
                binding.sendIcon.alpha = 0.5F
            }

            ChatSendState.SentState -> {
                binding.sendIcon.visibility = View.VISIBLE
                binding.sendIcon.isClickable = true
                binding.sendIcon.alpha = 1F
            }

            // A failed send hides the icon entirely rather than dimming it.
            ChatSendState.FailedState -> binding.sendIcon.visibility = View.GONE
        }
    }

    private fun setTitleText(title: String?) {
        binding.nameText.text = title
    }

    // Three gallery columns with spacing on both sides of every column
    private fun computeGridItemSize(): Int {
        val screenWidth = resources.displayMetrics.widthPixels
        val itemPadding = resources.getDimensionPixelOffset(R.dimen.gallery_item_spacing)
        val columns = 3
        // Four spacings share the width with three columns. A width of 1080 px and spacing of 8 px
        // gives (1080 - 32) / 3 = 349 px; integer division drops the remainder.
        return (screenWidth - itemPadding * (columns + 1)) / columns
    }

    companion object {
        private const val REQUEST_PICK_IMAGE = 405

        /**
         * Any ChatFragment already present is removed, each in its own transaction, before a fresh
         * one is added on top.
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

        fun addFragment(activity: FragmentActivity, fragment: Fragment) {
            activity.supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(
                    R.anim.bottom_up,
                    R.anim.up_bottom,
                    R.anim.anim_slide_to_left,
                    R.anim.anim_slide_from_right
                )
                // add, not replace: the fragment underneath keeps its view and stays in place. The
                // back-stack entry lets back pop this one with the pop animations.
                add(R.id.main_layout, fragment)
                addToBackStack(null)
                commit()
            }
        }
    }

}
