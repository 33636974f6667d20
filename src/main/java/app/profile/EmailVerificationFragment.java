/*
 * Runs a screen that sends an email sign-in link and then gates resending behind a countdown. A
 * valid address is saved to preferences and passed to the auth manager, a progress dialog opens,
 * and an event is pushed into a relay. The relay subscription, set up in onViewCreated, delays
 * that event by one second and then, on the main thread, closes the progress dialog and switches
 * the layout to the countdown state. A 31-second timer then re-enables the action button as a
 * resend control. The view binding exists only between onCreateView and onDestroyView, and
 * onDestroyView cancels the timer and disposes the subscription before clearing it.
 */
package app.profile;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import app.analytics.DialogHelper;
import app.analytics.KeyboardHelper;
import app.analytics.PreferenceStore;
import app.analytics.ThreadUtils;
import app.base.BaseFragment;
import app.res.StringValueIds;
import app.session.FirebaseAuthManager;
import app.ui.binding.EmailVerificationBinding;

import dagger.android.support.AndroidSupportInjection;

import kotlin.jvm.internal.Intrinsics;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import com.jakewharton.rxrelay2.BehaviorRelay;
import io.reactivex.disposables.Disposable;

public final class EmailVerificationFragment extends BaseFragment {

    /**
     * Set by injection in onAttach; the getter throws if it is read before that.
     */
    public PreferenceStore sharedPrefs;

    public FirebaseAuthManager firebaseManager;
    private EmailVerificationBinding binding;
    private final BehaviorRelay resultRelay = BehaviorRelay.create(); // Signals that the sign-in link was sent.
    /**
     * Created in onViewCreated and disposed and cleared in onDestroyView, so each view gets its
     * own subscription to the relay.
     */
    private Disposable resultSubscription;

    private final void sendEmailLink() {
        requireBinding().errorText.setVisibility(View.INVISIBLE);

        String email = requireBinding().emailInput.getText().toString();
        // An address that fails the pattern only shows the error text: nothing is saved, sent or
        // signalled.
        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            PreferenceStore sharedPrefs = getSharedPrefs();
            CharSequence emailChars = requireBinding().emailInput.getText();
            // The saved address is put back into the field the next time the view is created.
            sharedPrefs.putStringValue("emailAddress", emailChars.toString());

            PreferenceStore sharedPrefs2 = getSharedPrefs();
            sharedPrefs2.putBoolean("linkEmailAuth", true);

            FirebaseAuthManager firebaseManager = getFirebaseManager();
            CharSequence emailChars2 = requireBinding().emailInput.getText();
            firebaseManager.sendVerificationEmail(emailChars2.toString());

            DialogHelper.INSTANCE.showProgress(requireActivity());
            // This event reaches onTimerEvent one second later through the delayed subscription.
            resultRelay.accept(true);
        } else {
            requireBinding().errorText.setText("Please check email and try again");
            requireBinding().errorText.setVisibility(View.VISIBLE);
        }
    }

    private final EmailVerificationBinding requireBinding() {
        EmailVerificationBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        return binding;
    }

    private static final void onSendClick(EmailVerificationFragment emailVerificationFragment, View it) {
        Intrinsics.checkNotNullParameter(emailVerificationFragment, "this$0");
        emailVerificationFragment.sendEmailLink();
    }

    private static final void onVerifyClick(EmailVerificationFragment emailVerificationFragment, View it) {
        Intrinsics.checkNotNullParameter(emailVerificationFragment, "this$0");
        // The action button toggles the layout. After a countdown the code field holds the
        // check-email text, so the first press shows code entry. A press while it holds the
        // enter-code text sends the link again.
        if (Intrinsics.areEqual(
            emailVerificationFragment.requireBinding().codeInput.getText().toString(),
            emailVerificationFragment.getString(StringValueIds.ENTER_CODE)
        )) {
            emailVerificationFragment.sendEmailLink();
        } else {
            emailVerificationFragment.showCodeEntry();
        }
    }

    private final void showCountdown() {
        requireBinding().codeInput.setText(getString(StringValueIds.CHECK_EMAIL));
        requireBinding().verifyRow.setVisibility(View.GONE);
        requireBinding().sendButton.setVisibility(View.GONE);
        requireBinding().countdownLabel.setVisibility(View.VISIBLE);
        requireBinding().actionButton.setVisibility(View.VISIBLE);
        requireBinding().actionButton.setEnabled(false);
        KeyboardHelper.INSTANCE.hideKeyboard(requireBinding().emailInput);
        // The timer's callbacks write into the binding, which is why onDestroyView cancels it.
        resendTimer.start();
    }

    private static final void onTimerEvent(EmailVerificationFragment emailVerificationFragment, Object obj) {
        Intrinsics.checkNotNullParameter(emailVerificationFragment, "this$0");
        // The delay operator delivers on a background scheduler, so the view work is posted to the
        // main thread.
        ThreadUtils.runOnMainThread(() -> {
            DialogHelper.INSTANCE.hideProgress();
            // The view may have been destroyed during the one-second delay; in that case only the
            // progress dialog is closed.
            if (emailVerificationFragment.binding == null) {
                return Unit.INSTANCE;
            }
            emailVerificationFragment.showCountdown();
            return Unit.INSTANCE;
        });
    }

    private final void showCodeEntry() {
        requireBinding().codeInput.setText(getString(StringValueIds.ENTER_CODE));
        requireBinding().verifyRow.setVisibility(View.VISIBLE);
        requireBinding().countdownLabel.setVisibility(View.GONE);
    }

    /**
     * Runs 31 seconds with a tick every second. At the finish the button becomes an enabled resend
     * control.
     */
    private CountDownTimer resendTimer = new CountDownTimer(31000L, 1000L) {
        @Override
        public void onFinish() {
            // Skips the update when getContext() returns null.
            if (EmailVerificationFragment.this.getContext() != null) {
                requireBinding().actionButton.setText(getString(StringValueIds.RESEND));
                requireBinding().actionButton.setEnabled(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (EmailVerificationFragment.this.getContext() != null) {
                // Integer division drops the remainder; for example, 25400 ms left shows 25.
                long secondsLeft = millisUntilFinished / 1000;
                String text = getString(StringValueIds.RESEND_COUNTDOWN) + secondsLeft;
                requireBinding().actionButton.setText(text);
            }
        }
    };

    /**
     * Any edit to the email field hides the validation error from the last send attempt.
     */
    private final TextWatcher emailWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            requireBinding().errorText.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The binding is created here and cleared in onDestroyView; requireBinding fails outside
        // that span.
        this.binding = EmailVerificationBinding.inflate(inflater, container, false);
        ScrollView root = requireBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is cancelled before the binding is cleared, so no tick or finish callback runs
        // against a null binding.
        resendTimer.cancel();
        if (resultSubscription != null) {
            resultSubscription.dispose();
            resultSubscription = null;
        }
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        requireBinding().emailInput.addTextChangedListener(emailWatcher);
        EmailVerificationFragment emailVerificationFragment = this;
        requireBinding().sendButton.setOnClickListener(v -> onSendClick(emailVerificationFragment, v));
        requireBinding().actionButton.setOnClickListener(v -> onVerifyClick(emailVerificationFragment, v));

        // A previously sent address, saved by sendEmailLink, pre-fills the field.
        String email = getSharedPrefs().getStringOrNull("emailAddress");
        if (email != null) {
            requireBinding().emailInput.setText(email);
        }

        // The one-second delay lets the progress dialog stay visible before the countdown layout
        // replaces the send controls.
        resultSubscription = resultRelay.delay(1000L, TimeUnit.MILLISECONDS).subscribe(item -> onTimerEvent(emailVerificationFragment, item));

        requireBinding().emailInput.requestFocus();
        KeyboardHelper.INSTANCE.showKeyboard(requireBinding().emailInput);
    }

    public final FirebaseAuthManager getFirebaseManager() {
        FirebaseAuthManager authManager = this.firebaseManager;
        if (authManager != null) return authManager;
        Intrinsics.throwUninitializedPropertyAccessException("firebaseManager");
        return null;
    }

    public final PreferenceStore getSharedPrefs() {
        PreferenceStore preferenceStore = this.sharedPrefs;
        if (preferenceStore != null) return preferenceStore;
        Intrinsics.throwUninitializedPropertyAccessException("sharedPrefs");
        return null;
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Injection happens before super.onAttach, so the injected fields are set before any later
        // lifecycle call uses them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }
}
