/*
 * Supplies CaptureViewModel instances for dependency injection. get pulls a PreferenceStore and a
 * MediaRepository from their providers on each call and passes them to newInstance, which only
 * calls the constructor. create is a static shorthand for the constructor taking the same two
 * providers.
 */
package app.blasts;

import app.analytics.PreferenceStore;
import app.chat.MediaRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CaptureViewModelFactory implements Factory<CaptureViewModel> {
    private final Provider sharedPrefsProvider;
    private final Provider mediaRepositoryProvider;


    public CaptureViewModelFactory(
            Provider sharedPrefsProvider,
            Provider mediaRepositoryProvider
    ) {
        this.sharedPrefsProvider = sharedPrefsProvider;
        this.mediaRepositoryProvider = mediaRepositoryProvider;
    }

    @Override
    public CaptureViewModel get() {
        // The casts assume the providers yield PreferenceStore and MediaRepository; anything else
        // throws ClassCastException here.
        return newInstance(
                (PreferenceStore) this.sharedPrefsProvider.get(),
                (MediaRepository) this.mediaRepositoryProvider.get()
        );
    }

    public static CaptureViewModelFactory create(
            Provider sharedPrefsProvider,
            Provider mediaRepositoryProvider
    ) {
        return new CaptureViewModelFactory(sharedPrefsProvider, mediaRepositoryProvider);
    }

    /**
     * Builds a view model directly from ready dependencies, skipping the providers; each call
     * yields a new instance.
     */
    public static CaptureViewModel newInstance(
            PreferenceStore sharedPreferenceHelper,
            MediaRepository mediaRepository) {
        return new CaptureViewModel(sharedPreferenceHelper, mediaRepository);
    }
}
