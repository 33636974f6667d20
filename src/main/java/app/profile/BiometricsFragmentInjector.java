/*
 * Gives dependency injection a static entry point that stores the biometric helper on a
 * BiometricsSettingsFragment.
 */
package app.profile;

import app.session.BiometricAuthHelper;

import dagger.MembersInjector;

public abstract class BiometricsFragmentInjector implements MembersInjector {
    public static void injectBiometricsManager(BiometricsSettingsFragment instance, BiometricAuthHelper biometricsManager) {
        instance.biometricsManager = biometricsManager;
    }
}
