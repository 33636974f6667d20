/*
 * Drives the blasts screens: it loads the main feed and per-user lists through BlastRepository,
 * sends text, image and reshared posts, and forwards delete, report, block and friend actions. The
 * list LiveData objects come straight from the repository, so this view model tracks only load
 * state in blastStates, the paging flags and a scroll target. Loads start from the cache in the
 * constructor, and the main feed reloads from the network each time the application's connection
 * status turns true. Successful text and image sends, and refreshes that return items, write 0 to
 * scrollPosition. onCleared detaches the forever observer on the connection status.
 */
package app.blasts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import account.AccountProvider;
import app.analytics.Logger;
import app.analytics.TextUtilsKt;
import app.chat.BlastRepository;
import app.chat.ContactsViewModel;
import app.chat.MediaRepository;
import app.chat.NavigationController;
import com.fenmetro.dust.data.repository.UrlRepository;
import com.fenmetro.dust.data.SettingsTabNavEvent;
import app.session.NetworkConnectionManager;
import app.ui.LiveDataUtils;

import com.fenmetro.dust.component.DustAndroidApp;
import com.fenmetro.dust.model.Account;
import com.fenmetro.dust.model.Blast;
import com.fenmetro.dust.model.Data;
import com.fenmetro.dust.model.SendBlastResponse;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * Holds the main feed and per-user blast lists taken from BlastRepository, plus a load state per
 * key in blastStates. The empty-string key is the main feed and a user id is a profile list. The
 * paging flags are plain fields, written from the Rx callbacks below.
 */
public final class BlastsViewModel extends ViewModel {
    /**
     * Guards loadNextPage. It is true from the moment a page request starts until that request's
     * onSuccess or onError runs, so only one next-page request is in flight at a time.
     */
    private boolean loadingMore;
    /**
     * Read once from the repository at construction. A response with fewer items than this counts
     * as the last page.
     */
    private final int pageSize;
    /**
     * Set by main-feed loads (loadBlasts, and loadNextPage with a null userId) when the response
     * held fewer than pageSize items.
     */
    private boolean reachedEnd;
    /**
     * Counterpart of reachedEnd for per-user lists, set by loadUserBlasts and by loadNextPage with
     * a userId. A single flag is shared by all users.
     */
    private boolean partialPage;
    private final AccountProvider session;
    /**
     * Starts with no value. The first setBlastState call creates the map, and later calls mutate
     * that same map in place.
     */
    private final MutableLiveData<Map<String, BlastState>> blastStates;
    /**
     * The LiveData instance the repository returns. List contents change when the repository
     * updates it, not through this class.
     */
    private final MutableLiveData<List<Blast>> blasts;
    /**
     * Per-user lists from the repository's getBlastsByUser, exposed through getMessages.
     */
    private final MutableLiveData<Map<String, List<Blast>>> messages;
    /**
     * Scroll target for the list UI. This class only ever writes 0 to it, after refreshes that
     * return items and after successful text or image sends.
     */
    private final MutableLiveData<Integer> scrollPosition;
    private final BlastRepository blastsRepository;
    private final NavigationController navigationRepository;
    private final UrlRepository urlRepository;
    private final NetworkConnectionManager networkConnection;
    private final ContactsViewModel contactsRepository;
    private final MediaRepository mediaRepository;
    /**
     * Connection status from the application object. RefreshOnUpdate treats each emitted value as
     * a non-null Boolean.
     */
    private final LiveData connectionStatus;
    /**
     * Kept as a field so that onCleared can remove the same observer instance that observeForever
     * registered.
     */
    private final FunctionObserver connectionObserver;

    public BlastsViewModel(
            BlastRepository blastsRepository,
                          NavigationController navigationRepository,
                          UrlRepository urlRepository,
                          NetworkConnectionManager networkConnection,
                          ContactsViewModel contactsRepository,
                          MediaRepository mediaRepository,
            DustAndroidApp application) {
        Intrinsics.checkNotNullParameter(blastsRepository, "blastsRepository");
        Intrinsics.checkNotNullParameter(navigationRepository, "navigationRepository");
        Intrinsics.checkNotNullParameter(urlRepository, "urlRepository");
        Intrinsics.checkNotNullParameter(networkConnection, "networkConnection");
        Intrinsics.checkNotNullParameter(contactsRepository, "contactsRepository");
        Intrinsics.checkNotNullParameter(mediaRepository, "mediaRepository");
        Intrinsics.checkNotNullParameter(application, "androidApp");
        this.blastsRepository = blastsRepository;
        this.navigationRepository = navigationRepository;
        this.urlRepository = urlRepository;
        this.networkConnection = networkConnection;
        this.contactsRepository = contactsRepository;
        this.mediaRepository = mediaRepository;
        // session, blasts, messages and pageSize are read from the repository once, here, rather
        // than created by this class.
        this.session = blastsRepository.getAccountStore();
        this.blasts = blastsRepository.getBlasts();
        this.messages = blastsRepository.getBlastsByUser();
        this.pageSize = blastsRepository.getPageSize();
        // Neither has a value yet. blastStates gets its map on the first setBlastState call.
        this.scrollPosition = new MutableLiveData<>();
        this.blastStates = new MutableLiveData<>();
        // No scheduler is set for the cache read. A non-empty cached feed marks the main feed
        // SUCCESS without waiting for a network load. An empty cache or an error leaves the state
        // untouched.
        blastsRepository.loadBlastsFromCache().subscribe(new SingleObserver<List<Blast>>() {
            @Override
            public void onSuccess(List<Blast> list) {
                Intrinsics.checkNotNullParameter(list, "t");
                if (!list.isEmpty()) {
                    BlastsViewModel.setBlastStateDefault(BlastsViewModel.this, BlastState.SUCCESS, null, 2, null);
                }
            }

            @Override
            public void onError(Throwable th) {
                Intrinsics.checkNotNullParameter(th, "e");
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                Intrinsics.checkNotNullParameter(disposable, "d");
            }
        });
        // observeForever delivers the current value at once if one is set. So a status that is
        // already true makes RefreshOnUpdate call loadBlasts(true) during construction.
        this.connectionStatus = application.getConnectionStatus();
        final RefreshOnUpdate refreshOnUpdate = new RefreshOnUpdate();
        this.connectionObserver = new FunctionObserver(refreshOnUpdate);
        this.connectionStatus.observeForever(this.connectionObserver);
    }

    @Override
    protected void onCleared() {
        // Without this removal, the application-level LiveData would keep this observer, and
        // through it this view model, and would go on calling loadBlasts after the view model is
        // cleared.
        this.connectionStatus.removeObserver(this.connectionObserver);
        super.onCleared();
    }

    /**
     * Builds and sends a text blast from the signed-in account; list is the URL metadata, or null
     * when the text has no URLs or the metadata fetch failed. Nothing is sent when either the
     * account or its id is missing.
     */
    private final void createTextBlast(String text, List list) {
        if (this.session.getAccount() == null || this.session.getAccountId() == null) {
            return;
        }
        // Both ids and both usernames come from the signed-in account. reshareBlast differs by
        // keeping the source blast's original blaster values.
        String uuid = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(uuid, "toString(...)");
        String blasterId = this.session.getAccountId();
        Intrinsics.checkNotNull(blasterId);
        String originalBlasterId = this.session.getAccountId();
        Intrinsics.checkNotNull(originalBlasterId);
        // These are two separate clock reads, so createdAt and updatedAt can differ by a
        // millisecond.
        long createdAt = System.currentTimeMillis();
        long updatedAt = System.currentTimeMillis();
        Account account2 = this.session.getAccount();
        Intrinsics.checkNotNull(account2);
        // The guard above checks only the account and its id. A null username makes checkNotNull
        // throw here.
        String blasterUsername = account2.getUsername();
        Intrinsics.checkNotNull(blasterUsername);
        Account account3 = this.session.getAccount();
        Intrinsics.checkNotNull(account3);
        String originalBlasterUsername = account3.getUsername();
        Intrinsics.checkNotNull(originalBlasterUsername);
        // Text posts pass null in the fourth slot, where sendImageBlast passes the resized image
        // path.
        Blast blast = new Blast(uuid, text, list, null, blasterId, originalBlasterId, false, createdAt, updatedAt, blasterUsername, null, originalBlasterUsername, null);
        // doOnSuccess runs TextBlastSentCallback, which writes 0 to scrollPosition. The terminal
        // success handler does nothing and a failure is only logged, so no state in this class
        // reflects a failed send.
        Single doOnSuccess = this.blastsRepository.sendBlast(blast);
        final TextBlastSentCallback callback = new TextBlastSentCallback();
        doOnSuccess.doOnSuccess(obj -> BlastsViewModel.createTextBlast$lambda$21(callback, obj)).subscribe(obj -> { }, e -> Logger.debug("Failed to send blast: " + e));
    }

    /**
     * Chooses the key from bit 2 of i: when the bit is set, userId is replaced by the empty
     * string, the main-feed key. Every call in this class passes i = 2 with a null userId, e.g.
     * (model, SUCCESS, null, 2, null) becomes setBlastState(SUCCESS, ""). obj is not read.
     */
    public static void setBlastStateDefault(BlastsViewModel model, BlastState blastState, String userId, int i, Object obj) {
        model.setBlastState(blastState, (i & 2) != 0 ? "" : userId);
    }

    /**
     * Static reader of networkConnection, used by the error handler in loadBlasts.
     */
    public static final NetworkConnectionManager access$getNetworkConnection(BlastsViewModel model) {
        return model.networkConnection;
    }

    /**
     * Static entry to the private createTextBlast, used by MetadataCallback once metadata arrives.
     */
    public static final void createTextBlastFor(BlastsViewModel model, String text, List list) {
        model.createTextBlast(text, list);
    }

    /**
     * Hands the send response to the callback. It is the doOnSuccess action in createTextBlast.
     */
    private static final void createTextBlast$lambda$21(final Function1 function, final Object obj) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(obj);
    }

    /**
     * Success action for text sends: it resets the list scroll to the top. The response itself is
     * not read.
     */
    final class TextBlastSentCallback extends Lambda<Unit> implements Function1<SendBlastResponse, Unit> {
        TextBlastSentCallback() {
            super(1);
        }

        public final void handleResponse(SendBlastResponse response) {
            LiveDataUtils.setValue(BlastsViewModel.this.getScrollPosition(), 0);
        }

        @Override
        public Unit invoke(SendBlastResponse sendBlastResponse) {
            handleResponse(sendBlastResponse);
            return Unit.INSTANCE;
        }
    }

    /**
     * Hands the send response to the callback. It is the doOnSuccess action in sendImageBlast.
     */
    private static final void imageBlast$lambda$23(final Function1 function, final Object obj) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(obj);
    }

    /**
     * Success action for image sends. It behaves the same as TextBlastSentCallback.
     */
    final class ImageBlastSentCallback extends Lambda<Unit> implements Function1<SendBlastResponse, Unit> {
        ImageBlastSentCallback() {
            super(1);
        }

        public final void handleResponse(SendBlastResponse response) {
            LiveDataUtils.setValue(BlastsViewModel.this.getScrollPosition(), 0);
        }

        @Override
        public Unit invoke(SendBlastResponse sendBlastResponse) {
            handleResponse(sendBlastResponse);
            return Unit.INSTANCE;
        }
    }

    /**
     * Hands the fetched URL metadata list to MetadataCallback. It is the doOnSuccess action in
     * sendTextBlast.
     */
    private static final void sendTextBlast$lambda$25(final Function1 function, final Object obj) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(obj);
    }

    /**
     * Success action of the URL metadata fetch. postText holds the text after sendTextBlast may
     * have lowercased its first letter, and the error path in sendTextBlast reads postText as
     * well, so both outcomes post the same text.
     */
    final class MetadataCallback extends Lambda<Unit> implements Function1<List, Unit> {
        final String postText;

        MetadataCallback(final String text) {
            super(1);
            this.postText = text;
        }

        public final void handleMetadata(List list) {
            BlastsViewModel.createTextBlastFor(BlastsViewModel.this, this.postText, list);
        }

        @Override
        public Unit invoke(List list) {
            handleMetadata(list);
            return Unit.INSTANCE;
        }
    }

    public final boolean getLoadingMore() {
        return this.loadingMore;
    }

    public final MediaRepository getMediaRepository() {
        return this.mediaRepository;
    }

    /**
     * Loads one more page: of the main feed when userId is null, otherwise of that user's list.
     * Nothing happens while a page load is running or when userId equals the signed-in account id,
     * which also covers a null userId while no account id is set. reachedEnd and partialPage are
     * not checked here, and blastStates is not touched.
     */
    public final void loadNextPage(String userId) {
        if (!this.loadingMore && !Intrinsics.areEqual(userId, this.session.getAccountId())) {
            Logger.debug("Loading next page, userId: " + userId);
            // Set before subscribing. Both onSuccess and onError clear it, so the flag stays true
            // until one of them runs.
            this.loadingMore = true;
            if (userId != null) {
                this.blastsRepository.fetchUserBlasts(userId, false).subscribe(new SingleObserver<Data>() {
                    @Override
                    public void onSuccess(Data t) {
                        Intrinsics.checkNotNullParameter(t, "t");
                        // Example with pageSize 20: 7 items sets partialPage to true and 20 items
                        // sets it to false. This per-user path writes partialPage, not reachedEnd.
                        BlastsViewModel.this.setPartialPage(t.getData().size() < BlastsViewModel.this.getPageSize());
                        BlastsViewModel.this.setLoadingMore(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Intrinsics.checkNotNullParameter(e, "e");
                        BlastsViewModel.this.setLoadingMore(false);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        Intrinsics.checkNotNullParameter(d, "d");
                    }
                });
            } else {
                this.blastsRepository.fetchBlasts(false).subscribe(new SingleObserver<Data>() {
                    @Override
                    public void onSuccess(Data t) {
                        Intrinsics.checkNotNullParameter(t, "t");
                        // The main-feed path writes reachedEnd instead, with the same item-count
                        // test.
                        BlastsViewModel.this.setReachedEnd(t.getData().size() < BlastsViewModel.this.getPageSize());
                        BlastsViewModel.this.setLoadingMore(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Intrinsics.checkNotNullParameter(e, "e");
                        BlastsViewModel.this.setLoadingMore(false);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        Intrinsics.checkNotNullParameter(d, "d");
                    }
                });
            }
        }
    }

    public final int getPageSize() {
        return this.pageSize;
    }

    public final MutableLiveData<Integer> getScrollPosition() {
        return this.scrollPosition;
    }

    public final MutableLiveData<Map<String, List<Blast>>> getMessages() {
        return this.messages;
    }

    public final boolean getPartialPage() {
        return this.partialPage;
    }

    public final void navigateToStart() {
        this.navigationRepository.navigate(SettingsTabNavEvent.INSTANCE);
    }

    /**
     * The URL is parsed as given, with no scheme added.
     */
    public final void openLink(final Context context, final String url) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(url, "url");
        try {
            // Any failure, such as ActivityNotFoundException, is logged and swallowed.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Logger.debug("Failed to open link", e);
        }
    }

    /**
     * The result of deleteBlast2 is subscribed with no handlers, and no state in this view model
     * changes here.
     */
    public final void deleteBlast(String blastId) {
        Intrinsics.checkNotNullParameter(blastId, "blastId");
        this.blastsRepository.deleteBlast2(blastId).subscribe();
    }

    /**
     * imageUrl is a local file path. It is wrapped as a file Uri and resized by MediaRepository,
     * and the resized Uri's path becomes the blast's media reference, with null text and metadata.
     * The method returns early when there is no account or account id.
     */
    public final void sendImageBlast(final String imageUrl) {
        Intrinsics.checkNotNullParameter(imageUrl, "imageUrl");
        if (this.session.getAccount() == null || this.session.getAccountId() == null) {
            return;
        }
        Uri uriFromFile = Uri.fromFile(new File(imageUrl));
        Intrinsics.checkNotNullExpressionValue(uriFromFile, "fromFile(...)");
        Uri uriResizeImage = this.mediaRepository.resizeImage(uriFromFile);
        String uuid = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(uuid, "toString(...)");
        String path = uriResizeImage.getPath();
        String blasterId = this.session.getAccountId();
        Intrinsics.checkNotNull(blasterId);
        String originalBlasterId = this.session.getAccountId();
        Intrinsics.checkNotNull(originalBlasterId);
        long createdAt = System.currentTimeMillis();
        long updatedAt = System.currentTimeMillis();
        Account account = this.session.getAccount();
        Intrinsics.checkNotNull(account);
        String blasterUsername = account.getUsername();
        Intrinsics.checkNotNull(blasterUsername);
        Account account2 = this.session.getAccount();
        Intrinsics.checkNotNull(account2);
        String originalBlasterUsername = account2.getUsername();
        Intrinsics.checkNotNull(originalBlasterUsername);
        Blast blast = new Blast(uuid, null, null, path, blasterId, originalBlasterId, false, createdAt, updatedAt, blasterUsername, null, originalBlasterUsername, null);
        // As in createTextBlast, only a success resets the scroll; a failure is only logged.
        Single doOnSuccess = this.blastsRepository.sendImageBlast(blast);
        final ImageBlastSentCallback callback = new ImageBlastSentCallback();
        doOnSuccess.doOnSuccess(obj -> BlastsViewModel.imageBlast$lambda$23(callback, obj)).subscribe(obj -> { }, e -> Logger.debug("Failed to send image blast: " + e));
    }

    /**
     * Builds a copy that keeps the source blast's id, text, media reference, reported flag and
     * original blaster id and username. It names the signed-in account as blaster and drops the
     * URL metadata. Both timestamps move one millisecond later, e.g. createdAt 1000 becomes 1001.
     * The send result has no handlers.
     */
    public final void reshareBlast(Blast blast) {
        Intrinsics.checkNotNullParameter(blast, "blast");
        if (this.session.getAccount() == null || this.session.getAccountId() == null) {
            return;
        }
        String id = blast.getId();
        String text = blast.getText();
        String mediaRef = blast.getMediaRef();
        String blasterId = this.session.getAccountId();
        Intrinsics.checkNotNull(blasterId);
        String originalBlasterId = blast.getOriginalBlasterId();
        boolean reported = blast.isReported();
        long createdAt = blast.getCreatedAt() + 1L;
        long updatedAt = 1L + blast.getUpdatedAt();
        Account account = this.session.getAccount();
        Intrinsics.checkNotNull(account);
        String blasterUsername = account.getUsername();
        Intrinsics.checkNotNull(blasterUsername);
        String originalBlasterUsername = blast.getOriginalBlasterUsername();
        Blast reshared = new Blast(id, text, null, mediaRef, blasterId, originalBlasterId, reported, createdAt, updatedAt, blasterUsername, null, originalBlasterUsername, null);
        this.blastsRepository.reblast(reshared).subscribe();
    }

    public final void sendTextBlast(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        // Text without URLs is posted at once with null metadata. Otherwise the post is created
        // after the metadata fetch, with null metadata if the fetch fails.
        List listExtractUrls = TextUtilsKt.extractUrls(text);
        if (listExtractUrls.isEmpty()) {
            createTextBlast(text, null);
            return;
        }
        // A capitalized URL prefix gets its leading letter lowercased
        if (text.startsWith("Www.") || text.startsWith("Https://") || text.startsWith("Http://")) {
            // Only the first character changes, e.g. a leading "H" becomes "h". The URLs were
            // already extracted from the unchanged text, so only the posted text is affected.
            text = Character.toLowerCase(StringsKt.first(text)) + text.substring(1);
        }
        Single singleSourceFetchMetadataForUrls = this.urlRepository.fetchUrlMetadata(listExtractUrls);
        final MetadataCallback callback = new MetadataCallback(text);
        // doOnSuccess sits before observeOn, so MetadataCallback, and the post it sends, run on
        // the thread the fetch emits on. Only the empty success handler and the error handler move
        // to the main thread.
        singleSourceFetchMetadataForUrls.doOnSuccess(obj -> BlastsViewModel.sendTextBlast$lambda$25(callback, obj)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(obj -> { }, e -> createTextBlast(callback.postText, null));
    }

    public final void setReachedEnd(boolean reachedEnd) {
        this.reachedEnd = reachedEnd;
    }

    public final void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public final void setPartialPage(boolean partialPage) {
        this.partialPage = partialPage;
    }

    /**
     * Puts blastState under id in the existing map, or in a new LinkedHashMap on first use, then
     * hands the same map back to blastStates. Because the map object is reused, observers that
     * hold an earlier value see it change as well.
     */
    public final void setBlastState(BlastState blastState, String id) {
        Intrinsics.checkNotNullParameter(blastState, "blastState");
        Intrinsics.checkNotNullParameter(id, "id");
        Map<String, BlastState> value = this.blastStates.getValue();
        if (value == null) {
            value = new LinkedHashMap<>();
        }
        value.put(id, blastState);
        LiveDataUtils.setValue(this.blastStates, value);
    }

    public final void removeContact(String userId) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        this.contactsRepository.toggleFriend(userId);
    }

    /**
     * Removes the blast only through removeBlastLocally, with no deleteBlast2 call, and then calls
     * toggleBlock for the given user.
     */
    public final void deleteBlastForUser(String userId, String blastId) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(blastId, "blastId");
        this.blastsRepository.removeBlastLocally(blastId);
        this.contactsRepository.toggleBlock(userId);
    }

    /**
     * The result is subscribed with no handlers, so nothing in this class changes on success or
     * failure.
     */
    public final void reportBlast(String blastId) {
        Intrinsics.checkNotNullParameter(blastId, "blastId");
        this.blastsRepository.reportBlast(blastId).subscribe();
    }

    public final AccountProvider getSession() {
        return this.session;
    }

    public final MutableLiveData<List<Blast>> getBlasts() {
        return this.blasts;
    }

    /**
     * Connection-status handler. Each true value reloads the main feed with refresh set, false is
     * ignored, and a null value makes checkNotNull throw.
     */
    final class RefreshOnUpdate extends Lambda<Unit> implements Function1<Boolean, Unit> {
        RefreshOnUpdate() {
            super(1);
        }

        public final void handleUpdate(Boolean bool) {
            Intrinsics.checkNotNull(bool);
            if (bool.booleanValue()) {
                BlastsViewModel.this.loadBlasts(true);
            }
        }

        @Override
        public Unit invoke(Boolean bool) {
            handleUpdate(bool);
            return Unit.INSTANCE;
        }
    }

    /**
     * Marks the main feed LOADING, then fetches it. On success, reachedEnd is set from the item
     * count. An empty result sets EMPTY and returns before any scroll reset; a non-empty one sets
     * SUCCESS and, on a refresh, scrolls to the top. On error the state becomes ERROR, and the
     * failure is logged as an error only while a connection is reported, so offline failures stay
     * out of the error log.
     */
    public final void loadBlasts(final boolean refresh) {
        setBlastStateDefault(this, BlastState.LOADING, null, 2, null);
        this.blastsRepository.fetchBlasts(refresh).subscribe(new SingleObserver<Data>() {
            @Override
            public void onSuccess(Data t) {
                Intrinsics.checkNotNullParameter(t, "t");
                BlastsViewModel.this.setReachedEnd(t.getData().size() < BlastsViewModel.this.getPageSize());
                if (t.getData().isEmpty()) {
                    BlastsViewModel.setBlastStateDefault(BlastsViewModel.this, BlastsViewModel.BlastState.EMPTY, null, 2, null);
                    return;
                }
                BlastsViewModel.setBlastStateDefault(BlastsViewModel.this, BlastsViewModel.BlastState.SUCCESS, null, 2, null);
                if (refresh) {
                    LiveDataUtils.setValue(BlastsViewModel.this.getScrollPosition(), 0);
                }
            }

            @Override
            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                BlastsViewModel.setBlastStateDefault(BlastsViewModel.this, BlastsViewModel.BlastState.ERROR, null, 2, null);
                if (BlastsViewModel.access$getNetworkConnection(BlastsViewModel.this).isConnected()) {
                    Logger.error(new Exception("Failed to get blasts: " + e));
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                Intrinsics.checkNotNullParameter(d, "d");
            }
        });
    }

    /**
     * Marks the user's list LOADING and reads the cached list. For any user other than the
     * signed-in one, it also fetches from the network. Both sources write the same state key
     * independently, so whichever callback runs last sets the final state. For example, a
     * non-empty cache sets SUCCESS and a later empty network result replaces it with EMPTY.
     */
    public final void loadUserBlasts(final String userId, final boolean refresh) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        setBlastState(BlastState.LOADING, userId);
        this.blastsRepository.loadUserBlastsFromCache(userId).subscribe(new SingleObserver<List<Blast>>() {
            @Override
            public void onSuccess(List<Blast> t) {
                Intrinsics.checkNotNullParameter(t, "t");
                // An empty cache leaves the state at LOADING; the list view then shows EMPTY from
                // the empty list. A cache error sets ERROR for the signed-in user, who gets no
                // remote fetch.
                if (!t.isEmpty()) {
                    BlastsViewModel.this.setBlastState(BlastsViewModel.BlastState.SUCCESS, userId);
                }
            }

            @Override
            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                if (Intrinsics.areEqual(userId, BlastsViewModel.this.getSession().getAccountId())) {
                    BlastsViewModel.this.setBlastState(BlastsViewModel.BlastState.ERROR, userId);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                Intrinsics.checkNotNullParameter(d, "d");
            }
        });
        // The signed-in user's own blasts are not fetched remotely here
        if (Intrinsics.areEqual(userId, this.session.getAccountId())) {
            return;
        }
        this.blastsRepository.fetchUserBlasts(userId, refresh).subscribe(new SingleObserver<Data>() {
            @Override
            public void onSuccess(Data t) {
                Intrinsics.checkNotNullParameter(t, "t");
                // Sets the shared partialPage flag, e.g. pageSize 20 with 5 items gives true.
                BlastsViewModel.this.setPartialPage(t.getData().size() < BlastsViewModel.this.getPageSize());
                if (t.getData().isEmpty()) {
                    BlastsViewModel.this.setBlastState(BlastsViewModel.BlastState.EMPTY, userId);
                    return;
                }
                BlastsViewModel.this.setBlastState(BlastsViewModel.BlastState.SUCCESS, userId);
                if (refresh) {
                    LiveDataUtils.setValue(BlastsViewModel.this.getScrollPosition(), 0);
                }
            }

            @Override
            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                // Replaces whatever state the cache callback set earlier.
                BlastsViewModel.this.setBlastState(BlastsViewModel.BlastState.ERROR, userId);
            }

            @Override
            public void onSubscribe(Disposable d) {
                Intrinsics.checkNotNullParameter(d, "d");
            }
        });
    }

    public final MutableLiveData<Map<String, BlastState>> getBlastStates() {
        return this.blastStates;
    }

    public final ContactsViewModel getContactsRepository() {
        return this.contactsRepository;
    }

    public final boolean getReachedEnd() {
        return this.reachedEnd;
    }

    /**
     * LOADING while a load runs, EMPTY when the server returned no items, SUCCESS when a cached or
     * server list has items, ERROR on a failed load. The cache paths never set EMPTY.
     */
    public enum BlastState {
        LOADING,
        EMPTY,
        SUCCESS,
        ERROR
    }
}
