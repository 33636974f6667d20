/*
 * Presentation logic for the chat and contact screens: each public action is forwarded to the
 * AppNavigator port, the network API, the analytics tracker, the navigation controller, the chat
 * list repository or the stored settings. Search terms go into a BehaviorRelay that the
 * constructor subscribes to with a one-second debounce, so only the last term of a typing burst
 * reaches SearchStore. addUsersToGroup is the only call to the network API; it runs on the io
 * scheduler and delivers its result on the Android main thread. The static $default methods fill
 * in omitted Kotlin default arguments, and the access$ methods let inner classes read private
 * fields.
 */
package app.session;

import androidx.lifecycle.MutableLiveData;

import app.analytics.AppSettings;
import app.chat.AnalyticsTracker;
import app.chat.ChatListRepository;
import app.chat.ContactsViewModel;
import app.chat.NavigationController;
import app.chat.SearchStore;
import app.main.AppNavigator;
import app.ui.LiveDataUtils;

import com.fenmetro.dust.model.AddUsersToGroupRequest;
import com.fenmetro.dust.model.Chat;
import com.fenmetro.dust.model.Success;
import com.fenmetro.dust.network.DustApiPort;

import io.reactivex.Observable;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.jakewharton.rxrelay2.BehaviorRelay;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class ChatViewModel {
    private final AppNavigator androidPort;
    private final DustApiPort dustApi;
    private final AnalyticsTracker mixpanelRepository;
    private final NavigationController navigationRepository;
    private final ChatListRepository chatListRepository;
    /**
     * This is the same LiveData instance that androidPort.getViewModelStore() returned at
     * construction, and getLiveData hands it out unchanged.
     */
    private final MutableLiveData<String> liveData;
    private final AppSettings preferences;
    /**
     * The relay never terminates and keeps the latest term. The debounce subscription built in the
     * constructor is its only consumer in this class.
     */
    private final BehaviorRelay searchSubject;
    private final SearchStore searchContactsRepository;

    public ChatViewModel(AppNavigator androidPort, AppSettings preferencesPort, DustApiPort dustApiPort, SearchStore searchContactsRepository, AnalyticsTracker mixpanelRepository, NavigationController navigationRepository, ChatListRepository chatListRepository) {
        Intrinsics.checkNotNullParameter(androidPort, "androidPort");
        Intrinsics.checkNotNullParameter(preferencesPort, "preferencesPort");
        Intrinsics.checkNotNullParameter(dustApiPort, "dustApiPort");
        Intrinsics.checkNotNullParameter(searchContactsRepository, "searchContactsRepository");
        Intrinsics.checkNotNullParameter(mixpanelRepository, "mixpanelRepository");
        Intrinsics.checkNotNullParameter(navigationRepository, "navigationRepository");
        Intrinsics.checkNotNullParameter(chatListRepository, "chatListRepository");
        this.androidPort = androidPort;
        this.preferences = preferencesPort;
        this.dustApi = dustApiPort;
        this.searchContactsRepository = searchContactsRepository;
        this.mixpanelRepository = mixpanelRepository;
        this.navigationRepository = navigationRepository;
        this.chatListRepository = chatListRepository;
        // The relay has to exist before the debounce pipeline below is built from it.
        this.searchSubject = BehaviorRelay.create();
        this.liveData = androidPort.getViewModelStore();
        // Search terms are forwarded to the contacts search after a one-second pause.
        Observable debounced = this.searchSubject.debounce(1L, TimeUnit.SECONDS);
        // Function1 adapter around onSearchTerm. invoke casts the relay item to String and returns
        // Unit.
        final class SearchTermHandler extends Lambda implements Function1 {
            SearchTermHandler() {
                super(1);
            }

            public final void onSearchTerm(String searchTerm) {
                // The private field is read through the static accessor on the outer class.
                SearchStore store = ChatViewModel.access$getSearchContactsRepository(ChatViewModel.this);
                Intrinsics.checkNotNull(searchTerm);
                store.search(searchTerm);
            }

            @Override
            public Object invoke(Object o) {
                onSearchTerm((String) o);
                return Unit.INSTANCE;
            }
        }
        Function1 function1 = new SearchTermHandler();
        debounced.subscribe(o -> dispatchSearchTerm(function1, o));
    }

    private static final void dispatchSearchTerm(Function1 handler, Object o) {
        Intrinsics.checkNotNullParameter(handler, "$tmp0");
        handler.invoke(o);
    }

    /**
     * Bit 0 of mask marks id as omitted, so a mask of 1 turns any id into null before
     * onChatSelected runs.
     */
    public static void onChatSelected$default(ChatViewModel chatViewModel, String id, int mask, Object obj) {
        if ((mask & 1) != 0) {
            id = null;
        }
        chatViewModel.onChatSelected(id);
    }

    public final void addUsersToGroup(List<String> newUserIds, String conversationId, final Function0<Unit> onSuccess, final Function0<Unit> onFailure) {
        Intrinsics.checkNotNullParameter(newUserIds, "newUserIds");
        Intrinsics.checkNotNullParameter(conversationId, "conversationId");
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        Intrinsics.checkNotNullParameter(onFailure, "onFailure");
        this.dustApi.addUsersToGroup(new AddUsersToGroupRequest(conversationId, newUserIds)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Success>() {
            @Override
            public void onSubscribe(Disposable d) {
                Intrinsics.checkNotNullParameter(d, "d");
            }

            @Override
            public void onSuccess(Success t) {
                // The loading indicator is hidden before either callback runs. A response whose
                // success flag is false goes to onFailure, the same as a transport error.
                Intrinsics.checkNotNullParameter(t, "t");
                ChatViewModel.access$getAndroidPort(ChatViewModel.this).hideLoading();
                if (t.getSuccess()) {
                    onSuccess.invoke();
                } else {
                    onFailure.invoke();
                }
            }

            @Override
            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                onFailure.invoke();
            }
        });
    }

    public final void search(String searchTerm) {
        Intrinsics.checkNotNullParameter(searchTerm, "searchTerm");
        this.searchSubject.accept(searchTerm);
    }

    public final MutableLiveData<String> getLiveData() {
        return this.liveData;
    }

    /**
     * The analytics event is recorded before the SMS invite is sent. id may be null when the call
     * comes through the $default bridge.
     */
    public final void onChatSelected(String id) {
        this.mixpanelRepository.trackInviteNonDustUser();
        this.androidPort.sendInviteSms(id);
    }

    /**
     * Turns on the auto-lock and read-receipt settings, then posts true to the LiveData that
     * addressBookRepository.getUserId returns.
     */
    public final void onAddressBookSynced(ContactsViewModel addressBookRepository) {
        Intrinsics.checkNotNullParameter(addressBookRepository, "addressBookRepository");
        this.preferences.setAutoLockEnabled(true);
        this.preferences.setReadReceipts(true);
        LiveDataUtils.postValue(addressBookRepository.getUserId(), true);
    }

    public final void navigateToChat(Chat chat) {
        Intrinsics.checkNotNullParameter(chat, "chat");
        this.navigationRepository.openChat(chat);
    }

    /**
     * Does nothing unless the read-receipts setting is on. When it is on, this view model and the
     * flag are passed to syncUseCases.
     */
    public final void updateNotifications(boolean removeNotifications) {
        if (this.preferences.isReadReceiptsEnabled()) {
            this.androidPort.syncUseCases(this, removeNotifications);
        }
    }

    public final void onLogout() {
        this.androidPort.shareInviteLink();
        this.mixpanelRepository.trackShareInvite();
    }

    public final void showChatDialog(Chat chat) {
        Intrinsics.checkNotNullParameter(chat, "chat");
        this.androidPort.openChat(chat);
    }

    /**
     * imageUrl is not null-checked, unlike username and userId.
     */
    public final void onUserSelected(String username, String imageUrl, String userId) {
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(userId, "id");
        this.androidPort.openChatWithUser(username, imageUrl, userId);
    }

    /**
     * Bit value 2 of mask marks the callback as omitted, so a mask of 2 calls loadChat(id, null).
     * id has no default, so bit 0 is ignored here.
     */
    public static void loadChat$default(ChatViewModel chatViewModel, String id, Function1 callback, int mask, Object obj) {
        if ((mask & 2) != 0) {
            callback = null;
        }
        chatViewModel.loadChat(id, callback);
    }

    /**
     * Sets the chat list loading state to true before asking the navigator to create the chat.
     * callback may be null.
     */
    public final void loadChat(String id, Function1<? super Chat, Unit> callback) {
        Intrinsics.checkNotNullParameter(id, "id");
        LiveDataUtils.postValue(this.chatListRepository.getLoadingState(), true);
        this.androidPort.createChatWithUser(id, callback);
    }

    /**
     * Uses the same loading-state step as loadChat, then hands all participant IDs to
     * createChatWithParticipants.
     */
    public final void createGroup(String[] participantIds, final Function1<? super Chat, Unit> callback) {
        Intrinsics.checkNotNullParameter(participantIds, "participantIds");
        LiveDataUtils.postValue(this.chatListRepository.getLoadingState(), true);
        this.androidPort.createChatWithParticipants(participantIds, callback);
    }

    /**
     * Bit 0 of mask marks mute as omitted, so a mask of 1 forces mute to true.
     */
    public static void setMuted$default(ChatViewModel chatViewModel, boolean mute, int mask, Object obj) {
        if ((mask & 1) != 0) {
            mute = true;
        }
        chatViewModel.setMuted(mute);
    }

    public final void setMuted(boolean mute) {
        this.androidPort.startSearch(mute);
    }

    public final void refresh() {
        this.androidPort.navigateToMain();
    }

    /**
     * Static accessors used by the anonymous SingleObserver in addUsersToGroup and by
     * SearchTermHandler.
     */
    public static final AppNavigator access$getAndroidPort(ChatViewModel chatViewModel) {
        return chatViewModel.androidPort;
    }

    public static final SearchStore access$getSearchContactsRepository(ChatViewModel chatViewModel) {
        return chatViewModel.searchContactsRepository;
    }
}
