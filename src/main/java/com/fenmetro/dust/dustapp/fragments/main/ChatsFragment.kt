/*
 * Shows the user's conversation list as a fragment. The list is fed by a ChatListViewModel whose
 * LiveData drives a RecyclerView adapter, and each ChatsListState it emits is mapped to the
 * visibility of the loading spinner, the list, the empty-state container and the swipe-refresh
 * indicator. Dagger injects the fragment in onAttach. onViewCreated then builds the list, its
 * observers and listeners in that order before asking the view model to reload. Swiping a row
 * removes that chat, and scrolling hands paging to the view model. A conversation id carried in
 * the activity intent opens that chat once loaded chats arrive.
 */
package com.fenmetro.dust.dustapp.fragments.main

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.activities.main.MessengerActivity
import com.fenmetro.dust.dustapp.adapters.ChatListAdapter
import com.fenmetro.dust.dustapp.utils.helpers.PaginationScrollListener
import com.fenmetro.dust.dustcore.components.RABaseActivity
import com.fenmetro.dust.dustcore.components.RABaseFragment

import dagger.android.support.AndroidSupportInjection

import dust.app.ui.activities.chatslist.ChatsListState
import dust.app.ui.activities.chatslist.ConversationCreatedState
import dust.app.ui.activities.chatslist.DefaultState
import dust.app.ui.activities.chatslist.EmptyState
import dust.app.ui.activities.chatslist.ErrorState
import dust.app.ui.activities.chatslist.LoadingState
import dust.app.ui.activities.chatslist.LoadingWithSwipeRefreshIndicatorState
import dust.app.ui.activities.chatslist.OnMessageReceivedState
import dust.app.ui.activities.chatslist.PaginatingState
import dust.app.ui.fragments.ComposeFragment
import dust.app.viewmodel.ChatListViewModel
import dust.domain.UseCases
import dust.domain.constants.AppConstants
import dust.domain.data.Chat
import dust.domain.navigation.OpenChatNavEvent
import dust.domain.repositories.AppRatingRepository
import dust.domain.repositories.MediaRepository
import dust.domain.repositories.MixpanelRepository
import dust.domain.repositories.NavigationRepository
import dust.domain.utils.uiThread
import dust.domain.viewmodel.accept

import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_chat_list.*

import javax.inject.Inject

class ChatsFragment : RABaseFragment(), ChatListAdapter.ViewHolderClickListener {
    companion object {
        /**
         * Builds a RefreshChatsTask for the given activity and hands it to uiThread, returning
         * whatever uiThread returns.
         */
        fun refreshChats(activity: FragmentActivity) = uiThread(RefreshChatsTask(activity))
    }

    @Inject
    lateinit var appRatingRepository: AppRatingRepository
    @Inject
    lateinit var mediaRepository: MediaRepository
    @Inject
    lateinit var mixpanel: MixpanelRepository
    @Inject
    lateinit var navigationRepository: NavigationRepository
    @Inject
    lateinit var useCases: UseCases
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Lazy because viewModelFactory is only set by injection in onAttach, so the first access must
     * come after that. Scoped to this fragment through ViewModelProviders.of(this).
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(ChatListViewModel::class.java)
    }

    /**
     * Assigned in initRecyclerView, so reading this or chatListAdapter before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var chatListAdapter: ChatListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_chat_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the list must exist before initStateObservers, because its observers call
        // chatListAdapter.submitList and updateState, and updateState touches views.
        initRecyclerView()
        initStateObservers()
        initListeners()
        viewModel.initNetworkObserver(this)
        viewModel.resetChatList()
        chatListAdapter.notifyDataSetChanged()
        scrollToBottomNoChatsScreen()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so every @Inject field is set before the
        // superclass attach logic or later lifecycle callbacks run.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onPause() {
        super.onPause()
        // Drops the conversation id when leaving the screen, so a later resume does not open the
        // same chat again.
        if (activity?.intent?.extras?.getString(AppConstants.INTENT_EXTRA_CONVERSATION_ID) != null) {
            activity?.intent?.removeExtra(AppConstants.INTENT_EXTRA_CONVERSATION_ID)
        }
    }

    override fun onResume() {
        super.onResume()
        // The == true check covers missing extras. The just-signed-up flag is removed before
        // syncing contacts, so the sync is triggered once. The as? cast skips the sync when the
        // host is not a MessengerActivity.
        if (requireActivity().intent.extras?.getBoolean(AppConstants.INTENT_EXTRA_JUST_SIGNED_UP) == true) {
            requireActivity().intent.removeExtra(AppConstants.INTENT_EXTRA_JUST_SIGNED_UP)
            (requireActivity() as? MessengerActivity)?.syncContacts()
        }
        // The chat list is reloaded on every resume, not only on first creation.
        viewModel.resetChatList()
        appRatingRepository.actionStream.accept(true)
    }

    override fun onChatClick(conversation: Chat) = navigationRepository.navigateTo(
            OpenChatNavEvent(conversation)
    )

    override fun onAvatarClick(conversation: Chat) {
        useCases.showProfile(conversation)
    }

    private fun scrollToBottomNoChatsScreen() {
        // Smooth scrolling is turned off so fullScroll jumps straight to the bottom. post defers
        // the scroll until after layout, when the content height is known. The ?. guards against
        // the view being gone when the runnable runs.
        scroll_view.isSmoothScrollingEnabled = false
        scroll_view.post {
            scroll_view?.fullScroll(View.FOCUS_DOWN)
        }
    }

    private fun initRecyclerView() {
        chatListAdapter = ChatListAdapter(mediaRepository, this)
        linearLayoutManager = LinearLayoutManager(requireContext())

        // The swiped chat is passed straight to removeChat.
        val swipeController = OnSwipeController(resources, onSwipe = {
            viewModel.removeChat(it)
        })
        ItemTouchHelper(swipeController).apply {
            attachToRecyclerView(conversation_recycler_view)
            // Pull-to-refresh is disabled while a row is being dragged, so a horizontal swipe is
            // not read as a refresh gesture.
            swipeController.buttonState.observe(viewLifecycleOwner, Observer {
                swipe_refresh.isEnabled = it != ButtonState.DRAGGING
            })
        }

        conversation_recycler_view.apply {
            // With no item animator, list changes from submitList are shown without change
            // animations.
            itemAnimator = null

            layoutManager = this@ChatsFragment.linearLayoutManager
            adapter = chatListAdapter
            addOnScrollListener(OnScrollListener(linearLayoutManager))
            addItemDecoration(ChatItemDecoration(swipeController))
        }

        chatListAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                // The view is looked up again instead of using the synthetic property, so an
                // insert arriving after the view is destroyed does nothing.
                val conversationRv = view?.findViewById<RecyclerView>(R.id.conversation_recycler_view)
                if (conversationRv != null) {
                    // Two cases are handled. If rows are inserted at the top while the user is
                    // already at the top, the list scrolls to show them. Otherwise it scrolls to
                    // the insert only when the user has reached the end of the first page. For
                    // example, with chatsPageSize 20 and last visible position 19, 19 >= 19, so a
                    // page inserted at 20 is scrolled into view. With last visible position 12
                    // nothing moves.
                    if (positionStart == 0 && linearLayoutManager.findFirstVisibleItemPosition() == 0) conversationRv.smoothScrollToPosition(0)
                    else {
                        if (linearLayoutManager.findLastVisibleItemPosition() >= viewModel.chatsPageSize - 1) {
                            conversationRv.smoothScrollToPosition(positionStart)
                        }
                    }
                }
            }
        })
    }

    private fun initStateObservers() {
        viewModel.apply {
            allChats.observe(viewLifecycleOwner, Observer { chats ->
                chatListAdapter.submitList(viewModel.allChats.value)
                // The push-notification chat is only looked up once the list has content, so
                // getChatById runs after chats are loaded.
                if (chats?.isNotEmpty() == true) openPushNotificationChat()
            })
            contactsSynced.observe(viewLifecycleOwner, Observer { setContactsSyncedUp(it) })
            stateLiveData.observe(viewLifecycleOwner, Observer { updateState(it) })
            blockChat.observe(viewLifecycleOwner, Observer { blockChatSync(it) })
            chatCreated.observe(viewLifecycleOwner, Observer { newChatCreated(it) })
            // Any emission of deletedUser forces a full reload, whatever the value.
            deletedUser.observe(viewLifecycleOwner, Observer { viewModel.resetChatList(true) })
            fromDynamicLink.observe(viewLifecycleOwner, Observer { fromDynamicLink(it) })
        }
        // Applies the view model's current state right away. A null state is ignored by
        // updateState.
        updateState(viewModel.stateLiveData.value)
    }

    private fun initListeners() {
        swipe_refresh.setOnRefreshListener {
            // A manual pull always forces an update, unlike the resume-time reset.
            viewModel.resetChatList(forceUpdate = true)
        }
        compose.setOnClickListener { ComposeFragment.showComposeFragment(requireActivity() as RABaseActivity) }
        chats_invite_button.setOnClickListener { useCases.invite(null) }
        chats_sync_contacts_button.setOnClickListener { useCases.syncContacts() }
        // Search starts only when the field gains focus. Losing focus does nothing.
        search_field.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                useCases.startSearch()
            }
        }
    }

    private fun showNoRoomsMessage(showNoRoomsMessage: Boolean) {
        if (showNoRoomsMessage) {
            conversation_recycler_view.visibility = View.GONE
            no_rooms_container.visibility = View.VISIBLE
        } else {
            no_rooms_container.visibility = View.GONE
            conversation_recycler_view.visibility = View.VISIBLE
        }
    }

    /**
     * Null is treated as not synced. The invite button is visible in both cases, and only the sync
     * button toggles.
     */
    private fun setContactsSyncedUp(isContactsSyncedUp: Boolean?) {
        if (isContactsSyncedUp == true) {
            chats_sync_contacts_button.visibility = View.GONE
            chats_invite_button.visibility = View.VISIBLE
        } else {
            chats_sync_contacts_button.visibility = View.VISIBLE
            chats_invite_button.visibility = View.VISIBLE
        }
    }

    /**
     * Resets chatCreated to false after handling, so the false emission that follows is ignored by
     * this method.
     */
    private fun newChatCreated(chatCreated: Boolean?) {
        if (chatCreated == true) {
            updateState(ConversationCreatedState(0L))
            viewModel.chatCreated.accept(false)
        }
    }

    private fun fromDynamicLink(fromLink: Boolean?) {
        // On true, pushes true back into fromDynamicLink and then applies
        // ConversationCreatedState. That branch calls viewModel.resetDynamicLink().
        if (fromLink == true) {
            viewModel.fromDynamicLink.accept(true)
            updateState(ConversationCreatedState(0L))
        }
    }

    /**
     * States map to view visibility. Empty and Default differ only in whether the no-rooms
     * container or the list is shown. Error shows the list like Default.
     * LoadingWithSwipeRefreshIndicatorState leaves scroll_view as it was, and PaginatingState
     * changes nothing.
     */
    private fun updateState(state: ChatsListState?) {
        (state ?: return).let {
            when (it) {
                is EmptyState -> {
                    initial_loading.visibility = View.GONE
                    swipe_refresh.isRefreshing = false
                    scroll_view.visibility = View.VISIBLE
                    showNoRoomsMessage(true)
                }
                is ConversationCreatedState -> {
                   showNoRoomsMessage(false)
                   viewModel.resetDynamicLink()
                }
                is OnMessageReceivedState -> conversation_recycler_view.smoothScrollToPosition(0)
                is DefaultState -> {
                    initial_loading.visibility = View.GONE
                    swipe_refresh.isRefreshing = false
                    scroll_view.visibility = View.VISIBLE
                    showNoRoomsMessage(false)
                }
                is LoadingState -> {
                    initial_loading.visibility = View.VISIBLE
                    swipe_refresh.isRefreshing = false
                    scroll_view.visibility = View.GONE
                }
                is LoadingWithSwipeRefreshIndicatorState -> {
                    swipe_refresh.isRefreshing = true
                    initial_loading.visibility = View.GONE
                }
                is PaginatingState -> {

                }
                is ErrorState -> {
                    swipe_refresh.isRefreshing = false
                    initial_loading.visibility = View.GONE
                    scroll_view.visibility = View.VISIBLE
                    showNoRoomsMessage(false)
                }
            }
        }
    }

    private fun blockChatSync(blockedChatId: Int?) {
        // Only the presence of a blocked chat id matters. Its value is not used, and any non-null
        // id reloads the list.
        blockedChatId ?: return
        viewModel.resetChatList()
    }

    private fun openPushNotificationChat() {
        val intent = requireActivity().intent
        // The extra is removed only when a chat is found. An error or a null chat leaves it in
        // place for a later non-empty emission of allChats to retry.
        intent.extras?.getString(AppConstants.INTENT_EXTRA_CONVERSATION_ID)?.let {
            viewModel.getChatById(it)
                    .subscribeOn(Schedulers.io())
                    .subscribe { chat: Chat?, error: Throwable? ->
                        if (chat != null) {
                            intent.removeExtra(AppConstants.INTENT_EXTRA_CONVERSATION_ID)
                            navigationRepository.openChatRoom(chat)
                        }
                    }
        }
    }

    /**
     * Passes the scroll through uiThread. The lookup by id makes it do nothing once the fragment
     * has no view.
     */
    fun scrollUp() {
        uiThread {
            view?.findViewById<RecyclerView>(R.id.conversation_recycler_view)?.smoothScrollToPosition(0)
        }
    }

    /**
     * Paging decisions (loading, last page, load more) come from the view model.
     * PaginationScrollListener uses the layout manager to decide when to call loadMoreItems.
     */
    inner class OnScrollListener(layoutManager: LinearLayoutManager) : PaginationScrollListener(layoutManager) {
        override fun isLoading() = viewModel.isLoading()
        override fun isLastPage() = viewModel.isLastPage()
        override fun loadMoreItems() = viewModel.loadNextPage()
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Pull-to-refresh is enabled only while the first row is visible. This prevents a
            // downward pull mid-list from refreshing.
            swipe_refresh.isEnabled = linearLayoutManager.findFirstVisibleItemPosition() == 0
        }
    }
}
