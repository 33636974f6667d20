/*
 * Shows the user's chat list as a paged RecyclerView, backed by ChatListViewModel, and switches
 * between a loading spinner, the list and a no-rooms screen. Injected repositories handle
 * navigation, profiles, invites, contact sync and media. onAttach injects the fields, and
 * onViewCreated then builds the list, subscribes to the view model's live values and wires the
 * buttons, in that order. The view model's state objects pass through updateState, which sets the
 * visibility of the views, while adapter data events and OnScrollListener drive the scrolling and
 * paging. Intent extras carry one-shot signals: a push-notification chat id and a just-signed-up
 * flag.
 */
package com.fenmetro.dust.ui.chat

import android.content.Context
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.data.OpenChatNavEvent
import com.fenmetro.dust.data.manager.UseCases
import com.fenmetro.dust.data.repository.AppRatingRepository
import com.fenmetro.dust.data.repository.MediaRepository
import com.fenmetro.dust.data.repository.MixpanelRepository
import com.fenmetro.dust.data.repository.NavigationRepository
import com.fenmetro.dust.data.viewmodel.ChatListViewModel
import com.fenmetro.dust.model.Chat
import com.fenmetro.dust.ui.RABaseActivity
import com.fenmetro.dust.ui.RABaseFragment
import com.fenmetro.dust.ui.adapter.ChatListAdapter
import com.fenmetro.dust.ui.main.ButtonState
import com.fenmetro.dust.ui.main.MainActivity
import com.fenmetro.dust.ui.main.OnSwipeController
import com.fenmetro.dust.utils.PaginationScrollListener
import com.fenmetro.dust.utils.uiThread
import com.fenmetro.dust.utils.extensions.accept
import dagger.android.support.AndroidSupportInjection
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ChatsFragment : RABaseFragment(),
    ChatListAdapter.ViewHolderClickListener {

    @Inject
    lateinit var mediaRepository: MediaRepository

    @Inject
    lateinit var navigationRepository: NavigationRepository

    @Inject
    lateinit var useCases: UseCases

    @Inject
    lateinit var appRatingRepository: AppRatingRepository

    /**
     * Lazy, so the view model is built on first use in onViewCreated, after onAttach has injected
     * viewModelFactory; touching it earlier would hit an uninitialised lateinit.
     */
    private val viewModel: ChatListViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[ChatListViewModel::class.java]
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var mixpanel: MixpanelRepository

    lateinit var linearLayoutManager: LinearLayoutManager

    lateinit var chatListAdapter: ChatListAdapter

    /**
     * Answers the base paging listener's queries by delegating to the view model, so loading
     * state, the end of the list and the next page all live there.
     */
    inner class OnScrollListener(layoutManager: LinearLayoutManager) :
        PaginationScrollListener(layoutManager) {
        override fun isLoading(): Boolean {
            return viewModel.isLoading()
        }

        override fun isLastPage(): Boolean {
            return viewModel.isLastPage()
        }

        override fun loadMoreItems() {
            viewModel.loadNextPage()
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            // Pull-to-refresh is only allowed while the list is at its top
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isEnabled =
                linearLayoutManager.findFirstVisibleItemPosition() == 0
        }
    }

    companion object {

        /**
         * Forces a full reload in every ChatsFragment held directly by the activity's support
         * fragment manager, hopping to the UI thread through uiThread first; child fragments of
         * other fragments are not reached.
         */
        fun refreshChats(activity: FragmentActivity) {
            uiThread {
                activity.supportFragmentManager.fragments
                    .filterIsInstance<ChatsFragment>()
                    .forEach { it.viewModel.resetChatList(true) }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_chat_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initRecyclerView()
        initStateObservers()
        initListeners()

        // The view model gets this fragment as the owner for its network observation.
        viewModel.initNetworkObserver(this)
        chatListAdapter.notifyDataSetChanged()
        // Jumps the empty-state scroll view to its bottom once, as the screen is first shown.
        scrollToBottomNoChatsScreen()
    }

    override fun onAttach(context: Context) {
        // Injection must come before super.onAttach so the @Inject fields are set before any
        // lifecycle code reads them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onPause() {
        super.onPause()
        // Drops the push target when leaving, so that coming back later does not reopen the same
        // chat.
        if (activity?.intent?.extras?.getString("conversationId") != null) {
            activity?.intent?.removeExtra("conversationId")
        }
    }

    override fun onResume() {
        super.onResume()

        // The sign-up flag is removed before syncing, so contacts are synced once per sign-up and
        // not on every resume.
        if (requireActivity().intent.extras?.getBoolean("justSignedUp") == true) {
            requireActivity().intent.removeExtra("justSignedUp")
            requireActivity().let { if (it is MainActivity) it.syncContacts() }
        }

        // Each resume reloads the chats through resetChatList with its default argument and sends
        // true to the app-rating action stream.
        viewModel.resetChatList()
        appRatingRepository.actionStream.accept(true)
    }

    override fun onChatClick(conversation: Chat) {
        navigationRepository.navigateTo(OpenChatNavEvent(conversation))
    }

    override fun onAvatarClick(conversation: Chat) {
        useCases.showProfile(conversation)
    }

    private fun scrollToBottomNoChatsScreen() {
        // Smooth scrolling is switched off so fullScroll jumps straight to the bottom; the scroll
        // is posted so it runs after layout, when the content height is known.
        requireView().findViewById<NestedScrollView>(R.id.scroll_view).isSmoothScrollingEnabled =
            false
        requireView().findViewById<NestedScrollView>(R.id.scroll_view).post {
            requireView().findViewById<NestedScrollView>(R.id.scroll_view)
                ?.fullScroll(View.FOCUS_DOWN)
        }
    }

    private fun initRecyclerView() {
        chatListAdapter = ChatListAdapter(mediaRepository, this)
        linearLayoutManager = LinearLayoutManager(requireContext())

        // A swiped row reports its chat id, and the view model removes that chat.
        val swipeController = OnSwipeController(resources) { chatId -> viewModel.removeChat(chatId) }

        val itemTouchHelper = ItemTouchHelper(swipeController)

        // The swipe controller's button state toggles pull-to-refresh for the life of the view,
        // not of the fragment.
        swipeController.buttonState.observe(viewLifecycleOwner) { swipeButtonState ->
            initRecyclerViewButtonState(swipeButtonState)
        }

        itemTouchHelper.attachToRecyclerView(requireView().findViewById(R.id.conversation_recycler_view))

        requireView().findViewById<RecyclerView>(R.id.conversation_recycler_view).apply {
            // With no item animator, paged list updates change rows at once, without animation.
            itemAnimator = null
            layoutManager = linearLayoutManager
            adapter = chatListAdapter
            addOnScrollListener(OnScrollListener(linearLayoutManager))
            // ItemDecoration.onDraw paints beneath the item views, so the swipe controller's
            // buttons show behind a row as it slides.
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                    swipeController.onDraw(c)
                }
            })
        }

        chatListAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount)

                // A move to position 0, for example a chat jumping to the top, scrolls the list up
                // so that row is seen.
                if (toPosition == 0) {
                    scrollUp()
                }
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)

                requireView().findViewById<RecyclerView>(R.id.conversation_recycler_view)
                    ?.let {
                        // Items inserted at the top are followed only when the user already sees
                        // the first row, so reading further down is not disturbed.
                        if (positionStart == 0 && linearLayoutManager.findFirstVisibleItemPosition() == 0) {
                            scrollUp()
                        } else {
                            val position = linearLayoutManager.findLastVisibleItemPosition()
                            // Otherwise the list jumps to the insertion only once the last visible
                            // row reaches the page size: with chatsPageSize 20, position 19 or
                            // more scrolls to positionStart, and position 10 leaves the list in
                            // place.
                            if (position >= viewModel.chatsPageSize - 1) {
                                uiThread { it.scrollToPosition(positionStart) }
                            }
                        }
                    }
            }
        })
    }

    // Pull-to-refresh is disabled while a row is being swiped
    private fun initRecyclerViewButtonState(buttonState: ButtonState?) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isEnabled =
            when (buttonState) {
                ButtonState.DRAGGING -> false
                else -> true
            }
    }

    private fun initStateObservers() {
        // Each new paged list replaces the adapter's contents.
        viewModel.allChats.observe(viewLifecycleOwner) { chats ->
            initStateObserversAllChats(chats)
        }

        viewModel.contactsSynced.observe(viewLifecycleOwner, ::setContactsSyncedUp)
        viewModel.stateLiveData.observe(viewLifecycleOwner, ::updateState)
        viewModel.blockChat.observe(viewLifecycleOwner, ::blockChatSync)
        viewModel.chatCreated.observe(viewLifecycleOwner, ::newChatCreated)

        // A deleted user forces a full reload; the emitted value itself is ignored.
        viewModel.deletedUser.observe(viewLifecycleOwner) {
            viewModel.resetChatList(true)
        }
        viewModel.fromDynamicLink.observe(viewLifecycleOwner, ::fromDynamicLink)
        // Renders the state already held, if any, at setup; updateState ignores null.
        updateState(viewModel.stateLiveData.value)
    }

    private fun initStateObserversAllChats(list: PagedList<Chat>?) {
        // Submits the view model's current allChats value, and a non-empty list then gives the
        // push-notification chat a chance to open.
        chatListAdapter.submitList(viewModel.allChats.value)

        if (list?.isNotEmpty() == true) {
            openPushNotificationChat()
        }
    }

    private fun initListeners() {
        // Pulling to refresh forces a reload; the spinner is stopped later by updateState when a
        // result state arrives.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
            .setOnRefreshListener {
                viewModel.resetChatList(true)
            }
        requireView().findViewById<AppCompatImageView>(R.id.compose)
            .setOnClickListener {
                // The compose screen is opened through the host activity, cast to RABaseActivity.
                ComposeFragment.showComposeFragment(requireActivity() as RABaseActivity)
            }
        requireView().findViewById<TextView>(R.id.chats_invite_button)
            .setOnClickListener {
                useCases.invite(null)
            }
        requireView().findViewById<TextView>(R.id.chats_sync_contacts_button)
            .setOnClickListener {
                useCases.syncContacts()
            }
        requireView().findViewById<EditText>(R.id.search_field)
            .setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    useCases.startSearch()
                }
            }
    }

    private fun showNoRoomsMessage(showNoRoomsMessage: Boolean) {
        // The list and the no-rooms container are always set to opposite visibilities.
        if (showNoRoomsMessage) {
            requireView().findViewById<RecyclerView>(R.id.conversation_recycler_view).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.no_rooms_container).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.no_rooms_container).visibility =
                View.GONE
            requireView().findViewById<RecyclerView>(R.id.conversation_recycler_view).visibility =
                View.VISIBLE
        }
    }

    private fun setContactsSyncedUp(isContactsSyncedUp: Boolean?) {
        // A null value counts as not synced, which shows both buttons; once synced, only the
        // invite button stays.
        if (isContactsSyncedUp != null && isContactsSyncedUp) {
            requireView().findViewById<TextView>(R.id.chats_sync_contacts_button).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.chats_invite_button).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.chats_sync_contacts_button).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.chats_invite_button).visibility =
                View.VISIBLE
        }
    }

    private fun newChatCreated(chatCreated: Boolean?) {
        // Null and false do nothing; true marks the list as no longer empty and writes false back,
        // so a later delivery of this value does nothing.
        chatCreated?.let {
            if (it) {
                updateState(ConversationCreatedState(0L))
                viewModel.chatCreated.accept(false)
            }
        }
    }

    private fun fromDynamicLink(fromLink: Boolean?) {
        // A true value is written back as true and the list is shown as non-empty, which also
        // calls resetDynamicLink on the view model.
        if (fromLink == true) {
            viewModel.fromDynamicLink.accept(true)
            updateState(ConversationCreatedState(0L))
        }
    }

    private fun updateState(state: ChatsListState?) {
        state?.let {
            // Each state sets the spinner, the refresh indicator and the scroll-view visibility;
            // only EmptyState shows the no-rooms message, and PaginatingState changes nothing.
            when (it) {
                is EmptyState -> {
                    requireView().findViewById<View>(R.id.initial_loading).visibility =
                        View.GONE
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing =
                        false
                    requireView().findViewById<NestedScrollView>(R.id.scroll_view).visibility =
                        View.VISIBLE
                    showNoRoomsMessage(true)
                }

                is ConversationCreatedState -> {
                    showNoRoomsMessage(false)
                    viewModel.resetDynamicLink()
                }

                is DefaultState -> {
                    requireView().findViewById<View>(R.id.initial_loading).visibility =
                        View.GONE
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing =
                        false
                    requireView().findViewById<NestedScrollView>(R.id.scroll_view).visibility =
                        View.VISIBLE
                    showNoRoomsMessage(false)
                }

                is ChatsErrorState -> {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing =
                        false
                    requireView().findViewById<View>(R.id.initial_loading).visibility =
                        View.GONE
                    requireView().findViewById<NestedScrollView>(R.id.scroll_view).visibility =
                        View.VISIBLE
                    showNoRoomsMessage(false)
                }

                is LoadingState -> {
                    requireView().findViewById<View>(R.id.initial_loading).visibility =
                        View.VISIBLE
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing =
                        false
                    requireView().findViewById<NestedScrollView>(R.id.scroll_view).visibility =
                        View.GONE
                }

                is LoadingWithSwipeRefreshIndicatorState -> {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing =
                        true
                    requireView().findViewById<View>(R.id.initial_loading).visibility =
                        View.GONE
                }

                is OnMessageReceivedState -> {
                    scrollUp()
                }

                is PaginatingState -> {}
            }
        }
    }

    private fun blockChatSync(blockedChatId: Int?) {
        // Any non-null blocked chat id, whatever its value, reloads the list with resetChatList's
        // default argument.
        if (blockedChatId != null) {
            viewModel.resetChatList()
        }
    }

    // Opens the chat a push notification pointed at, once the list has loaded
    private fun openPushNotificationChat() {
        val intent = requireActivity().intent

        // The chat is looked up by the id in the intent extras and fetched on the io scheduler; a
        // lookup error, or no chat, leaves the extra in place and opens nothing.
        if (intent.extras != null && intent.extras?.getString("conversationId") != null) {
            viewModel.getChatById(intent.extras?.getString("conversationId")!!)
                .subscribeOn(Schedulers.io()).subscribe { chat, _ ->
                    chat?.let {
                        // The extra is removed before navigating, so later list emissions, which
                        // call this method again, do not reopen the chat.
                        intent.removeExtra("conversationId")
                        navigationRepository.openChatRoom(chat)
                    }
                }
        }
    }

    /**
     * The scroll is posted to the RecyclerView so it runs after any pending layout from the
     * adapter update; if the view is already gone, the safe calls make it do nothing.
     */
    fun scrollUp() = uiThread {
        view?.findViewById<RecyclerView>(R.id.conversation_recycler_view)?.post {
            view?.findViewById<RecyclerView>(R.id.conversation_recycler_view)
                ?.smoothScrollToPosition(0)
        }
    }

}
