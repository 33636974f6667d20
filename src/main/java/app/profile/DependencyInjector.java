/*
 * Static setters that hand already-built dependencies to the public fields of EditProfileFragment,
 * one field per method; each is a plain assignment that overwrites any earlier value. The class is
 * abstract, so these methods are called without an instance.
 */
package app.profile;

import androidx.lifecycle.ViewModelProvider;

import app.chat.AnalyticsTracker;
import app.chat.MediaRepository;
import app.main.RemoteConfig;
import app.session.BiometricAuthHelper;

import dagger.MembersInjector;

public abstract class DependencyInjector implements MembersInjector<EditProfileFragment> {
    /**
     * The value lands in the field named remoteConfigPort.
     */
    public static void injectRemoteConfig(EditProfileFragment editProfileFragment, RemoteConfig remoteConfig) {
        editProfileFragment.remoteConfigPort = remoteConfig;
    }

    public static void injectMediaRepository(EditProfileFragment editProfileFragment, MediaRepository mediaRepository) {
        editProfileFragment.mediaRepository = mediaRepository;
    }

    public static void injectAnalyticsTracker(EditProfileFragment editProfileFragment, AnalyticsTracker analyticsTracker) {
        editProfileFragment.analyticsTracker = analyticsTracker;
    }

    public static void injectBiometricAuthHelper(EditProfileFragment editProfileFragment, BiometricAuthHelper biometricAuthHelper) {
        editProfileFragment.biometricAuthHelper = biometricAuthHelper;
    }

    /**
     * Sets the factory the fragment later uses to build its view models.
     */
    public static void injectViewModelFactory(EditProfileFragment editProfileFragment, ViewModelProvider.Factory viewModelFactory) {
        editProfileFragment.viewModelFactory = viewModelFactory;
    }
}
