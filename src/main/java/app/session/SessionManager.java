/*
 * Coordinates a session across Firebase auth, the account repository, end-to-end encryption setup,
 * the socket and local storage. Sign-in is one RxJava chain: Firebase token, optional server
 * account fetch, optional push-token registration, then E2EE initialization, with the outcome
 * handed to AccountLaunchCallback, which also clears signingIn. Sign-out, account deletion and the
 * server's deleted-user event all end in clearLocalData, which wipes preferences, session,
 * repositories and finally the stored account. Profile and photo updates share one observer that
 * writes loadingState.
 */
package app.session;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import account.AccountManager;
import account.SessionTimeout;

import app.analytics.ActivityNavigator;
import app.analytics.AppSettings;
import app.analytics.DialogHelper;
import app.analytics.Logger;
import com.fenmetro.dust.utils.CountryListHelper;
import app.analytics.PreferenceStore;
import app.analytics.TextUtilsKt;
import app.analytics.ThreadUtils;
import app.base.BaseActivity;
import app.chat.AccountRepository;
import app.chat.ChatRepository;
import app.chat.AnalyticsTracker;
import app.chat.CompositeRepositoryClearer;
import app.chat.MediaRepository;
import app.e2ee.E2eeManager;
import app.ui.ActivityResultHelper;
import app.ui.Base64Codec;
import app.ui.LiveDataUtils;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.messaging.FirebaseMessaging;
import com.fenmetro.dust.component.DustAndroidApp;
import com.fenmetro.dust.data.manager.DeviceManager;
import com.fenmetro.dust.model.Account;
import com.fenmetro.dust.model.Onboarder;
import com.fenmetro.dust.model.SessionIdentifier;
import com.fenmetro.dust.model.Success;
import com.fenmetro.dust.model.UpdateAccountRequest;
import com.fenmetro.dust.network.DustApiPortKt;
import com.fenmetro.dust.network.SocketPort;
import com.fenmetro.dust.ui.LauncherActivity;
import com.fenmetro.dust.ui.main.MainActivity;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Central manager for the user session: sign-in, sign-out, account creation,
 * profile updates and deletion.
 */
public final class SessionManager {
    /**
     * The collaborators are public, non-final fields that the constructor leaves unset; they must
     * be assigned before use, because the getters below throw while their field is still null.
     */
    @NotNull
    public PreferenceStore sharedPrefs;

    @NotNull
    public AppSettings sharedPreferencesPort;

    @NotNull
    public AccountManager accountStore;

    @NotNull
    public Context context;

    @NotNull
    public SessionTimeout tokenStore;

    @NotNull
    public SocketPort socketPort;

    @NotNull
    public FirebaseAuthManager firebaseManager;

    @NotNull
    public CompositeRepositoryClearer masterRepository;

    @NotNull
    public E2eeManager e2EeManager;

    @NotNull
    public AnalyticsTracker mixpanel;

    @NotNull
    public AccountRepository dustUserAccountRepository;

    @NotNull
    public DustAndroidApp dustAndroidApp;

    @NotNull
    public MediaRepository mediaRepository;

    @NotNull
    public ChatRepository dustMessagesRepository;

    @NotNull
    public DeviceManager deviceManager;

    @NotNull
    public ChatViewModel useCases;

    /**
     * Onboarding input kept between screens; signInWithFirebase replaces it with an instance that
     * holds only the email.
     */
    private Onboarder onboarder;

    /**
     * Guards signInAndLaunch against overlapping runs: it is set to true when a chain starts and
     * reset only through setSigningIn. Volatile makes a write from one thread visible to reads on
     * another.
     */
    private volatile boolean signingIn;

    /**
     * Raw MutableLiveData; this class only ever writes Boolean values into it.
     */
    private final MutableLiveData loadingState = new MutableLiveData();

    public SessionManager() {
        final SessionManager sessionManager = this;
        // The handler fires only when the deleted-user stream completes, not on emitted items; it
        // then runs logout, which wipes local state and opens the launcher.
        DustApiPortKt.deletedUserEvent().doOnComplete(() -> onDeletedUser(sessionManager))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Shared observer for profile and photo updates: loading state is FALSE while the request runs
     * and TRUE after success or error. An error is also shown to the user on the current screen.
     */
    private final SingleObserver createAccountObserver() {
        return new SingleObserver() {
            public void onAccountLoaded(@NotNull Account account) {
                Intrinsics.checkNotNullParameter(account, "account");
                LiveDataUtils.setValue(SessionManager.this.getLoadingState(), Boolean.TRUE);
            }

            @Override
            public void onError(@NotNull Throwable error) {
                Intrinsics.checkNotNullParameter(error, "e");
                DialogHelper.showSnackbar(SessionManager.this.dustAndroidApp.getCurrentActivity(), "Failed to update profile, try again");
                LiveDataUtils.setValue(SessionManager.this.getLoadingState(), Boolean.TRUE);
            }

            @Override
            public void onSubscribe(@NotNull Disposable d) {
                Intrinsics.checkNotNullParameter(d, "d");
                LiveDataUtils.setValue(SessionManager.this.getLoadingState(), Boolean.FALSE);
            }

            @Override
            public void onSuccess(Object value) {
                onAccountLoaded((Account) value);
            }
        };
    }

    /**
     * Bit flags select default arguments: 2 nulls onError, 4 nulls onSuccess, 8 nulls onNewSignIn,
     * and 0x10 forces checkLoggedIn to true; marker is ignored. For example, signInWithFirebase
     * passes mask 20 (4 + 16), so onSuccess becomes null and checkLoggedIn becomes true even
     * though false was passed.
     */
    public static void signInAndLaunch$default(SessionManager sessionManager, Activity activity,
            Function1<? super String, Unit> onError, Function0<Unit> onSuccess, Function0<Unit> onNewSignIn,
            boolean checkLoggedIn, int mask, Object marker) {
        sessionManager.signInAndLaunch(activity, (mask & 2) != 0 ? null : onError, (mask & 4) != 0 ? null : onSuccess,
                (mask & 8) != 0 ? null : onNewSignIn, (mask & 0x10) != 0 ? true : checkLoggedIn);
    }

    /**
     * Adapts a Kotlin function to an RxJava flatMap mapper; the cast requires the function to
     * return a SingleSource.
     */
    private static final SingleSource mapToAccountCheck(Function1 mapper, Object value) {
        return (SingleSource) mapper.invoke(value);
    }

    /**
     * This is the map step after the account check. The value is either an Account fetched from
     * the server, which is saved locally, or Boolean TRUE, which is skipped. With checkLoggedIn
     * set and the store reporting a login, registerPushToken starts asynchronously, and the chain
     * moves on to E2EE initialization with Unit without waiting for it.
     */
    private static final Unit onFirebaseAccountReady(SessionManager sessionManager, boolean checkLoggedIn, Activity activity, Object result) {
        Intrinsics.checkNotNullParameter(result, "it");
        if (result instanceof Account) {
            sessionManager.getDustUserAccountRepository().saveAccount((Account) result);
        }
        if (sessionManager.getAccountStore().isLoggedIn() && checkLoggedIn) {
            sessionManager.registerPushToken(activity);
        }
        return Unit.INSTANCE;
    }

    private static final SingleSource mapToSessionSingle(Function1 mapper, Object value) {
        return (SingleSource) mapper.invoke(value);
    }

    /**
     * Clears the stored username and id preferences first, then asks the server to log this
     * account out for this device UUID. A true success flag continues to signOut for the Firebase
     * sign-out and the local wipe. A false flag or an error hides progress, shows a snackbar and
     * re-enables the button. Without an account id, no request is made.
     */
    private final void verifyAccount(final BaseActivity baseActivity, final View view) {
        final String deviceUuid = getDeviceManager().getDeviceUuid();
        getSharedPrefs().remove("loggedInAccountUsername");
        getSharedPrefs().remove("loggedInAccountId");
        String accountId = getAccountStore().getAccountId();
        if (accountId != null) {
            // There is no observeOn here, so these callbacks run on the io scheduler, and
            // showMessageAndEnable posts the button change to the UI thread.
            getDustUserAccountRepository().logout(accountId, deviceUuid).subscribeOn(Schedulers.io()).subscribe(new SingleObserver() {
                public void onLogoutResult(@NotNull Success success) {
                    Intrinsics.checkNotNullParameter(success, "t");
                    if (success.getSuccess()) {
                        SessionManager.this.signOut(baseActivity);
                    } else {
                        SessionManager.this.showMessageAndEnable(baseActivity, view, "Failed to logout, try again");
                    }
                }

                @Override
                public void onError(@NotNull Throwable error) {
                    Intrinsics.checkNotNullParameter(error, "e");
                    // String.valueOf turns a null message into the text "null".
                    SessionManager.this.showMessageAndEnable(baseActivity, view, String.valueOf(error.getMessage()));
                }

                @Override
                public void onSubscribe(@NotNull Disposable d) {
                    Intrinsics.checkNotNullParameter(d, "d");
                }

                @Override
                public void onSuccess(Object value) {
                    onLogoutResult((Success) value);
                }
            });
        }
    }

    /**
     * Positive button of the logout dialog. The progress shown here is hidden later by either
     * signOut or showMessageAndEnable.
     */
    private static final void onSignOutConfirmed(BaseActivity baseActivity, SessionManager sessionManager, View view, DialogInterface dialogInterface, int which) {
        DialogHelper.INSTANCE.showProgress(baseActivity);
        sessionManager.verifyAccount(baseActivity, view);
    }

    /**
     * Cancel restores the button that showLogoutConfirmation disabled.
     */
    private static final void onSignOutCancelled(View view, DialogInterface dialogInterface, int which) {
        view.setEnabled(true);
    }

    /**
     * MainActivity is skipped. From any other activity, token registration ends by opening the
     * home screen and finishing that activity.
     */
    private final void registerPushToken(Activity activity) {
        if (activity instanceof MainActivity) {
            return;
        }
        final SessionManager sessionManager = this;
        // The token request is asynchronous; navigation happens in the completion listener, not in
        // this method.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> onPushTokenComplete(sessionManager, activity, task));
    }

    /**
     * The home screen opens whether or not the token was obtained. A failed token is only logged, and
     * no device info is uploaded.
     */
    private static final void onPushTokenComplete(SessionManager sessionManager, Activity activity, Task task) {
        Intrinsics.checkNotNullParameter(task, "task");
        if (task.isSuccessful()) {
            DeviceManager deviceManager = sessionManager.getDeviceManager();
            Object result = task.getResult();
            Intrinsics.checkNotNullExpressionValue(result, "getResult(...)");
            // The task result is cast to String, the registration token that getToken yields.
            deviceManager.uploadDeviceInfo((String) result);
        } else {
            Logger.logError(new Exception("Failed to get firebase token", task.getException()));
        }
        ActivityNavigator.INSTANCE.navigateToMain(activity, false);
        // Finishing after navigateToMain removes the current activity from the back stack, so Back
        // does not return to it.
        activity.finish();
    }

    private static final void acceptConsumer(Function1 consumer, Object value) {
        consumer.invoke(value);
    }

    private static final SingleSource mapToAccountCreation(Function1 mapper, Object value) {
        return (SingleSource) mapper.invoke(value);
    }

    /**
     * Handler for the deleted-user stream subscribed in the constructor.
     */
    private static final void onDeletedUser(SessionManager sessionManager) {
        sessionManager.logout();
    }

    /**
     * This is static and package-visible, so AccountLaunchCallback can clear the private flag
     * after each sign-in result.
     */
    public static final void setSigningIn(SessionManager sessionManager, boolean signingIn) {
        sessionManager.signingIn = signingIn;
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(...) where a thrown
        // value is required.
        throw (T) thrown;
    }

    private final void logout() {
        // The whole teardown, including the activity start, is forced onto the main thread,
        // whatever thread triggered it.
        ThreadUtils.runOnMainThread(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                perform();
                return Unit.INSTANCE;
            }

            public final void perform() {
                SessionManager.this.getMixpanel().trackSearch();
                FirebaseAuth.getInstance().signOut();
                SessionManager.this.getE2EeManager().clearStoredBundles();
                SessionManager.this.getDustMessagesRepository().clear();
                SessionManager.this.clearLocalData();
                // The launcher is started from the stored Context; Android requires
                // FLAG_ACTIVITY_NEW_TASK when that context is not an Activity.
                Intent intent = new Intent(SessionManager.this.getContext(), LauncherActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SessionManager.this.getContext().startActivity(intent);
            }
        });
    }

    /**
     * Shared tail of signOut and logout. The account id is read to build the dynamic-link key
     * before clearAccount, which runs last. If clearAccount ran earlier, the key could become
     * "null.dynamicLink" and the real entry would remain. The steps in between drop the auth
     * token, disconnect the socket, clear the session, repositories and key bundle, and turn
     * auto-lock off.
     */
    private final void clearLocalData() {
        getSharedPrefs().putBoolean("parsedContacts", false);
        getSharedPrefs().remove(getAccountStore().getAccountId() + ".dynamicLink");
        getSharedPreferencesPort().setAutoLockEnabled(false);
        getSharedPreferencesPort().setToken(null);
        getSocketPort().disconnect();
        getTokenStore().clearSession();
        getMasterRepository().clear();
        getMixpanel().trackSessionStart();
        getE2EeManager().clearKeyBundle();
        getAccountStore().clearAccount();
    }

    /**
     * Builds the server Account from onboarding input. The id comes from the account store, not
     * the onboarder, and must already be set or checkNotNull throws. The phone is formatted for
     * its country, then passed through Base64Codec decode and encode. The email goes through
     * decode and encode only when decoding returns bytes, and otherwise stays null.
     */
    private final Account buildAccount(Onboarder onboarder) {
        String phoneNumber = onboarder.getPhoneNumber();
        String encodedEmail = null;
        String encodedPhone = phoneNumber != null ? Base64Codec.encode(Base64Codec.decode(CountryListHelper.INSTANCE.formatPhoneNumber(getContext(), phoneNumber))) : null;
        String accountId = getAccountStore().getAccountId();
        Intrinsics.checkNotNull(accountId);
        String email = onboarder.getEmail();
        if (email != null) {
            byte[] emailBytes = Base64Codec.decode(email);
            if (emailBytes != null) {
                encodedEmail = Base64Codec.encode(emailBytes);
            }
        }
        // The photo URL here is the onboarder's raw value; createAccountFromOnboarder overwrites
        // it with the uploaded URL when a photo exists.
        Account account = new Account(accountId, onboarder.getUsername(), onboarder.getFirstName(), onboarder.getLastName(), onboarder.getPhotoUrl(), encodedPhone, encodedEmail, null, null, onboarder.isOverThirteen());
        Onboarder linkedOnboarder = onboarder.getLinkedOnboarder();
        // A linked onboarder fills only fields that are still null or empty and never overwrites
        // them. For example, an empty last name with a non-empty linked last name takes the linked
        // value, while a non-empty first name is kept. Linked phone and email are copied as given,
        // without the Base64Codec pass applied above.
        if (linkedOnboarder != null) {
            CharSequence firstName = account.getFirstName();
            if (firstName == null || firstName.length() == 0) {
                CharSequence firstName2 = linkedOnboarder.getFirstName();
                if (firstName2 != null && firstName2.length() != 0) {
                    account.setFirstName(linkedOnboarder.getFirstName());
                }
            }
            CharSequence lastName = account.getLastName();
            if (lastName == null || lastName.length() == 0) {
                CharSequence lastName2 = linkedOnboarder.getLastName();
                if (lastName2 != null && lastName2.length() != 0) {
                    account.setLastName(linkedOnboarder.getLastName());
                }
            }
            CharSequence phone = account.getPhone();
            if (phone == null || phone.length() == 0) {
                CharSequence phoneNumber2 = linkedOnboarder.getPhoneNumber();
                if (phoneNumber2 != null && phoneNumber2.length() != 0) {
                    account.setPhone(linkedOnboarder.getPhoneNumber());
                }
            }
            CharSequence accountEmail = account.getEmail();
            if (accountEmail == null || accountEmail.length() == 0) {
                CharSequence email2 = linkedOnboarder.getEmail();
                if (email2 != null && email2.length() != 0) {
                    account.setEmail(linkedOnboarder.getEmail());
                }
            }
        }
        return account;
    }

    /**
     * Returns the create request with a side effect attached; nothing is sent until a caller
     * subscribes. When the reply's success flag is true, the account is saved locally and two
     * analytics events are tracked. A false flag still flows downstream as a normal Success value
     * for the caller to check.
     */
    private final Single createAccount(final Account account) {
        Single createSingle = getDustUserAccountRepository().createAccount(account.getId(), account);
        final Function1<Success, Unit> onCreated = new Function1<Success, Unit>() {
            @Override
            public Unit invoke(Success success) {
                onCreated(success);
                return Unit.INSTANCE;
            }

            public final void onCreated(Success success) {
                if (success.getSuccess()) {
                    SessionManager.this.getDustUserAccountRepository().saveAccount(account);
                    SessionManager.this.getMixpanel().trackSessionEnd();
                    SessionManager.this.getMixpanel().trackConversationOpened();
                }
            }
        };
        Single result = createSingle.doOnSuccess(value -> invokeOnSuccess(onCreated, value));
        Intrinsics.checkNotNullExpressionValue(result, "doOnSuccess(...)");
        return result;
    }

    private static final void invokeOnSuccess(Function1 consumer, Object value) {
        consumer.invoke(value);
    }

    /**
     * Used by the logout failure paths: it hides progress, shows the message, then re-enables the
     * button on the UI thread.
     */
    private final void showMessageAndEnable(final Activity activity, final View view, String message) {
        DialogHelper dialogHelper = DialogHelper.INSTANCE;
        dialogHelper.hideProgress();
        dialogHelper.showSnackbar(activity, message);
        activity.runOnUiThread(() -> enableButton(view));
    }

    private static final void enableButton(View view) {
        Intrinsics.checkNotNullParameter(view, "$button");
        view.setEnabled(true);
    }

    @NotNull
    public final AccountManager getAccountStore() {
        AccountManager accountInteractor = accountStore;
        if (accountInteractor != null) {
            return accountInteractor;
        }
        // throwUninitializedPropertyAccessException always throws, so the return null after it is
        // never reached; every collaborator getter below repeats this pattern.
        Intrinsics.throwUninitializedPropertyAccessException("accountStore");
        return null;
    }

    @NotNull
    public final MutableLiveData getLoadingState() {
        return loadingState;
    }

    @NotNull
    public final Context getContext() {
        Context context = this.context;
        if (context != null) {
            return context;
        }
        Intrinsics.throwUninitializedPropertyAccessException("context");
        return null;
    }

    @NotNull
    public final DeviceManager getDeviceManager() {
        DeviceManager deviceManager = this.deviceManager;
        if (deviceManager != null) {
            return deviceManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("deviceManager");
        return null;
    }

    @NotNull
    public final ChatRepository getDustMessagesRepository() {
        ChatRepository activityInteractor = this.dustMessagesRepository;
        if (activityInteractor != null) {
            return activityInteractor;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dustMessagesRepository");
        return null;
    }

    @NotNull
    public final AccountRepository getDustUserAccountRepository() {
        AccountRepository accountRepository = this.dustUserAccountRepository;
        if (accountRepository != null) {
            return accountRepository;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dustUserAccountRepository");
        return null;
    }

    @NotNull
    public final E2eeManager getE2EeManager() {
        E2eeManager e2eeManager = this.e2EeManager;
        if (e2eeManager != null) {
            return e2eeManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("e2EeManager");
        return null;
    }

    @NotNull
    public final FirebaseAuthManager getFirebaseManager() {
        FirebaseAuthManager firebaseAuthManager = this.firebaseManager;
        if (firebaseAuthManager != null) {
            return firebaseAuthManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("firebaseManager");
        return null;
    }

    @NotNull
    public final CompositeRepositoryClearer getMasterRepository() {
        CompositeRepositoryClearer compositeRepositoryClearer = this.masterRepository;
        if (compositeRepositoryClearer != null) {
            return compositeRepositoryClearer;
        }
        Intrinsics.throwUninitializedPropertyAccessException("masterRepository");
        return null;
    }

    @NotNull
    public final MediaRepository getMediaRepository() {
        MediaRepository mediaRepository = this.mediaRepository;
        if (mediaRepository != null) {
            return mediaRepository;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mediaRepository");
        return null;
    }

    @NotNull
    public final AnalyticsTracker getMixpanel() {
        AnalyticsTracker analyticsTracker = this.mixpanel;
        if (analyticsTracker != null) {
            return analyticsTracker;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mixpanel");
        return null;
    }

    public final Onboarder getOnboarder() {
        return this.onboarder;
    }

    @NotNull
    public final AppSettings getSharedPreferencesPort() {
        AppSettings appSettings = this.sharedPreferencesPort;
        if (appSettings != null) {
            return appSettings;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sharedPreferencesPort");
        return null;
    }

    @NotNull
    public final PreferenceStore getSharedPrefs() {
        PreferenceStore preferenceStore = this.sharedPrefs;
        if (preferenceStore != null) {
            return preferenceStore;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sharedPrefs");
        return null;
    }

    @NotNull
    public final SocketPort getSocketPort() {
        SocketPort socketPort = this.socketPort;
        if (socketPort != null) {
            return socketPort;
        }
        Intrinsics.throwUninitializedPropertyAccessException("socketPort");
        return null;
    }

    @NotNull
    public final SessionTimeout getTokenStore() {
        SessionTimeout sessionTimeout = this.tokenStore;
        if (sessionTimeout != null) {
            return sessionTimeout;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tokenStore");
        return null;
    }

    @NotNull
    public final ChatViewModel getUseCases() {
        ChatViewModel chatViewModel = this.useCases;
        if (chatViewModel != null) {
            return chatViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("useCases");
        return null;
    }

    public final void signInAndLaunch(@NotNull final Activity activity, @Nullable final Function1<? super String, Unit> onError, @Nullable final Function0<Unit> onSuccess, @Nullable final Function0<Unit> onNewSignIn, final boolean checkLoggedIn) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Fast path: with checkLoggedIn set and a logged-in store that already holds an account
        // value, only push-token registration runs, and signingIn is left untouched.
        if (checkLoggedIn && getAccountStore().isLoggedIn() && getAccountStore().getAccountLiveData().getValue() != null) {
            registerPushToken(activity);
            return;
        }
        // A call made while a chain is running is dropped silently, and none of its callbacks
        // fire.
        if (this.signingIn) {
            return;
        }
        this.signingIn = true;
        // The steps run in order: Firebase token, account check, save plus optional push
        // registration, then E2EE initialization for this account and device.
        Single tokenSingle = getFirebaseManager().getTokenSingle();
        final SessionManager sessionManager = this;
        final Function1<String, Single> accountCheck = new Function1<String, Single>() {
            @Override
            @NotNull
            public final Single invoke(@NotNull String token) {
                Intrinsics.checkNotNullParameter(token, "it");
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                // The server account is fetched only when no account is loaded yet and Firebase
                // has a current user with a uid. Otherwise Single.just(TRUE) is returned, and
                // onFirebaseAccountReady skips it.
                if (sessionManager.getAccountStore().getAccountLiveData().getValue() == null && (user != null ? user.getUid() : null) != null) {
                    AccountRepository dustUserAccountRepository = sessionManager.getDustUserAccountRepository();
                    String uid = user.getUid();
                    Intrinsics.checkNotNullExpressionValue(uid, "getUid(...)");
                    return dustUserAccountRepository.fetchAccount(uid);
                }
                Single loggedIn = Single.just(Boolean.TRUE);
                Intrinsics.checkNotNull(loggedIn);
                return loggedIn;
            }
        };
        Single accountSingle = tokenSingle.flatMap(value -> mapToAccountCheck(accountCheck, value))
                .map(value -> onFirebaseAccountReady(sessionManager, checkLoggedIn, activity, value));
        final Function1<Unit, Single> sessionLookup = new Function1<Unit, Single>() {
            @Override
            @NotNull
            public final Single invoke(@NotNull Unit unit) {
                Intrinsics.checkNotNullParameter(unit, "it");
                String accountId = sessionManager.getAccountStore().getAccountId();
                if (accountId != null) {
                    Single eventSingle = sessionManager.getE2EeManager().observeInitialization(new SessionIdentifier(accountId, sessionManager.getDeviceManager().getDeviceUuid()));
                    if (eventSingle != null) {
                        return eventSingle;
                    }
                }
                // This runs without an account id, or when observeInitialization returns null.
                // flatMap turns a mapper's throw into an error signal, so the chain ends as a
                // failure carrying this message.
                throw sneakyThrow(new Exception("Failed to find logged in account ID"));
            }
        };
        Single sessionSingle = accountSingle.flatMap(value -> mapToSessionSingle(sessionLookup, value));
        Intrinsics.checkNotNullExpressionValue(sessionSingle, "flatMap(...)");
        // AccountLaunchCallback receives the final outcome; its onResult resets signingIn in both
        // the success and the error branch.
        ActivityResultHelper.subscribe(sessionSingle, new AccountLaunchCallback(onNewSignIn, onError, this, onSuccess));
    }

    public final void showLogoutConfirmation(@NotNull final BaseActivity baseActivity, @NotNull final View view) {
        Intrinsics.checkNotNullParameter(baseActivity, "activity");
        Intrinsics.checkNotNullParameter(view, "button");
        // The button stays disabled while the dialog or the logout is pending; cancel and logout
        // failure re-enable it, and a successful sign-out leaves the screen instead.
        view.setEnabled(false);
        final SessionManager sessionManager = this;
        DialogHelper.INSTANCE.showLogoutDialog(baseActivity,
                (dialogInterface, which) -> onSignOutConfirmed(baseActivity, sessionManager, view, dialogInterface, which),
                (dialogInterface, which) -> onSignOutCancelled(view, dialogInterface, which));
    }

    public final void setOnboarder(Onboarder onboarder) {
        this.onboarder = onboarder;
    }

    /**
     * Email-link sign-in needs both the address saved under "emailAddress" and the incoming link.
     * The onboarder is replaced by one carrying only that email before Firebase is called. On
     * Firebase success the launch flow runs with mask 20. Failures are logged and passed to
     * onError with the exception's message.
     */
    public final void signInWithFirebase(@NotNull final Activity activity, @Nullable String emailLink, @NotNull final Function0<Unit> onNewSignIn, @NotNull final Function1<? super String, Unit> onError) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(onNewSignIn, "onNewSignIn");
        Intrinsics.checkNotNullParameter(onError, "onError");
        String email = getSharedPrefs().getStringOrNull("emailAddress");
        if (email != null && emailLink != null) {
            Onboarder onboarder = new Onboarder();
            onboarder.setEmail(email);
            this.onboarder = onboarder;
            getFirebaseManager().signInWithEmailLink(email, emailLink, new FirebaseAuthManager.AuthCallback() {
                @Override
                public void onSuccess() {
                    SessionManager.signInAndLaunch$default(SessionManager.this, activity, onError, null, onNewSignIn, false, 20, null);
                }

                @Override
                public void onError(@NotNull Exception exc) {
                    Intrinsics.checkNotNullParameter(exc, "e");
                    Logger.logError(new Throwable("Sign in to Firebase error: " + exc.getMessage()));
                    onError.invoke(exc.getMessage());
                }
            });
            return;
        }
        Logger.logError(new Throwable("Sign in to Firebase error: email is null"));
        onError.invoke("Email is null");
    }

    /**
     * Bio and website are encoded with base64Encode before sending. The account id must be set, or
     * checkNotNull throws before any request starts. The request runs on io and reports on the
     * main thread through the shared observer.
     */
    public final void updateProfile(@NotNull String bio, @NotNull String website) {
        Intrinsics.checkNotNullParameter(bio, "bio");
        Intrinsics.checkNotNullParameter(website, "website");
        String encodedBio = TextUtilsKt.base64Encode(bio);
        String encodedWebsite = TextUtilsKt.base64Encode(website);
        AccountRepository dustUserAccountRepository = getDustUserAccountRepository();
        String accountId = getAccountStore().getAccountId();
        Intrinsics.checkNotNull(accountId);
        dustUserAccountRepository.updateAccount(accountId, new UpdateAccountRequest(encodedBio, encodedWebsite)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(createAccountObserver());
    }

    /**
     * Same as updateProfile, but also sends the photo Uri with the request.
     */
    public final void updateProfileWithPhoto(@NotNull Uri filePath, @NotNull String bio, @NotNull String website) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        Intrinsics.checkNotNullParameter(bio, "bio");
        Intrinsics.checkNotNullParameter(website, "website");
        String encodedBio = TextUtilsKt.base64Encode(bio);
        String encodedWebsite = TextUtilsKt.base64Encode(website);
        AccountRepository dustUserAccountRepository = getDustUserAccountRepository();
        String accountId = getAccountStore().getAccountId();
        Intrinsics.checkNotNull(accountId);
        dustUserAccountRepository.updateAccountWithPhoto(accountId, new UpdateAccountRequest(encodedBio, encodedWebsite), filePath).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(createAccountObserver());
    }

    /**
     * Uploads only the photo; the shared observer receives the resulting Account.
     */
    public final void updatePhoto(@NotNull Uri filePath) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        AccountRepository dustUserAccountRepository = getDustUserAccountRepository();
        String accountId = getAccountStore().getAccountId();
        Intrinsics.checkNotNull(accountId);
        dustUserAccountRepository.uploadAccountPhoto(accountId, filePath).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(createAccountObserver());
    }

    @NotNull
    public final Single createAccountFromOnboarder(@NotNull Onboarder onboarder) {
        Intrinsics.checkNotNullParameter(onboarder, "onboarder");
        // buildAccount runs immediately, so a missing account id throws here rather than inside
        // the returned Single.
        final Account account = buildAccount(onboarder);
        Single result;
        if (!TextUtils.isEmpty(onboarder.getPhotoUrl())) {
            MediaRepository mediaRepository = getMediaRepository();
            String accountId = account.getId();
            Uri uri = Uri.parse(onboarder.getPhotoUrl());
            Intrinsics.checkNotNullExpressionValue(uri, "parse(...)");
            Single uploadSingle = mediaRepository.upload(accountId, uri);
            final Function1 setPhotoUrl = new PhotoUrlCallback(account);
            // doOnSuccess writes the returned URL into the account before flatMap starts
            // createAccount, so the server receives the uploaded URL instead of the onboarder's
            // original value.
            Single withPhotoSingle = uploadSingle.doOnSuccess(value -> acceptConsumer(setPhotoUrl, value));
            final Function1<String, Single> createAfterUpload = new Function1<String, Single>() {
                @Override
                @NotNull
                public final Single invoke(@NotNull String photoUrl) {
                    Intrinsics.checkNotNullParameter(photoUrl, "it");
                    return SessionManager.this.createAccount(account);
                }
            };
            result = withPhotoSingle.flatMap(value -> mapToAccountCreation(createAfterUpload, value));
            Intrinsics.checkNotNull(result);
        } else {
            // With an empty or null photo URL, the account is created straight away, without an
            // upload.
            result = createAccount(account);
        }
        return result;
    }

    public final void deleteAccount(@NotNull final Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Progress is hidden on every outcome of the request. When there is no account id, no
        // request is made and this branch does nothing further.
        DialogHelper.INSTANCE.showProgress(activity);
        String accountId = getAccountStore().getAccountId();
        if (accountId != null) {
            getDustUserAccountRepository().deleteAccount(accountId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver() {
                public void onDeleted(@NotNull Success success) {
                    Intrinsics.checkNotNullParameter(success, "t");
                    if (success.getSuccess()) {
                        // logout wipes local data and opens the launcher from the main thread;
                        // progress is hidden right after it.
                        SessionManager.this.logout();
                    } else {
                        DialogHelper.INSTANCE.showSnackbar(activity, "Failed to delete account, try again later");
                    }
                    DialogHelper.INSTANCE.hideProgress();
                }

                @Override
                public void onError(@NotNull Throwable error) {
                    Intrinsics.checkNotNullParameter(error, "e");
                    DialogHelper dialogHelper = DialogHelper.INSTANCE;
                    dialogHelper.hideProgress();
                    dialogHelper.showSnackbar(activity, "Failed to delete account, try again later");
                }

                @Override
                public void onSubscribe(@NotNull Disposable d) {
                    Intrinsics.checkNotNullParameter(d, "d");
                }

                @Override
                public void onSuccess(Object value) {
                    onDeleted((Success) value);
                }
            });
        }
    }

    public final void signOut(@NotNull final Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Only a true result clears local data and opens the launcher; on false the session data
        // stays intact and a snackbar asks the user to retry.
        getFirebaseManager().signOut(new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean signedOut) {
                // Unboxes the Boolean, so a null value would throw NullPointerException here.
                invoke(signedOut.booleanValue());
                return Unit.INSTANCE;
            }

            public final void invoke(boolean signedOut) {
                if (signedOut) {
                    SessionManager.this.clearLocalData();
                    DialogHelper.INSTANCE.hideProgress();
                    ActivityNavigator.INSTANCE.openLauncher(activity);
                } else {
                    DialogHelper dialogHelper = DialogHelper.INSTANCE;
                    dialogHelper.hideProgress();
                    dialogHelper.showSnackbar(activity, "Failed to logout, try again");
                }
            }
        });
    }
}
