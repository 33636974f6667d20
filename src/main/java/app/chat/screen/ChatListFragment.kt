/*
 * Shows the user's chats in a paged, swipe-to-delete list driven by ChatListViewModel and reacts
 * to its LiveData by toggling header, refresh, list and filter views through renderState.
 * Dependencies are injected in onAttach before any other use, and the view binding exists only
 * between onCreateView and onDestroyView. onViewCreated wires the RecyclerView first, then the
 * observers and click listeners, and only then calls viewModel.init. The intent extras
 * "conversationId" and "justSignedUp" are each acted on once and then removed, so returning to the
 * screen does not repeat them.
 */
package app.chat.screen

import android.content.Context
import android.graphics.Canvas
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alerts.ChatAdapter
import app.analytics.ActivityNavigator
import app.analytics.DialogHelper
import app.analytics.EndlessScrollListener
import app.analytics.PreferenceStore
import app.analytics.ThreadUtils
import app.base.BaseActivity
import app.base.BaseFragment
import app.blast.SwipeDeleteCallback
import app.blast.SwipeState
import app.blasts.ChatListViewModel
import app.chat.AnalyticsTracker
import app.chat.AppRatingManager
import app.chat.MediaRepository
import app.chat.NavigationController
import app.session.ChatViewModel
import app.ui.LiveDataUtils
import app.ui.binding.ChatListBinding
import com.fenmetro.dust.model.Chat
import com.fenmetro.dust.ui.main.MainActivity
import dagger.android.support.AndroidSupportInjection as FragmentInjector
import javax.inject.Inject
import io.reactivex.schedulers.Schedulers

class ChatListFragment : BaseFragment(), ChatAdapter.ChatListener {

    @Inject
    lateinit var appRatingRepository: AppRatingManager
    @Inject
    lateinit var sharedPrefs: PreferenceStore
    @Inject
    lateinit var contactRepository: AnalyticsTracker
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var mediaRepository: MediaRepository
    @Inject
    lateinit var useCases: ChatViewModel
    @Inject
    lateinit var navigationRepository: NavigationController

    /**
     * Lazy, so viewModelFactory is read only after injection in onAttach; the ViewModel is scoped
     * to this fragment.
     */
    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory)[ChatListViewModel::class.java] }
    lateinit var chatListAdapter: ChatAdapter
    lateinit var linearLayoutManager: LinearLayoutManager
    private var binding: ChatListBinding? = null
    /**
     * Throws if read while the view is absent, which is why posted and delayed callbacks below
     * wrap their access in runCatching.
     */
    private val _binding get() = binding!!

    /**
     * Supplies paging rules to EndlessScrollListener: no extra load while the ViewModel is loading
     * or while isNeedsRefresh() is true; otherwise loadMore calls loadChats(false).
     */
    inner class ChatListScrollListener(layoutManager: LinearLayoutManager) : EndlessScrollListener(layoutManager) {
        override fun isLoading(): Boolean = viewModel.isLoading()
        override fun isLastPage(): Boolean = viewModel.isNeedsRefresh()
        override fun loadMore() = viewModel.loadChats(false)
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Pull-to-refresh is allowed only while item 0 is the first visible row; with row 3 at
            // the top, a downward drag scrolls the list instead of refreshing.
            _binding.refreshLayout.isEnabled = linearLayoutManager.findFirstVisibleItemPosition() == 0
        }
    }

    private fun setupListeners() {
        _binding.apply {
            refreshLayout.setOnRefreshListener { viewModel.refreshChats(true) }
            backIcon.setOnClickListener { MediaSelectionFragment.Companion.show(requireActivity() as BaseActivity) }
            frameContainer.setOnClickListener { useCases.onChatSelected(null) }
            detailText.setOnClickListener { useCases.refresh() }
            searchInput.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) useCases.setMuted(true) }
        }
    }

    private fun setupRecyclerView() {
        chatListAdapter = ChatAdapter(mediaRepository, this)
        linearLayoutManager = LinearLayoutManager(requireContext())
        val resources = requireContext().resources
        // A completed swipe hands the swiped item to viewModel.removeChat.
        val swipeCallback = SwipeDeleteCallback(resources) {
            viewModel.removeChat(it)
        }
        // While a row is being dragged, refresh is disabled so the two gestures do not compete;
        // any other swipe state re-enables it until the next scroll event applies the top-row rule
        // again.
        swipeCallback.stateLiveData.observe(viewLifecycleOwner, { state ->
            _binding.refreshLayout.isEnabled = state != SwipeState.DRAGGING
        })
        ItemTouchHelper(swipeCallback).attachToRecyclerView(_binding.itemList)
        _binding.itemList.itemAnimator = null
        _binding.itemList.layoutManager = linearLayoutManager
        _binding.itemList.adapter = chatListAdapter
        _binding.itemList.addOnScrollListener(ChatListScrollListener(linearLayoutManager))
        // Lets the swipe callback paint its overlay after, and therefore on top of, all rows.
        _binding.itemList.addItemDecoration(ChatListItemDecoration(swipeCallback))
        chatListAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                // Inserts at the top while the user is already at the top keep the newest rows in
                // view. Otherwise, if the user sits at the end, for example chatCount 20 and last
                // visible row 19, the list jumps to the first inserted row.
                if (positionStart == 0 && linearLayoutManager.findFirstVisibleItemPosition() == 0) scrollListToTopDelayed()
                else {
                    if (linearLayoutManager.findLastVisibleItemPosition() >= viewModel.chatCount - 1) {
                        ThreadUtils.runOnMainThread {
                            runCatching { _binding.itemList.scrollToPosition(positionStart) }
                        }
                    }
                }
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount)
                // A range moved to the top, such as a chat bumped to first place, scrolls the list
                // back to row 0.
                if (toPosition == 0) scrollListToTopDelayed()
            }
        })
    }

    private fun observeViewModel() {
        viewModel.apply {
            chats.observe(viewLifecycleOwner) {
                // Every emission resubmits the whole list; a non-empty list is the cue to open a
                // conversation requested by the launching intent.
                chatListAdapter.submitList(viewModel.chats.value)
                if (!it.isNullOrEmpty()) {
                    openConversationFromIntent()
                }
            }
            contacts.observe(viewLifecycleOwner) { updateEmptyState(it) }
            state.observe(viewLifecycleOwner) { renderState(it) }
            participantsState.observe(viewLifecycleOwner) { onBlockChatSync(it) }
            unread.observe(viewLifecycleOwner, ::onNewChatCreated)
            // Any change in chatCountState, whatever its value, forces a refresh.
            chatCountState.observe(viewLifecycleOwner) { viewModel.refreshChats(true) }
            refreshRequested.observe(viewLifecycleOwner, ::onFromDynamicLink)
            // LiveData delivers to observers only once the view lifecycle is started, so the
            // current state is drawn immediately here.
            renderState(viewModel.state.value)
        }
    }

    /**
     * Handles a true unread flag once, then resets it to false so it is not handled again.
     */
    private fun onNewChatCreated(value: Boolean?) {
        if (value == true) {
            renderState(ConversationCreatedState(0L))
            LiveDataUtils.update(viewModel.unread, false)
        }
    }

    /**
     * Loads the conversation named by the "conversationId" extra on the IO scheduler. The extra is
     * removed only when a conversation arrives, so an empty result leaves it for the next
     * non-empty chat list or for onPause.
     */
    private fun openConversationFromIntent() {
        requireActivity().intent.apply {
            if (extras?.getString("conversationId") != null) {
                val data = extras?.getString("conversationId")
                data?.let {
                    viewModel.loadChat(it)
                        .subscribeOn(Schedulers.io())
                        .subscribe { conversation, t ->
                            if (conversation != null) {
                                removeExtra("conversationId")
                                navigationRepository.openChat(conversation)
                            }
                        }
                }
            }
        }
    }

    /**
     * Turns off smooth scrolling, then after layout jumps scrollContainer to its bottom edge
     * (FOCUS_DOWN).
     */
    private fun scrollToTop() {
        _binding.scrollContainer.isSmoothScrollingEnabled = false
        _binding.scrollContainer.post {
            runCatching { _binding.scrollContainer.fullScroll(View.FOCUS_DOWN) }
        }
    }

    /**
     * frameContainer stays visible in both branches; only detailText changes, hidden when the
     * value is true and shown for false or null.
     */
    private fun updateEmptyState(value: Boolean?) {
        if (value == true) {
            _binding.apply {
                detailText.visibility = View.GONE
                frameContainer.visibility = View.VISIBLE
            }
        } else {
            _binding.apply {
                detailText.visibility = View.VISIBLE
                frameContainer.visibility = View.VISIBLE
            }
        }
    }

    /**
     * true swaps the list for filterLayout; false swaps back.
     */
    private fun showLoading(show: Boolean) {
        if (show) {
            _binding.itemList.visibility = View.GONE
            _binding.filterLayout.visibility = View.VISIBLE
        } else {
            _binding.filterLayout.visibility = View.GONE
            _binding.itemList.visibility = View.VISIBLE
        }
    }

    /**
     * A null state is ignored and PaginatingState changes nothing. EmptyState calls
     * showLoading(true), so filterLayout replaces the list.
     */
    private fun renderState(state: ChatState?) {
        state?.let {
            when (state) {
                is DefaultState -> {
                    _binding.headerBinding.root.visibility = View.GONE
                    _binding.refreshLayout.isRefreshing = false
                    _binding.scrollContainer.visibility = View.VISIBLE
                    showLoading(false)
                }
                is LoadingState -> {
                    _binding.headerBinding.root.visibility = View.VISIBLE
                    _binding.refreshLayout.isRefreshing = false
                    _binding.scrollContainer.visibility = View.GONE
                }
                is LoadingWithSwipeRefreshIndicatorState -> {
                    _binding.refreshLayout.isRefreshing = true
                    _binding.headerBinding.root.visibility = View.GONE
                }
                is PaginatingState -> {
                }
                is ChatsErrorState -> {
                    _binding.refreshLayout.isRefreshing = false
                    _binding.headerBinding.root.visibility = View.GONE
                    _binding.scrollContainer.visibility = View.VISIBLE
                    showLoading(false)
                }
                is OnMessageReceivedState -> {
                    scrollListToTopDelayed()
                }
                is ConversationCreatedState -> {
                    showLoading(false)
                    // Clears refreshRequested whenever a created conversation is rendered.
                    LiveDataUtils.update(viewModel.refreshRequested, false)
                }
                is EmptyState -> {
                    _binding.headerBinding.root.visibility = View.GONE
                    _binding.refreshLayout.isRefreshing = false
                    _binding.scrollContainer.visibility = View.VISIBLE
                    showLoading(true)
                }
            }
        }
    }

    /**
     * Sets refreshRequested to true and then renders ConversationCreatedState, which sets it back
     * to false.
     */
    private fun onFromDynamicLink(value: Boolean?) {
        if (value == true) {
            LiveDataUtils.update(viewModel.refreshRequested, true)
            renderState(ConversationCreatedState(0L))
        }
    }

    /**
     * Any non-null value, true or false, reloads the chats; null does nothing.
     */
    private fun onBlockChatSync(pending: Boolean?) {
        pending?.let { viewModel.loadChats(false) }
    }

    /**
     * Posts twice, first to the main thread and then to the list's queue, so the jump to row 0
     * runs after pending layout. runCatching absorbs calls made after the view is gone.
     */
    fun scrollListToTopDelayed() {
        ThreadUtils.runOnMainThread {
            runCatching {
                _binding.itemList.post { runCatching { _binding.itemList.scrollToPosition(0) } }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ChatListBinding.inflate(inflater, container, false)
        return _binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy; any later _binding access throws.
        binding = null
    }

    /**
     * Drops a pending conversation request when leaving, so returning does not reopen it.
     */
    override fun onPause() {
        super.onPause()
        activity?.intent?.let { intent ->
            if (intent.extras?.getString("conversationId") != null) {
                activity?.intent?.removeExtra("conversationId")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // "justSignedUp" is removed before the dialog is shown, so the dialog appears at most once
        // per intent.
        requireActivity().intent.apply {
            if (extras?.getBoolean("justSignedUp") == true) {
                requireActivity().intent.removeExtra("justSignedUp")
                (requireActivity() as? MainActivity)?.showConfirmDialog()
            }
        }
        // Chats are reloaded on every resume, and the rating trigger receives true on every
        // resume.
        viewModel.loadChats(false)
        appRatingRepository
            .triggerSubject
            .accept(true)
    }

    override fun onChatClick(conversation: Chat) {
        navigationRepository.openChat(conversation)
    }

    override fun onChatLongClick(conversation: Chat) {
        useCases.showChatDialog(conversation)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        observeViewModel()
        setupListeners()
        viewModel.init(this)
        // Forces the adapter to rebind all rows after init.
        chatListAdapter.notifyDataSetChanged()
        scrollToTop()
        // The notification prompt appears only when notifications are off and the
        // "notificationPermission" flag is not set. Confirming opens settings with request code
        // 131; declining stores the flag so the prompt is not offered again. Either choice hides
        // it.
        val notificationManagerCompat = context?.let { NotificationManagerCompat.from(it) }
        if (notificationManagerCompat != null && !notificationManagerCompat.areNotificationsEnabled()
            && !sharedPrefs.getBoolean("notificationPermission")) {
            _binding.emptyText.setOnClickListener {
                DialogHelper.showConfirmDialog(requireActivity(), false) { confirm ->
                    if (confirm) ActivityNavigator.openNotificationSettings(requireActivity(), 131)
                    else sharedPrefs.putBoolean("notificationPermission", true)
                    _binding.emptyText.visibility = View.GONE
                }
            }
            _binding.emptyText.visibility = View.VISIBLE
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so all @Inject fields are set before any lifecycle
        // code or the lazy viewModel reads them.
        FragmentInjector.inject(this)
        super.onAttach(context)
    }


    companion object {
        /**
         * After a 500 ms delay on the main looper, rebinds every ChatListFragment in the activity.
         * Each one must already have run setupRecyclerView, since chatListAdapter is lateinit.
         */
        fun refreshFragments(activity: FragmentActivity) {
            ThreadUtils.runOnMainThread {
                Handler(Looper.getMainLooper()).postDelayed({
                    for (frag in activity.supportFragmentManager.fragments) {
                        if (frag is ChatListFragment) frag.chatListAdapter.notifyDataSetChanged()
                    }
                }, 500)
            }
        }
    }

    /**
     * Uses onDrawOver rather than onDraw so the swipe overlay lands above the row content.
     */
    class ChatListItemDecoration(private val swipeCallback: SwipeDeleteCallback) : RecyclerView.ItemDecoration() {
        override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            swipeCallback.drawOverlay(c)
        }
    }
}
