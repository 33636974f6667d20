/*
 * Fills the four dependency fields of a SettingsFragment from Dagger providers. The constructor,
 * or create, stores one provider per field. injectMembers later calls get on each provider and
 * passes the result to a static inject method, which assigns the field directly, so those fields
 * must be reachable from this package. A caller can also use the static inject methods to set a
 * single field without a provider.
 */
package com.fenmetro.dust.ui.profile;

import androidx.lifecycle.ViewModelProvider;

import com.fenmetro.dust.data.adapter.RemoteConfigPort;
import com.fenmetro.dust.data.repository.MediaRepository;
import com.fenmetro.dust.data.repository.MixpanelRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<MediaRepository> mediaRepositoryProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<MixpanelRepository> mixpanelProvider;

  private final Provider<RemoteConfigPort> remoteConfigPortProvider;

  public SettingsFragment_MembersInjector(Provider<MediaRepository> mediaRepositoryProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<MixpanelRepository> mixpanelProvider,
      Provider<RemoteConfigPort> remoteConfigPortProvider) {
    this.mediaRepositoryProvider = mediaRepositoryProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.mixpanelProvider = mixpanelProvider;
    this.remoteConfigPortProvider = remoteConfigPortProvider;
  }

  /**
   * Adds no checks of its own, so a null provider is only noticed as a NullPointerException when
   * injectMembers calls get on it.
   */
  public static MembersInjector<SettingsFragment> create(
      Provider<MediaRepository> mediaRepositoryProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<MixpanelRepository> mixpanelProvider,
      Provider<RemoteConfigPort> remoteConfigPortProvider) {
    return new SettingsFragment_MembersInjector(mediaRepositoryProvider, viewModelFactoryProvider, mixpanelProvider, remoteConfigPortProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // Fields are set in this order, so a get that throws leaves earlier fields set and later ones
    // as they were. For example, a failure in mixpanelProvider leaves mediaRepository and
    // viewModelFactory assigned but remoteConfigPort untouched.
    injectMediaRepository(instance, mediaRepositoryProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectMixpanel(instance, mixpanelProvider.get());
    injectRemoteConfigPort(instance, remoteConfigPortProvider.get());
  }

  public static void injectMediaRepository(SettingsFragment instance,
      MediaRepository mediaRepository) {
    instance.mediaRepository = mediaRepository;
  }

  public static void injectViewModelFactory(SettingsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectMixpanel(SettingsFragment instance, MixpanelRepository mixpanel) {
    instance.mixpanel = mixpanel;
  }

  public static void injectRemoteConfigPort(SettingsFragment instance,
      RemoteConfigPort remoteConfigPort) {
    instance.remoteConfigPort = remoteConfigPort;
  }
}
