/*
 * Applies the outcome of authenticating a switch to no protection. On success it clicks the
 * touched radio, checks the no-protection option and clears both stored protection flags.
 */
package app.profile;

import android.view.View;
import android.widget.RadioButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NoAuthCallback extends Lambda implements Function1 {
    final View view;
    final BiometricsSettingsFragment fragment;

    NoAuthCallback(View view, BiometricsSettingsFragment fragment) {
        super(1);
        this.view = view;
        this.fragment = fragment;
    }

    public final void onResult(boolean success) {
        if (success) {
            view.performClick();
            BiometricsSettingsFragment target = fragment;
            RadioButton radio = BiometricsSettingsFragment.getBinding(target).radioFirst;
            Intrinsics.checkNotNullExpressionValue(radio, "noAuth");
            BiometricsSettingsFragment.selectRadioOf(target, radio);
            // Both flags are cleared so that onViewCreated, which checks launch and then
            // foreground, falls through to the no-protection option next time.
            fragment.getBiometricsManager().setLaunchAuthEnabled(false);
            fragment.getBiometricsManager().setForegroundAuthEnabled(false);
        }
    }

    @Override
    public Object invoke(Object value) {
        onResult((Boolean) value);
        return Unit.INSTANCE;
    }
}
