/*
 * Loads, creates, updates and deletes accounts through the API port, and keeps the signed-in
 * account in AccountManager current. fetchAccount unwraps the response, records the account in an
 * in-memory map and decodes its bio and website. Profile writes end with AccountFetchTransformer,
 * which drops the write's reply and fetches the account again. sanitizeAccount then decodes the
 * fields and passes the account to saveAccount. Photo changes first upload the file through
 * MediaRepository and go on only with a non-empty returned URL.
 */
package app.chat;

import android.net.Uri;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.fenmetro.dust.model.Account;
import com.fenmetro.dust.model.Success;
import com.fenmetro.dust.model.UpdateAccountPhotoRequest;
import com.fenmetro.dust.model.UpdateAccountRequest;
import com.fenmetro.dust.network.DustApiPort;

import account.AccountManager;

import app.analytics.TextUtilsKt;

import kotlin.jvm.functions.Function1;

import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.SingleSource;

import kotlin.jvm.internal.Intrinsics;


import java.util.LinkedHashMap;
import java.util.Map;

public final class AccountRepository {
    private final DustApiPort apiPort;

    private final AccountManager accountStore;

    private final MediaRepository mediaRepository;

    /**
     * Only fetchAccount writes to this map, keyed by account id. Fetching the same id again
     * replaces the entry but keeps its first insertion position. Nothing here removes entries, and
     * accounts refetched by the update paths are not added.
     */
    private final Map<String, Account> accountCache = new LinkedHashMap();

    public AccountRepository(DustApiPort apiPort, AccountManager accountStore, MediaRepository mediaRepository) {
        Intrinsics.checkNotNullParameter(apiPort, "apiPort");
        Intrinsics.checkNotNullParameter(accountStore, "accountStore");
        Intrinsics.checkNotNullParameter(mediaRepository, "mediaRepository");
        this.apiPort = apiPort;
        this.accountStore = accountStore;
        this.mediaRepository = mediaRepository;
    }

    /**
     * These static helpers pass one value to a function object and cast its result, checking both
     * arguments with Intrinsics.checkNotNullParameter first.
     */
    private static final Single flatMapUpdateAccount(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        Intrinsics.checkNotNullParameter(value, "p0");
        return (Single)function.invoke(value);
    }

    private static final Account mapUpdateAccountResult(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        Intrinsics.checkNotNullParameter(value, "p0");
        return (Account)function.invoke(value);
    }

    /**
     * The filter's Boolean result is unboxed, so a null result would throw NullPointerException.
     */
    private static final boolean filterPhotoUrl(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        Intrinsics.checkNotNullParameter(value, "p0");
        return (Boolean)function.invoke(value);
    }

    private static final Single flatMapUploadPhoto(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        Intrinsics.checkNotNullParameter(value, "p0");
        return (Single)function.invoke(value);
    }

    private static final Account mapUploadedAccount(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        Intrinsics.checkNotNullParameter(value, "p0");
        return (Account)function.invoke(value);
    }

    /**
     * Static accessors used by the anonymous Function1 classes and AccountFetchTransformer, which
     * pass the repository in explicitly.
     */
    public static final DustApiPort getApiPort(AccountRepository repository) {
        return repository.apiPort;
    }

    /**
     * Exposes sanitizeAccount to those classes, so the account is also saved to AccountManager as
     * a side effect.
     */
    public static final Account prepareAccount(AccountRepository repository, Account account) {
        return repository.sanitizeAccount(account);
    }

    private static final Single flatMapAccountResponse(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        Intrinsics.checkNotNullParameter(value, "p0");
        return (Single)function.invoke(value);
    }

    private static final Account mapAccountResponse(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        Intrinsics.checkNotNullParameter(value, "p0");
        return (Account)function.invoke(value);
    }

    /**
     * Decodes bio and website in place with TextUtilsKt.base64Decode and leaves null fields null.
     * It returns the same Account instance it was given.
     */
    private final Account sanitizeAccount(Account account) {
        String bio = account.getBio();
        if (bio != null) {
            bio = TextUtilsKt.base64Decode(bio);
        }
        account.setBio(bio);
        String website = account.getWebsite();
        if (website != null) {
            website = TextUtilsKt.base64Decode(website);
        }
        account.setWebsite(website);
        // Saving runs after decoding, so saveAccount compares and stores the decoded values.
        saveAccount(account);
        return account;
    }

    private static final Account mapUpdatedAccount(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        Intrinsics.checkNotNullParameter(value, "p0");
        return (Account)function.invoke(value);
    }

    private static final boolean filterUploadUrl(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        Intrinsics.checkNotNullParameter(value, "p0");
        return (Boolean)function.invoke(value);
    }

    private static final Single flatMapUploadedUrl(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        Intrinsics.checkNotNullParameter(value, "p0");
        return (Single)function.invoke(value);
    }

    /**
     * Steps run in order: upload the file, keep the URL only if it is non-empty, send it as the
     * account photo, refetch the account, then decode and save it. An empty URL leaves the
     * filtered Maybe empty, and toSingle turns that into a NoSuchElementException, so no photo
     * request is sent.
     */
    public final Single uploadAccountPhoto(final String accountId, Uri filePath) {
        Intrinsics.checkNotNullParameter(accountId, "accountId");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        Single single = mediaRepository.upload(accountId, filePath);
        final Function1 nonEmptyPhotoFilter = NonEmptyPhotoFilter.INSTANCE;
        Single single1 = single.filter(o -> filterPhotoUrl(nonEmptyPhotoFilter, o)).toSingle();
        final Function1 function1 = new Function1() {
            public final Single uploadPhoto(String it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // The uploaded URL is the only value put into the photo request. accountId comes
                // from the enclosing method.
                return getApiPort(AccountRepository.this).updateAccountPhoto(new UpdateAccountPhotoRequest(it), accountId);
            }

            @Override
            public Object invoke(Object object) {
                return uploadPhoto((String)object);
            }
        };
        // AccountFetchTransformer discards the photo endpoint's reply and emits a freshly fetched
        // account instead.
        Single single2 = single1.flatMap(o -> flatMapUploadPhoto(function1, o)).compose(new AccountFetchTransformer(accountId));
        final Function1 function11 = new Function1() {
            public final Account prepare(Account account) {
                Intrinsics.checkNotNullParameter(account, "it");
                return prepareAccount(AccountRepository.this, account);
            }

            @Override
            public Object invoke(Object object) {
                return prepare((Account)object);
            }
        };
        // prepareAccount decodes and saves the account, so a successful upload also updates the
        // stored signed-in account.
        Single single3 = single2.map(o -> mapUploadedAccount(function11, o));
        Intrinsics.checkNotNullExpressionValue(single3, "map(...)");
        return single3;
    }

    /**
     * Passes straight through to the API. Unlike the update paths, the result is not refetched,
     * decoded or saved.
     */
    public final Single createAccount(String accountId, Account account) {
        Intrinsics.checkNotNullParameter(accountId, "accountId");
        Intrinsics.checkNotNullParameter(account, "account");
        return apiPort.createAccount(accountId, account);
    }

    /**
     * accountCache is not touched, so an entry fetched earlier for this id stays in it.
     */
    public final Single deleteAccount(String accountId) {
        Intrinsics.checkNotNullParameter(accountId, "accountId");
        return apiPort.deleteAccount(accountId);
    }

    /**
     * getAccount runs first, then AccountDataExtractor turns a response with null data into an
     * error, then the account is cached and its bio and website are decoded. This path does not
     * call saveAccount, so AccountManager stays unchanged.
     */
    public final Single fetchAccount(String accountId) {
        Intrinsics.checkNotNullParameter(accountId, "accountId");
        Single fetched = apiPort.getAccount(accountId);
        final Function1 accountDataExtractor = AccountDataExtractor.INSTANCE;
        Single single = fetched.flatMap(o -> flatMapAccountResponse(accountDataExtractor, o));
        final Function1 accountMapper = new Function1() {
            public final Account cacheAccount(Account account) {
                Intrinsics.checkNotNullParameter(account, "account");
                // The put comes before decoding, but the map holds this same object, so the cached
                // entry also ends up with the decoded bio and website.
                getAccountCache().put(account.getId(), account);
                String bio = account.getBio();
                if (bio != null) {
                    bio = TextUtilsKt.base64Decode(bio);
                }
                account.setBio(bio);
                String website = account.getWebsite();
                if (website != null) {
                    website = TextUtilsKt.base64Decode(website);
                }
                account.setWebsite(website);
                return account;
            }

            @Override
            public Object invoke(Object object) {
                return cacheAccount((Account)object);
            }
        };
        Single single1 = single.map(o -> mapAccountResponse(accountMapper, o));
        Intrinsics.checkNotNullExpressionValue(single1, "map(...)");
        return single1;
    }

    /**
     * Returns the map itself rather than a copy, so changes made by callers and by fetchAccount
     * are visible to each other.
     */
    public final Map<String, Account> getAccountCache() {
        return this.accountCache;
    }

    /**
     * Passes straight through to the API. Neither the cache nor AccountManager is changed here.
     */
    public final Single logout(String accountId, String deviceId) {
        Intrinsics.checkNotNullParameter(accountId, "accountId");
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        return apiPort.logout(accountId, deviceId);
    }

    /**
     * May set the phone on the caller's Account object itself. If the phone is blank and
     * FirebaseAuth has no current user, the account still reaches login with its phone unchanged.
     */
    public final void saveAccount(Account account) {
        Intrinsics.checkNotNullParameter(account, "account");
        // Returns without logging in when Intrinsics.areEqual matches the account against the store's current
        // live-data value.
        if (Intrinsics.areEqual(account, this.accountStore.getAccountLiveData().getValue())) {
            return;
        }
        String phone = account.getPhone();
        // Only a null phone, or a blank one, is replaced, and only when
        // FirebaseAuth has a current user. Otherwise the phone is left as it is.
        if (phone == null || kotlin.text.StringsKt.isBlank(phone)) {
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                account.setPhone(user.getPhoneNumber());
            }
        }
        this.accountStore.login(account);
    }

    /**
     * Sends the changes, then AccountFetchTransformer discards the reply and refetches, and the
     * result is decoded and saved. The emitted account is therefore the server's copy after the
     * update, not the request body.
     */
    public final Single updateAccount(String accountId, UpdateAccountRequest requestBody) {
        Intrinsics.checkNotNullParameter(accountId, "accountId");
        Intrinsics.checkNotNullParameter(requestBody, "requestBody");
        Single single = apiPort.updateAccount(requestBody, accountId).compose(new AccountFetchTransformer(accountId));
        final Function1 accountMapper = new Function1() {
            public final Account prepare(Account it) {
                Intrinsics.checkNotNullParameter(it, "it");
                return prepareAccount(AccountRepository.this, it);
            }

            @Override
            public Object invoke(Object object) {
                return prepare((Account)object);
            }
        };
        Single single1 = single.map(o -> mapUpdatedAccount(accountMapper, o));
        Intrinsics.checkNotNullExpressionValue(single1, "map(...)");
        return single1;
    }

    /**
     * The photo goes first and the field changes second. The file is uploaded, a non-empty URL is
     * sent as the photo, and requestBody is sent only after that Success arrives. If any step
     * fails, the chain ends before the later requests, so the fields are never updated without the
     * photo. The final account is refetched, decoded and saved.
     */
    public final Single updateAccountWithPhoto(final String accountId, final UpdateAccountRequest requestBody, Uri filePath) {
        Intrinsics.checkNotNullParameter(accountId, "accountId");
        Intrinsics.checkNotNullParameter(requestBody, "requestBody");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        Single single = mediaRepository.upload(accountId, filePath);
        final Function1 nonEmptyUploadFilter = NonEmptyUploadFilter.INSTANCE;
        Single single1 = single.filter(o -> filterUploadUrl(nonEmptyUploadFilter, o)).toSingle();
        final Function1 function1 = new Function1() {
            public final Single update(String it) {
                Intrinsics.checkNotNullParameter(it, "it");
                return getApiPort(AccountRepository.this).updateAccountPhoto(new UpdateAccountPhotoRequest(it), accountId);
            }

            @Override
            public Object invoke(Object object) {
                return update((String)object);
            }
        };
        Single andThenPhoto = single1.flatMap(o -> flatMapUploadedUrl(function1, o));
        final Function1 function11 = new Function1() {
            public final Single update(Success it) {
                Intrinsics.checkNotNullParameter(it, "it");
                return getApiPort(AccountRepository.this).updateAccount(requestBody, accountId);
            }

            @Override
            public Object invoke(Object object) {
                return update((Success)object);
            }
        };
        // The Success value only signals that the photo step finished. requestBody and accountId
        // come from the enclosing method.
        Single single2 = andThenPhoto.flatMap(o -> flatMapUpdateAccount(function11, o));
        Single refreshedAccount = single2.compose(new AccountFetchTransformer(accountId));
        final Function1 function12 = new Function1() {
            public final Account prepare(Account it) {
                Intrinsics.checkNotNullParameter(it, "it");
                return prepareAccount(AccountRepository.this, it);
            }

            @Override
            public Object invoke(Object object) {
                return prepare((Account)object);
            }
        };
        Single single3 = refreshedAccount.map(o -> mapUpdateAccountResult(function12, o));
        Intrinsics.checkNotNullExpressionValue(single3, "map(...)");
        return single3;
    }

    /** Replaces the upstream result with a fresh fetch of the account. */
    final class AccountFetchTransformer implements SingleTransformer {
        /**
         * The id to refetch, fixed at construction. Each repository method builds its own
         * transformer.
         */
        private final String accountId;

        public AccountFetchTransformer(String accountId) {
            Intrinsics.checkNotNullParameter(accountId, "accountId");
            this.accountId = accountId;
        }

        /**
         * The upstream value is not used beyond the null check. Its arrival only triggers
         * getAccount for the stored id.
         */
        private Single fetchAccountById(AccountRepository repository, AccountFetchTransformer transformer, Object it) {
            Intrinsics.checkNotNullParameter(repository, "this$0");
            Intrinsics.checkNotNullParameter(transformer, "this$1");
            Intrinsics.checkNotNullParameter(it, "it");
            return AccountRepository.getApiPort(repository).getAccount(transformer.accountId);
        }

        private Single flatMapFetchedAccount(Function1 function, Object value) {
            Intrinsics.checkNotNullParameter(function, "$tmp0");
            Intrinsics.checkNotNullParameter(value, "p0");
            return (Single)function.invoke(value);
        }

        /**
         * An upstream error passes through with no fetch. On success, the upstream value is
         * replaced by the result of getAccount, which AccountDataSingle then unwraps, so null data
         * fails the chain.
         */
        @Override
        public Single apply(Single upstream) {
            Intrinsics.checkNotNullParameter(upstream, "upstream");
            upstream = upstream.flatMap(o -> fetchAccountById(AccountRepository.this, AccountFetchTransformer.this, o));
            final Function1 accountDataSingle = AccountDataSingle.INSTANCE;
            Single single = upstream.flatMap(o -> flatMapFetchedAccount(accountDataSingle, o));
            Intrinsics.checkNotNullExpressionValue(single, "flatMap(...)");
            return single;
        }
    }
}
