/*
 * Wraps Firebase authentication: it supplies ID tokens for TokenProvider, handles the sign-in
 * activity result, email-link and phone sign-in, and runs sign-out. A token comes from the
 * injected SessionTimeout store while that store is not expired. Otherwise a forced refresh is
 * requested from the current Firebase user, either blocking in getToken or lazily through
 * getTokenSingle, and only the Single path records the new token back into the store. Sign-in
 * outcomes are funnelled into AuthCallback, and a failed phone sign-in signs the current user out
 * before the error is reported.
 */
package app.session;

import account.SessionTimeout;

import android.app.Activity;
import android.content.Intent;

import app.analytics.Logger;
import app.analytics.ThreadUtils;
import app.base.BaseActivity;
import app.res.StringValueIds;

import com.firebase.ui.auth.FirebaseUiException;
import com.firebase.ui.auth.IdpResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.PhoneAuthCredential;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import network.ApiConfig;

public final class FirebaseAuthManager implements TokenProvider {
    /**
     * Set by AuthMembersInjector after construction and read only through getTokenStore, which
     * throws while the field is still null.
     */
    public SessionTimeout tokenStore;
    public static final Companion Companion = new Companion(null);

    public interface AuthCallback {
        void onError(Exception exception);

        void onSuccess();
    }

    /**
     * The current user is read when this method runs, not when the Single is subscribed, so a user
     * who signs in between the two is not seen. The Single is cold: each subscription runs
     * requestFirebaseToken and forces a fresh token request.
     */
    private final Single createTokenSingle() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        FirebaseAuthManager manager = this;
        Single<String> single = Single.create(emitter -> requestFirebaseToken(user, manager, emitter));
        Intrinsics.checkNotNullExpressionValue(single, "create(...)");
        return single;
    }

    public final SessionTimeout getTokenStore() {
        SessionTimeout sessionTimeout = this.tokenStore;
        if (sessionTimeout != null) {
            return sessionTimeout;
        }
        // This call always throws UninitializedPropertyAccessException, so the return below is
        // never reached.
        Intrinsics.throwUninitializedPropertyAccessException("tokenStore");
        return null;
    }

    /**
     * An unexpired store yields its stored token at once through Single.just. An expired store
     * yields the refreshing Single, which also records the new token on success.
     */
    @Override
    public Single<String> getTokenSingle() {
        Single<String> single;
        if (getTokenStore().isExpired()) {
            single = createTokenSingle();
        } else {
            single = Single.just(getTokenStore().getStoredToken());
            Intrinsics.checkNotNull(single);
        }
        return single;
    }

    /**
     * Only results for request code 7430 are handled, and any other code returns without calling
     * the callback. RESULT_OK reports success regardless of what the response contains.
     */
    public final void onActivityResult(BaseActivity activity, int requestCode, int resultCode, Intent data, AuthCallback callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(callback, "callback");
        if (requestCode == 7430) {
            IdpResponse idpResponse = IdpResponse.fromResultIntent(data);
            if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess();
                return;
            }
            if (idpResponse == null) {
                callback.onError(new Exception(activity.getString(StringValueIds.noSignInResponseError)));
            } else if (idpResponse.getError() != null) {
                FirebaseUiException error = idpResponse.getError();
                Intrinsics.checkNotNull(error);
                // Error code 1 maps to the noNetworkError message and returns early. Any other
                // error code, or a response with no error, falls through to the generic
                // signInFailedError report.
                if (error.getErrorCode() == 1) {
                    callback.onError(new Exception(activity.getString(StringValueIds.noNetworkError)));
                    return;
                }
            }
            callback.onError(new Exception(activity.getString(StringValueIds.signInFailedError)));
        }
    }

    /**
     * Nothing is returned to the caller, and a failed send is only logged by
     * onVerificationEmailResult.
     */
    public final void sendVerificationEmail(String email) {
        Intrinsics.checkNotNullParameter(email, "email");
        ActionCodeSettings.Builder builder = ActionCodeSettings.newBuilder();
        Intrinsics.checkNotNullExpressionValue(builder, "newBuilder(...)");
        builder.setUrl("https://www.chatapp.example");
        builder.setHandleCodeInApp(true);
        ApiConfig apiConfig = ApiConfig.INSTANCE;
        builder.setDynamicLinkDomain(apiConfig.getDynamicLinkDomain());
        builder.setIOSBundleId(apiConfig.getPackageName());
        // The build type "dev" selects the development Android package and any other value selects
        // the release package. Both ask for installation when the app is missing and use the same
        // minimum-version string.
        if (Intrinsics.areEqual(apiConfig.getBuildType(), "dev")) {
            builder.setAndroidPackageName("com.fenmetro.cyberdust.dev", true, "23");
        } else {
            builder.setAndroidPackageName("com.fenmetro.cyberdust", true, "23");
        }
        ActionCodeSettings settings = builder.build();
        Intrinsics.checkNotNullExpressionValue(settings, "build(...)");
        FirebaseAuth.getInstance().sendSignInLinkToEmail(email, settings).addOnCompleteListener(task -> onVerificationEmailResult(task));
    }

    public final void signInWithEmailLink(String email, String emailLink, final AuthCallback callback) {
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(emailLink, "emailLink");
        Intrinsics.checkNotNullParameter(callback, "callback");
        FirebaseAuth.getInstance().signInWithEmailLink(email, emailLink).addOnCompleteListener(task -> onEmailLinkSignInResult(callback, task));
    }

    /**
     * A null or non-phone credential goes straight to onError. With a signed-in user the
     * credential goes through updatePhoneNumber; only with no current user is signInWithCredential used.
     */
    public final void signInWithPhone(Activity activity, Object credential, final AuthCallback callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(callback, "callback");
        Task task = null;
        PhoneAuthCredential phoneCredential = credential instanceof PhoneAuthCredential ? (PhoneAuthCredential) credential : null;
        if (phoneCredential != null) {
            FirebaseAuth instance = FirebaseAuth.getInstance();
            Intrinsics.checkNotNullExpressionValue(instance, "getInstance(...)");
            FirebaseUser user = instance.getCurrentUser();
            if (user != null) {
                // A current user whose provider ID is "phone" counts as already signed in, and the
                // credential is not used.
                if (Intrinsics.areEqual(user.getProviderId(), "phone")) {
                    callback.onSuccess();
                    return;
                }
                // A listener registered with an Activity is removed when that activity stops, so
                // the callback may never run if the screen goes away first.
                task = user.updatePhoneNumber(phoneCredential).addOnCompleteListener(activity, completedTask -> onPhoneCredentialUpdated(this, callback, completedTask));
            }
            // task is still null here only when there is no current user, so signInWithCredential
            // is the fallback.
            if (task == null) {
                task = instance.signInWithCredential(phoneCredential).addOnCompleteListener(activity, completedTask -> onPhoneSignInResult(this, callback, completedTask));
            }
        }
        // task is null here only when the credential was null or was not a PhoneAuthCredential.
        if (task == null) {
            callback.onError(new Exception("Phone sign in failed, credential is null"));
        }
    }

    public final void signOut(Function1 callback) {
        final FirebaseAuth instance = FirebaseAuth.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "getInstance(...)");
        ThreadUtils.runOnMainThread(new SignOutAction(instance, callback));
    }

    /**
     * Blocking counterpart to getTokenSingle. Tasks.await refuses to run on the main thread, so
     * this must be called from a background thread. The fresh token is returned without
     * recordSession, so this path leaves the store unchanged.
     */
    @Override
    public String getToken() {
        try {
            if (!getTokenStore().isExpired()) {
                String storedToken = getTokenStore().getStoredToken();
                Intrinsics.checkNotNull(storedToken);
                return storedToken;
            }
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                // true forces Firebase to refresh the ID token instead of returning a cached one.
                Task<GetTokenResult> tokenTask = user.getIdToken(true);
                Intrinsics.checkNotNullExpressionValue(tokenTask, "getIdToken(...)");
                GetTokenResult tokenResult = Tasks.await(tokenTask);
                if (tokenResult != null) {
                    String token = tokenResult.getToken();
                    if (token != null) {
                        return token;
                    }
                    RuntimeException runtimeException = new RuntimeException("No valid firebase token: " + tokenTask.getException());
                    Logger.logException(runtimeException);
                    throw runtimeException;
                }
                RuntimeException runtimeException = new RuntimeException("No valid firebase token: " + tokenTask.getException());
                Logger.logException(runtimeException);
                throw runtimeException;
            }
            RuntimeException runtimeException2 = new RuntimeException("No valid firebase user");
            Logger.logException(runtimeException2);
            throw runtimeException2;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Runs once per subscription. A null user errors at once. Otherwise both listeners are
     * attached to the same refresh task, so a failed task triggers both of them.
     */
    private static final void requestFirebaseToken(FirebaseUser user, final FirebaseAuthManager manager, SingleEmitter emitter) {
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        if (user != null) {
            user.getIdToken(true)
                    .addOnCompleteListener(task -> onTokenResult(manager, emitter, task))
                    .addOnFailureListener(e -> onTokenFailure(emitter, e));
        } else {
            emitter.onError(new RuntimeException("No valid firebase user"));
        }
    }

    /**
     * A non-blank token is recorded in the store before it is emitted. A null or blank token, or a
     * failed task, errors the Single.
     */
    private static final void onTokenResult(FirebaseAuthManager manager, SingleEmitter emitter, Task task) {
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter(emitter, "$emitter");
        Intrinsics.checkNotNullParameter(task, "task");
        if (task.isSuccessful()) {
            String token = ((GetTokenResult) task.getResult()).getToken();
            if (token != null && !StringsKt.isBlank(token)) {
                manager.getTokenStore().recordSession(token);
                emitter.onSuccess(token);
                return;
            } else {
                emitter.onError(new RuntimeException("Firebase token is null: " + task.getException()));
                return;
            }
        }
        emitter.onError(new RuntimeException("Could not get firebase user token: " + task.getException()));
    }

    /**
     * tryOnError is used because onTokenResult also runs for the same failed task. If the emitter
     * has already terminated, the second error is dropped instead of going to RxJava's global
     * error handler. Only e's message is kept.
     */
    private static final void onTokenFailure(SingleEmitter emitter, Exception e) {
        Intrinsics.checkNotNullParameter(emitter, "$emitter");
        Intrinsics.checkNotNullParameter(e, "e");
        emitter.tryOnError(new RuntimeException(e.getMessage()));
    }

    private static final void onVerificationEmailResult(Task task) {
        Intrinsics.checkNotNullParameter(task, "task");
        if (!task.isSuccessful()) {
            Logger.logException(new Exception("Email failed to send: " + task.getException()));
        }
    }

    private static final void onEmailLinkSignInResult(AuthCallback callback, Task task) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(task, "task");
        if (task.isSuccessful()) {
            callback.onSuccess();
        } else {
            Exception exception = task.getException();
            callback.onError(exception == null ? new Exception("Email sign in failed") : exception);
        }
    }

    /**
     * The update path and the credential sign-in path both end in handleSignInResult, so both
     * report results the same way.
     */
    private static final void onPhoneCredentialUpdated(FirebaseAuthManager manager, AuthCallback callback, Task task) {
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(task, "task");
        manager.handleSignInResult(callback, task);
    }

    private static final void onPhoneSignInResult(FirebaseAuthManager manager, AuthCallback callback, Task task) {
        Intrinsics.checkNotNullParameter(manager, "$this_run");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(task, "task");
        manager.handleSignInResult(callback, task);
    }

    /**
     * On failure, any current user is signed out first, so a failed updatePhoneNumber on an
     * already signed-in account also ends that session. The error passed on is the task's
     * exception, or a generic one when the task has none.
     */
    private final void handleSignInResult(AuthCallback callback, Task task) {
        if (task.isSuccessful()) {
            callback.onSuccess();
            return;
        }
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            // A mask of 1 makes signOutDefault pass a null callback, so the sign-out outcome is
            // not reported.
            signOutDefault(this, null, 1, null);
        }
        Exception exception = task.getException();
        if (exception == null) {
            exception = new Exception("Sign in task failed");
        }
        callback.onError(exception);
    }

    /**
     * Kotlin default-argument bridge: if bit 0 of mask is set, the callback was omitted and null is
     * used.
     */
    public static void signOutDefault(FirebaseAuthManager firebaseAuthManager, Function1 callback, int mask, Object obj) {
        if ((mask & 1) != 0) {
            callback = null;
        }
        firebaseAuthManager.signOut(callback);
    }

    // Rethrows checked exceptions (e.g. from Tasks.await) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable propagates as it is. The declared return
        // type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
