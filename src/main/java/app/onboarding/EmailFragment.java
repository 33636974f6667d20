/*
 * Collects an email address, checks it against Android's email pattern, saves it, asks the sign-up
 * view model to send a reset email, and then switches the screen to a check-your-email state with
 * a resend countdown. A send pushes TRUE into a BehaviorRelay, and a subscription made in
 * onViewCreated debounces that by one second. It then hops to the main thread, where
 * EmailSentCallback hides the progress dialog and shows the check state. The countdown re-enables
 * the action button, which either sends again or goes back to the form, depending on the headline
 * text. The injected prefs and factory must be set in onAttach before any view work.
 */
package app.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.analytics.DialogHelper;
import app.analytics.KeyboardHelper;
import app.analytics.PreferenceStore;
import app.analytics.ThreadUtils;
import app.base.BaseFragment;
import app.blasts.SignUpViewModel;
import app.res.StringValueIds;
import app.ui.binding.EmailFormBinding;

import dagger.android.support.AndroidSupportInjection;

import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import com.jakewharton.rxrelay2.BehaviorRelay;

import io.reactivex.disposables.Disposable;

public final class EmailFragment extends BaseFragment {
    /**
     * Public so EmailFragmentInjector can assign it; read through getSharedPrefs, which throws if
     * it was never set.
     */
    public PreferenceStore sharedPrefs;
    public ViewModelProvider.Factory viewModelFactory;
    private EmailFormBinding binding;
    /**
     * Signals that a send was requested; its value is never read, only the fact and timing of each
     * emission.
     */
    private final BehaviorRelay emailSubject;
    /**
     * Set in onViewCreated and disposed in onDestroyView, so there is one live subscription per
     * view.
     */
    private Disposable emailSubscription;
    // Counts down 30 seconds before the resend button is enabled again
    private CountDownTimer resendTimer = new CountDownTimer(31000, 1000) {
        @Override
        public void onFinish() {
            // Skips the update once the fragment has no context; onDestroyView also cancels the
            // timer, so it does not reach a released binding.
            if (EmailFragment.this.getContext() != null) {
                EmailFragment.getBinding(EmailFragment.this).actionButton.setText(EmailFragment.this.getString(StringValueIds.resendLabel));
                EmailFragment.getBinding(EmailFragment.this).actionButton.setEnabled(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (EmailFragment.this.getContext() != null) {
                // Integer division truncates to whole seconds, e.g. 12500 ms left shows the prefix
                // followed by 12.
                EmailFragment.getBinding(EmailFragment.this).actionButton.setText(EmailFragment.this.getString(StringValueIds.resendPrefix) + (millisUntilFinished / 1000));
            }
        }
    };
    /**
     * NONE mode does no locking, so the first access must be on the main thread; the factory must
     * already be injected, and the view model is scoped to this fragment.
     */
    private final Lazy viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0() {
        @Override
        public final SignUpViewModel invoke() {
            return (SignUpViewModel) new ViewModelProvider(EmailFragment.this, EmailFragment.this.getViewModelFactory()).get(SignUpViewModel.class);
        }
    });
    private final TextWatcher emailWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            // Hides a shown error as soon as the user edits; INVISIBLE keeps its layout space so
            // the form does not jump.
            EmailFragment.getBinding(EmailFragment.this).errorText.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }
    };

    public EmailFragment() {
        this.emailSubject = BehaviorRelay.create();
    }

    /**
     * Static access for the timer and EmailSentCallback; it throws when called after
     * onDestroyView.
     */
    public static final EmailFormBinding getBinding(EmailFragment emailFragment) {
        return emailFragment.requireBinding();
    }

    /**
     * Entry point used by EmailSentCallback to reach the private state switch.
     */
    public static final void showCheckEmailState(EmailFragment emailFragment) {
        emailFragment.showResendCountdown();
    }

    private final EmailFormBinding requireBinding() {
        EmailFormBinding emailFormBinding = this.binding;
        Intrinsics.checkNotNull(emailFormBinding);
        return emailFormBinding;
    }

    private final SignUpViewModel getViewModel() {
        return (SignUpViewModel) this.viewModel.getValue();
    }

    private static final void onSendClicked(EmailFragment emailFragment, View view) {
        Intrinsics.checkNotNullParameter(emailFragment, "this$0");
        emailFragment.sendMagicLink();
    }

    private static final void onResendClicked(EmailFragment emailFragment, View view) {
        Intrinsics.checkNotNullParameter(emailFragment, "this$0");
        // The headline reads sendLinkLabel only after showEntryState, so in the check-email state
        // the first tap returns to the form, and a tap after that sends again.
        if (Intrinsics.areEqual(emailFragment.requireBinding().headlineText.getText().toString(), emailFragment.getString(StringValueIds.sendLinkLabel))) {
            emailFragment.sendMagicLink();
        } else {
            emailFragment.showEntryState();
        }
    }

    /**
     * On a valid address, saves it under "emailAddress" so onViewCreated can prefill it, requests
     * the email, shows progress and emits into the relay; the progress is hidden later by
     * EmailSentCallback.
     */
    private final void sendMagicLink() {
        requireBinding().errorText.setVisibility(View.INVISIBLE);
        if (Patterns.EMAIL_ADDRESS.matcher(requireBinding().emailInput.getText().toString()).matches()) {
            getSharedPrefs().putStringValue("emailAddress", requireBinding().emailInput.getText().toString());
            getViewModel().sendPasswordResetEmail(requireBinding().emailInput.getText().toString());
            DialogHelper.INSTANCE.showProgress(requireActivity());
            this.emailSubject.accept(Boolean.TRUE);
            return;
        }
        requireBinding().errorText.setText("Please check email and try again");
        requireBinding().errorText.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the entry fields, policy and send button, shows the check group with a disabled action
     * button, and starts the timer that re-enables that button.
     */
    private final void showResendCountdown() {
        requireBinding().headlineText.setText(getString(StringValueIds.checkEmailTitle));
        requireBinding().entryFields.setVisibility(View.GONE);
        requireBinding().policyText.setVisibility(View.GONE);
        requireBinding().sendButton.setVisibility(View.GONE);
        requireBinding().checkEmailGroup.setVisibility(View.VISIBLE);
        requireBinding().actionButton.setVisibility(View.VISIBLE);
        requireBinding().actionButton.setEnabled(false);
        KeyboardHelper.INSTANCE.hideKeyboardFrom(requireBinding().emailInput);
        this.resendTimer.start();
    }

    /**
     * Leaves sendButton hidden and actionButton visible, so in this state sending goes through the
     * action button and onResendClicked.
     */
    private final void showEntryState() {
        requireBinding().headlineText.setText(getString(StringValueIds.sendLinkLabel));
        requireBinding().entryFields.setVisibility(View.VISIBLE);
        requireBinding().policyText.setVisibility(View.VISIBLE);
        requireBinding().checkEmailGroup.setVisibility(View.GONE);
    }

    /**
     * debounce emits on RxJava's computation scheduler, so the UI work is posted to the main
     * thread.
     */
    private static final void onEmailDebounced(EmailFragment emailFragment, Object obj) {
        Intrinsics.checkNotNullParameter(emailFragment, "this$0");
        ThreadUtils.runOnMainThread(new EmailSentCallback(emailFragment));
    }

    /**
     * Throws UninitializedPropertyAccessException if injection never ran; the null return is never
     * reached.
     */
    public final PreferenceStore getSharedPrefs() {
        PreferenceStore preferenceStore = this.sharedPrefs;
        if (preferenceStore != null) {
            return preferenceStore;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sharedPrefs");
        return null;
    }

    public final ViewModelProvider.Factory getViewModelFactory() {
        ViewModelProvider.Factory factory = this.viewModelFactory;
        if (factory != null) {
            return factory;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
        return null;
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Injection comes before super.onAttach so the fields are set before any lifecycle code
        // can read them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        this.binding = EmailFormBinding.inflate(layoutInflater, viewGroup, false);
        ScrollView root = requireBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    // Lifecycle teardown of the view: stops the countdown and releases the binding.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops pending ticks, since onTick and onFinish would otherwise use the binding after it
        // is cleared below.
        this.resendTimer.cancel();
        // Disposes the debounced subscription so a pending emission cannot switch a view that is
        // gone; onViewCreated makes a new one.
        if (this.emailSubscription != null) {
            this.emailSubscription.dispose();
            this.emailSubscription = null;
        }
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        requireBinding().emailInput.addTextChangedListener(this.emailWatcher);
        TextView textView = requireBinding().policyText;
        SignUpViewModel signUpViewModel = getViewModel();
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
        // The view model builds the policy text with links, and the LinkMovementMethod set below
        // makes them respond to taps.
        textView.setText(signUpViewModel.buildPolicyLinks(activity));
        requireBinding().policyText.setMovementMethod(LinkMovementMethod.getInstance());
        EmailFragment fragment = this;
        requireBinding().sendButton.setOnClickListener(clickedView -> onSendClicked(fragment, clickedView));
        requireBinding().actionButton.setOnClickListener(clickedView -> onResendClicked(fragment, clickedView));
        // Prefills the address saved by the last successful validation, if any.
        String stringOrNull = getSharedPrefs().getStringOrNull("emailAddress");
        if (stringOrNull != null) {
            requireBinding().emailInput.setText(stringOrNull);
        }
        // A BehaviorRelay replays its last value to a new subscriber, so after the view is
        // recreated an old TRUE is skipped instead of reopening the check state. The one-second
        // debounce merges quick sends: sends 400 ms apart give a single callback one second after
        // the second send.
        this.emailSubscription = this.emailSubject.skip(this.emailSubject.hasValue() ? 1 : 0).debounce(1000, TimeUnit.MILLISECONDS).doOnNext(o -> onEmailDebounced(fragment, o)).subscribe();
        requireBinding().emailInput.requestFocus();
        // Shows the keyboard so the user can type at once into the focused field.
        KeyboardHelper.INSTANCE.showKeyboard(requireBinding().emailInput);
    }

}
