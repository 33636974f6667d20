/*
 * Injection setter that writes the given helper into BiometricFragment.biometricsManager, the
 * field that the fragment's getter reads.
 */
package app.base;

import app.session.BiometricAuthHelper;

import dagger.MembersInjector;

public abstract class BiometricFragmentInjector implements MembersInjector {
   public static void injectBiometricsManager(BiometricFragment instance, BiometricAuthHelper biometricsManager) {
      instance.biometricsManager = biometricsManager;
   }
}
