/*
 * Lets the user choose when biometric authentication is required, as one of three radio options,
 * and turn a separate chat-protection switch on or off. Each option's touch handler calls
 * authenticate, which checks availability and shows a biometric prompt when one is needed. The
 * result goes to a callback class for that option, which updates the radios and writes the chosen
 * flags to the injected BiometricAuthHelper. Those callbacks reach the view binding through static
 * accessors, and the binding exists only between onCreateView and onDestroyView. The helper must
 * be injected in onAttach before any view code reads it.
 */
package app.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import app.analytics.DialogHelper;
import app.analytics.Logger;
import app.base.BaseFragment;
import app.ui.binding.BiometricSettingsBinding;
import app.session.BiometricAuthHelper;
import app.ui.BackNavigator;

import dagger.android.support.AndroidSupportInjection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BiometricsSettingsFragment extends BaseFragment {
    /**
     * Public so the injector can assign it; read through getBiometricsManager, which throws while
     * it is still unset.
     */
    public BiometricAuthHelper biometricsManager;
    /**
     * Non-null only from onCreateView until onDestroyView; requireBinding throws outside that
     * window.
     */
    private BiometricSettingsBinding binding;

    /**
     * Static bridges that let the callback classes in this package reach the private radio
     * selection and the binding.
     */
    public static final void selectRadioOf(BiometricsSettingsFragment fragment, RadioButton button) {
        fragment.selectRadio(button);
    }

    public static final BiometricSettingsBinding getBinding(BiometricsSettingsFragment fragment) {
        return fragment.requireBinding();
    }

    private final BiometricSettingsBinding requireBinding() {
        BiometricSettingsBinding current = this.binding;
        // Throws a NullPointerException when called before onCreateView or after onDestroyView,
        // for example from a callback that arrives after the view is gone.
        Intrinsics.checkNotNull(current);
        return current;
    }

    public final BiometricAuthHelper getBiometricsManager() {
        BiometricAuthHelper current = this.biometricsManager;
        if (current != null) {
            return current;
        } else {
            // Throws UninitializedPropertyAccessException when injection has not run, so the
            // return below is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("biometricsManager");
            return null;
        }
    }

    /**
     * Checks exactly one of the three radios and clears the other two, which keeps the options
     * mutually exclusive by hand; a button that is none of the three changes nothing.
     */
    private final void selectRadio(RadioButton button) {
        if (Intrinsics.areEqual(button, this.requireBinding().radioSecond)) {
            this.requireBinding().radioSecond.setChecked(true);
            this.requireBinding().radioThird.setChecked(false);
            this.requireBinding().radioFirst.setChecked(false);
        } else if (Intrinsics.areEqual(button, this.requireBinding().radioThird)) {
            this.requireBinding().radioThird.setChecked(true);
            this.requireBinding().radioSecond.setChecked(false);
            this.requireBinding().radioFirst.setChecked(false);
        } else if (Intrinsics.areEqual(button, this.requireBinding().radioFirst)) {
            this.requireBinding().radioFirst.setChecked(true);
            this.requireBinding().radioSecond.setChecked(false);
            this.requireBinding().radioThird.setChecked(false);
        }

    }

    /**
     * Reports through callback whether the change may go ahead. The helper's availability check
     * always runs first, and alwaysAuthenticate forces a prompt even when launch or foreground
     * protection is already on.
     */
    private final void authenticate(boolean alwaysAuthenticate, Function1 callback) {
        BiometricAuthHelper helper = this.getBiometricsManager();
        Context context = this.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        final class AvailabilityCallback extends Lambda implements Function2 {
            AvailabilityCallback() {
                super(2);
            }

            public final void onResult(boolean available, String message) {
                Intrinsics.checkNotNullParameter(message, "message");
                if (available) {
                    // Prompt unless another mode is already protected, or when a prompt is always required
                    if (!BiometricsSettingsFragment.this.getBiometricsManager().isLaunchAuthEnabled() && !BiometricsSettingsFragment.this.getBiometricsManager().isForegroundAuthEnabled() || alwaysAuthenticate) {
                        BiometricAuthHelper manager = BiometricsSettingsFragment.this.getBiometricsManager();
                        FragmentActivity activity = BiometricsSettingsFragment.this.requireActivity();
                        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
                        // The prompt's success flag reaches callback unchanged through
                        // ResultForwarder.
                        BiometricAuthHelper.promptBiometric$default(manager, activity, false, new ResultForwarder(callback), 2, null);
                    } else {
                        // Example: launch protection is on and the user picks the foreground
                        // option with alwaysAuthenticate false, so callback gets true at once and
                        // no prompt is shown.
                        callback.invoke(Boolean.TRUE);
                    }
                } else {
                    // When biometrics are unavailable, the message is logged, the switch stops
                    // accepting clicks and the no-protection radio is shown checked. Only the
                    // radios change here: the stored flags are not written and callback is never
                    // invoked.
                    Logger.logError(message);
                    BiometricsSettingsFragment.getBinding(BiometricsSettingsFragment.this).switchView.setClickable(false);
                    BiometricsSettingsFragment.selectRadioOf(BiometricsSettingsFragment.this, BiometricsSettingsFragment.getBinding(BiometricsSettingsFragment.this).radioFirst);
                    DialogHelper.showMessageDialogWithDefaults(DialogHelper.INSTANCE, BiometricsSettingsFragment.this.requireContext(), message, "Failed to enable Biometrics", null, 8, null);
                }
            }

            @Override
            public Object invoke(Object first, Object second) {
                onResult((Boolean) first, (String) second);
                return Unit.INSTANCE;
            }
        }
        // The result arrives later in AvailabilityCallback, as an availability flag and a message
        // that must not be null.
        helper.canAuthenticate(context, new AvailabilityCallback());
    }

    // Uses false for alwaysAuthenticate when bit 0 of the mask is set
    static void authenticate$default(BiometricsSettingsFragment fragment, boolean alwaysAuthenticate, Function1 callback, int mask, Object marker) {
        // Callers here pass mask 1, so (1 & 1) != 0 and alwaysAuthenticate becomes false whatever
        // value was passed; marker is unused.
        fragment.authenticate((mask & 1) != 0 ? false : alwaysAuthenticate, callback);
    }

    /**
     * Returning true consumes every touch, so the radio never checks itself and changes only when
     * LaunchAuthCallback reports success. A prompt starts once per press, on ACTION_DOWN, and not
     * when the option is already selected.
     */
    private static final boolean onLaunchAuthTouch(BiometricsSettingsFragment fragment, View view, MotionEvent event) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (event.getAction() == MotionEvent.ACTION_DOWN && !fragment.requireBinding().radioSecond.isChecked()) {
            authenticate$default(fragment, false, new LaunchAuthCallback(view, fragment), 1, null);
        }

        return true;
    }

    /**
     * Same pattern as onLaunchAuthTouch for the foreground option, with ForegroundAuthCallback
     * applying the result.
     */
    private static final boolean onForegroundAuthTouch(BiometricsSettingsFragment fragment, View view, MotionEvent event) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (event.getAction() == MotionEvent.ACTION_DOWN && !fragment.requireBinding().radioThird.isChecked()) {
            authenticate$default(fragment, false, new ForegroundAuthCallback(view, fragment), 1, null);
        }

        return true;
    }

    private static final boolean onNoAuthTouch(BiometricsSettingsFragment fragment, View view, MotionEvent event) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (event.getAction() == MotionEvent.ACTION_DOWN && !fragment.requireBinding().radioFirst.isChecked()) {
            // Turning protection off passes alwaysAuthenticate true, so the user must pass a
            // prompt even while another mode is active.
            fragment.authenticate(true, new NoAuthCallback(view, fragment));
        }

        return true;
    }

    private static final void onBiometricToggle(BiometricsSettingsFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // A switch toggles itself before its click listener runs, so inverting it here restores
        // the state it had before the tap; ToggleAuthCallback flips it again only after success.
        fragment.requireBinding().switchView.setChecked(!fragment.requireBinding().switchView.isChecked());
        // The restored state decides whether a prompt is forced: when chat protection is on and is
        // being turned off, a prompt is always shown.
        fragment.authenticate(fragment.requireBinding().switchView.isChecked(), new ToggleAuthCallback(fragment));
    }

    private static final void onInfoClick(BiometricsSettingsFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        BackNavigator.navigateBack(fragment);
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, as in the other settings screens.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToParent is false because the fragment manager adds the returned root itself.
        this.binding = BiometricSettingsBinding.inflate(inflater, container, false);
        RelativeLayout root = this.requireBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the old views be collected; any later access through
        // requireBinding throws.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // When several flags are stored, the launch flag wins, then foreground; with neither set
        // the no-protection option is checked.
        if (this.getBiometricsManager().isLaunchAuthEnabled()) {
            this.requireBinding().radioSecond.setChecked(true);
        } else if (this.getBiometricsManager().isForegroundAuthEnabled()) {
            this.requireBinding().radioThird.setChecked(true);
        } else {
            this.requireBinding().radioFirst.setChecked(true);
        }

        // The switch is only ever set to checked here; otherwise it keeps the state given in the
        // layout.
        if (this.getBiometricsManager().isChatAuthEnabled()) {
            this.requireBinding().switchView.setChecked(true);
        }

        BiometricsSettingsFragment fragment = this;
        // Touch listeners are used instead of click listeners so that the radios can hold back
        // their own state change until authentication finishes.
        this.requireBinding().radioSecond.setOnTouchListener((touched, event) -> onLaunchAuthTouch(fragment, touched, event));
        this.requireBinding().radioThird.setOnTouchListener((touched, event) -> onForegroundAuthTouch(fragment, touched, event));
        this.requireBinding().radioFirst.setOnTouchListener((touched, event) -> onNoAuthTouch(fragment, touched, event));
        SwitchCompat biometricSwitch = this.requireBinding().switchView;
        this.requireBinding().switchView.setOnClickListener(clicked -> onBiometricToggle(fragment, clicked));
        this.requireBinding().iconView.setOnClickListener(clicked -> onInfoClick(fragment, clicked));
    }
}
