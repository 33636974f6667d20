/*
 * Drives a paged chat list screen: it loads chat pages from the repository, writes them through it
 * to the database, and reports progress in stateLiveData as loading, paginating, empty, default or
 * error states. Each state carries a timestamp that loadNextPage reads back as its cursor, where 0
 * means a fresh load. Socket events for created and updated conversations and for new messages
 * become further states, and blocked chat ids are forwarded to blockChat.
 */
package dust.app.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import dust.app.ui.activities.chatslist.ChatsListState
import dust.app.ui.activities.chatslist.ConversationCreatedState
import dust.app.ui.activities.chatslist.DefaultState
import dust.app.ui.activities.chatslist.EmptyState
import dust.app.ui.activities.chatslist.ErrorState
import dust.app.ui.activities.chatslist.LoadingState
import dust.app.ui.activities.chatslist.LoadingWithSwipeRefreshIndicatorState
import dust.app.ui.activities.chatslist.OnMessageReceivedState
import dust.app.ui.activities.chatslist.PaginatingState
import dust.domain.ConversationCreatedEvent
import dust.domain.ConversationUpdatedEvent
import dust.domain.NetworkConnectionManager
import dust.domain.OnMessageEvent
import dust.domain.SocketPort
import dust.domain.data.Chat
import dust.domain.data.Message
import dust.domain.data.parser.ResponseParser
import dust.domain.data.toChat
import dust.domain.repositories.ChatListRepository
import dust.domain.repositories.DustContactsRepository
import dust.domain.utils.ioThread
import dust.domain.viewmodel.accept
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import com.fenmetro.dust.utils.Log

class ChatListViewModel @Inject constructor(
        val socketPort: SocketPort,
        private val chatListRepository: ChatListRepository,
        val networkConnectionManager: NetworkConnectionManager,
        contactsRepository: DustContactsRepository
) : ViewModel() {

    val allChats: LiveData<PagedList<Chat>> = chatListRepository.allChats
    val stateLiveData: MutableLiveData<ChatsListState> = MutableLiveData()
    val blockChat: MutableLiveData<Int> = MutableLiveData()
    val chatCreated: MutableLiveData<Boolean> = chatListRepository.chatCreated
    val deletedUser: MutableLiveData<Boolean> = chatListRepository.deletedUser
    val fromDynamicLink: MutableLiveData<Boolean> = chatListRepository.fromDynamicLink
    val contactsSynced: LiveData<Boolean> = contactsRepository.contactsUploaded
    /**
     * Volatile because onChatListReceived writes these flags on an IO thread while other callers,
     * such as checkIfEmpty, read them.
     */
    @Volatile
    var isLoading: Boolean = false
    @Volatile
    var isLastPage: Boolean = false

    private val disposable: Disposable
    private val blockedChatDisposable: Disposable

    /**
     * Both subscriptions run from construction until onCleared. Socket events are handled on the
     * main thread, while blocked chat ids arrive on whatever thread the repository emits on.
     */
    init {
        disposable = socketPort.socketStream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    when (event) {
                        is ConversationCreatedEvent -> onNewChatReceived()
                        is ConversationUpdatedEvent -> onChatUpdated(event)
                        is OnMessageEvent -> onMessageReceived(event)
                    }
                }

        blockedChatDisposable = chatListRepository.blockedChat
                .subscribe { chatId ->
                    blockChat.accept(chatId)
                }
    }

    override fun onCleared() {
        disposable.dispose()
        blockedChatDisposable.dispose()
        super.onCleared()
    }

    /**
     * The cursor is the current state's timestamp. At 0 the database is cleared and a LoadingState
     * is shown; any other value, say 1700, shows PaginatingState(1700) and passes 1700 to
     * getChatList.
     */
    fun loadNextPage() {
        val timeStamp = obtainCurrentTimeStamp()
        isLoading = true
        isLastPage = false

        val currentState = if (timeStamp == 0L) LoadingState(System.currentTimeMillis())
        else PaginatingState(timeStamp)

        stateLiveData.accept(currentState)

        if (timeStamp == 0L) {
            chatListRepository.clearChatsInDb()
        }

        // The subscription goes into the repository's disposables, not this view model's. Results
        // are handled on the IO thread: the page is stored first, then the next state is computed.
        chatListRepository.getChatList(timeStamp)
                .subscribeOn(Schedulers.io())
                .subscribe(object : SingleObserver<List<Chat>> {
                    override fun onSuccess(chatList: List<Chat>) {
                        chatListRepository.addChatsListToDb(chatList)
                        onChatListReceived(chatList.size)
                    }

                    override fun onSubscribe(d: Disposable) {
                        chatListRepository.disposables.add(d)
                    }

                    override fun onError(e: Throwable) {
                        onChatListError(e)
                    }

                })
    }

    /**
     * Online, the timestamp 0 loading state makes loadNextPage treat the call as a first load.
     * Offline, the database is emptied and an ErrorState with an empty message is shown.
     */
    fun resetChatList(isShowSwipeRefreshIndicator: Boolean = false) {

        if (networkConnectionManager.isNetworkAvailable()) {
            isLoading = true
            isLastPage = false

            val loadingState = if (isShowSwipeRefreshIndicator) {
                LoadingWithSwipeRefreshIndicatorState(0)
            } else LoadingState(0)

            stateLiveData.accept(loadingState)

            loadNextPage()
        } else {
            chatListRepository.clearChatsInDb()
            onChatListError(Throwable())
        }
    }

    /**
     * An empty page marks the last page. The new state takes the repository's last timestamp as
     * the next cursor, and it is EmptyState when the database holds no chats.
     */
    private fun onChatListReceived(chatListSize: Int) {
        ioThread {
            isLastPage = chatListSize == 0

            val lastTimeStamp = chatListRepository.lastTimeStamp()

            if (chatListRepository.isEmpty()) {
                isLoading = false
                stateLiveData.accept(EmptyState(lastTimeStamp))
            } else {
                isLoading = false
                stateLiveData.accept(DefaultState(lastTimeStamp))
            }
        }
    }

    private fun onChatListError(error: Throwable) {
        // Keeps the current cursor so that a later load resumes from the same page.
        val timeStamp = stateLiveData.value?.timeStamp ?: 0L
        isLoading = false

        stateLiveData.accept(ErrorState(error.message
                ?: "", timeStamp))
    }

    private fun obtainCurrentTimeStamp(): Long {
        return stateLiveData.value?.timeStamp ?: 0L
    }

    /**
     * Acts only once some state exists, and keeps its timestamp; before that, such events change
     * nothing.
     */
    private fun onNewChatReceived() {
        stateLiveData.value?.let {
            stateLiveData.accept(ConversationCreatedState(it.timeStamp))
        }
    }

    private fun onChatUpdated(event: ConversationUpdatedEvent) {
        val updatedChat = event.conversation.toChat()

        // Only an updated chat with a positive count that is absent from a non-null paged list
        // leads to ConversationCreatedState.
        if (updatedChat.count > 0) {
            val chats = chatListRepository.allChats.value

            if (chats != null && !chats.contains(updatedChat)) {

                stateLiveData.value?.let {
                    stateLiveData.accept(ConversationCreatedState(it.timeStamp))
                }
            }
        }
    }

    private fun onMessageReceived(event: OnMessageEvent) {
        val currentState = stateLiveData.value
        // Only the last parsed message is used; last() throws if the parser returns none.
        val message: Message = ResponseParser
                .parseMessagesEvent(event.args)
                .last()

        if (isNewConversation(message)) {
            resetChatList()
        }

        currentState?.let {
            stateLiveData.accept(OnMessageReceivedState(it.timeStamp, message))
        }
    }

    /**
     * True when no loaded chat has this conversation id, and also when allChats has no value yet,
     * because the result is compared against true.
     */
    private fun isNewConversation(message: Message): Boolean {
        return allChats.value?.any {
            it.conversationId == message.conversationId
        } != true
    }

    /**
     * When there is no list, or the list holds null at the position, this is logged as
     * ChatNotFoundException instead of thrown. After a removal, an empty list switches to
     * EmptyState(0).
     */
    fun removeChat(position: Int) {
        val chat = allChats.value?.get(position)
        val removeChatSingle = chat?.let { currentChat ->
            chatListRepository.removeChat(currentChat)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess {
                        if (allChats.value?.isEmpty() == true) {
                            stateLiveData.accept(EmptyState(0))
                        }
                    }
                    .subscribe({}, { Log.logException("removeChatError: $it") })
        }

        if (removeChatSingle == null) {
            Log.logException(ChatNotFoundException("position: $position"))
        }
    }

    fun getChatsPageSize(): Int {
        return chatListRepository.chatsPageSize
    }

    /**
     * Requires that no load is running, that the list exists and is empty, and that the network is
     * up.
     */
    fun checkIfEmpty() {
        if (!isLoading && allChats.value?.isEmpty() == true && networkConnectionManager.isNetworkAvailable()) {
            stateLiveData.accept(EmptyState(0L))
        }
    }

    fun getChatById(id: String): Single<Chat> {
        return chatListRepository.getChat(id)
    }

    /**
     * Reloads only on an offline-to-online change: lastNetworkState is false and the new value is
     * true.
     */
    fun initNetworkObserver(lifecycleOwner: LifecycleOwner) {
        networkConnectionManager.networkChange.observe(lifecycleOwner, Observer { isOnline ->

            if (networkConnectionManager.lastNetworkState == false && isOnline == true) resetChatList()
        })
    }

    /**
     * Clears the flag before reloading, so each received link causes only one reset.
     */
    fun resetDynamicLink() {
        val dynamicLinkIsReceived = fromDynamicLink.value
        if (dynamicLinkIsReceived == true) {
            fromDynamicLink.accept(false)
            resetChatList()
        }
    }
}
