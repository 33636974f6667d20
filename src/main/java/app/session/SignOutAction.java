/*
 * Task that signs the given FirebaseAuth instance out and reports the outcome to an optional
 * callback.
 */
package app.session;

import app.analytics.Logger;

import com.google.firebase.auth.FirebaseAuth;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class SignOutAction extends Lambda implements Function0 {
    final FirebaseAuth auth;
    final Function1 callback;

    SignOutAction(FirebaseAuth auth, Function1 callback) {
        super(0);
        this.auth = auth;
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        signOutAndNotify();
        return Unit.INSTANCE;
    }

    public final void signOutAndNotify() {
        // TRUE is sent only after signOut returns. Any Exception is logged and FALSE is sent
        // instead, and a null callback skips reporting entirely.
        try {
            this.auth.signOut();
            Function1 function1 = this.callback;
            if (function1 != null) {
                function1.invoke(Boolean.TRUE);
            }
        } catch (Exception e) {
            Logger.logError("Sign out failed: " + e);
            Function1 function12 = this.callback;
            if (function12 != null) {
                function12.invoke(Boolean.FALSE);
            }
        }
    }
}
