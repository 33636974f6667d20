/*
 * Applies the outcome of authenticating a switch to launch protection. On success it clicks the
 * touched radio, checks the launch option and stores the launch flag; a failed result leaves the
 * screen and the settings unchanged.
 */
package app.profile;

import android.view.View;
import android.widget.RadioButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class LaunchAuthCallback extends Lambda implements Function1 {
    final View view;
    final BiometricsSettingsFragment fragment;

    LaunchAuthCallback(View view, BiometricsSettingsFragment fragment) {
        super(1);
        this.view = view;
        this.fragment = fragment;
    }

    public final void onAuthResult(boolean success) {
        if (success) {
            view.performClick();
            BiometricsSettingsFragment target = fragment;
            RadioButton radio = BiometricsSettingsFragment.getBinding(target).radioSecond;
            // The label appears only in the exception thrown if the binding returns a null radio.
            Intrinsics.checkNotNullExpressionValue(radio, "authOnLaunch");
            BiometricsSettingsFragment.selectRadioOf(target, radio);
            fragment.getBiometricsManager().setLaunchAuthEnabled(true);
        }
    }

    @Override
    public Object invoke(Object value) {
        onAuthResult((Boolean) value);
        return Unit.INSTANCE;
    }
}
