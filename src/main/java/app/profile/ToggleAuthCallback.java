/*
 * Completes a chat-protection switch change once authentication succeeds. It stores the opposite
 * of the switch's current state as the chat flag, then flips the switch to match; a failed result
 * leaves both unchanged.
 */
package app.profile;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ToggleAuthCallback extends Lambda implements Function1 {
    final BiometricsSettingsFragment fragment;

    ToggleAuthCallback(BiometricsSettingsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    public final void onToggleResult(boolean success) {
        if (success) {
            // Example: the switch shows off after the restore in onBiometricToggle, so success
            // stores true and the switch turns on.
            fragment.getBiometricsManager().setChatAuthEnabled(!BiometricsSettingsFragment.getBinding(fragment).switchView.isChecked());
            BiometricsSettingsFragment.getBinding(fragment).switchView.setChecked(!BiometricsSettingsFragment.getBinding(fragment).switchView.isChecked());
        }
    }

    @Override
    public Object invoke(Object value) {
        onToggleResult((Boolean) value);
        return Unit.INSTANCE;
    }
}
