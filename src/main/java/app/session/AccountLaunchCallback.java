/*
 * Receives the sign-in pipeline's outcome, either a result string or an error, and routes it to
 * one of three optional callbacks. An error whose message is exactly "No account found" goes to
 * onNewSignIn, and any other error goes to onError. A result first records the server device id,
 * starts the socket if it is idle and turns notifications on, then calls onSuccess. Every outcome
 * ends by clearing the manager's signingIn flag, so another sign-in can start.
 */
package app.session;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class AccountLaunchCallback extends Lambda<Unit> implements Function2<String, Throwable, Unit> {
    /**
     * Any of the three callbacks may be null; a null callback is skipped for its case without
     * other effect.
     */
    final Function0<Unit> onNewSignIn;
    final Function1<? super String, Unit> onError;
    final SessionManager session;
    final Function0<Unit> onSuccess;

    AccountLaunchCallback(Function0<Unit> onNewSignIn, Function1<? super String, Unit> onError, SessionManager sessionManager, Function0<Unit> onSuccess) {
        // super(2) records the arity of this two-argument function.
        super(2);
        this.onNewSignIn = onNewSignIn;
        this.onError = onError;
        this.session = sessionManager;
        this.onSuccess = onSuccess;
    }

    @Override
    public Unit invoke(String serverDeviceId, Throwable error) {
        onResult(serverDeviceId, error);
        return Unit.INSTANCE;
    }

    public final void onResult(String serverDeviceId, Throwable error) {
        if (error != null) {
            // This is an exact, case-sensitive match on the message; a null message is not equal,
            // so it falls to the onError branch.
            if (Intrinsics.areEqual(error.getMessage(), "No account found")) {
                Function0<Unit> newSignIn = this.onNewSignIn;
                if (newSignIn != null) {
                    newSignIn.invoke();
                }
            } else {
                Function1<? super String, Unit> errorCallback = this.onError;
                if (errorCallback != null) {
                    String message = error.getMessage();
                    // A null message is replaced here, so onError always receives non-null text.
                    if (message == null) {
                        message = "Failed to launch account";
                    }
                    errorCallback.invoke(message);
                }
            }
        } else {
            // The result string is stored as the server device id before the socket, notification
            // or callback steps run.
            this.session.getAccountStore().setServerDeviceId(serverDeviceId);
            if (!this.session.getSocketPort().isConnectedOrConnecting()) {
                this.session.getSocketPort().connectToSocket();
            }
            if (!this.session.getSharedPreferencesPort().isNotificationsEnabled()) {
                this.session.getUseCases().updateNotifications(true);
            }
            Function0<Unit> successCallback = this.onSuccess;
            if (successCallback != null) {
                successCallback.invoke();
            }
        }
        // This runs after whichever branch fired, even when the callback for that case was null,
        // so signingIn is released on every result.
        SessionManager.setSigningIn(this.session, false);
    }
}
