package app.blasts;

import com.fenmetro.dust.component.DustAndroidApp;

import app.session.NetworkConnection;

import app.chat.BlastsRepository;
import app.chat.ContactsRepository;
import app.chat.MediaRepository;
import app.chat.NavigationRepository;
import app.chat.UrlRepository;

import app.injection.Factory;

import javax.inject.Provider;

/**
 * get() resolves every provider on each call and builds a new BlastsViewModel. The casts make a
 * misbound provider fail with ClassCastException only at that point.
 */
public final class BlastsViewModelFactory implements Factory<BlastsViewModel> {
    private final Provider blastsRepositoryProvider;
    private final Provider androidAppProvider;
    private final Provider contactsRepositoryProvider;
    private final Provider mediaRepositoryProvider;
    private final Provider navigationRepositoryProvider;
    private final Provider networkConnectionProvider;
    private final Provider urlRepositoryProvider;

    /**
     * The argument order here, in create and in newInstance follows the BlastsViewModel
     * constructor, not the field order above. Swapping two providers surfaces only when get()
     * runs.
     */
    public BlastsViewModelFactory(
            Provider blastsRepository,
            Provider navigationRepository,
            Provider urlRepository,
            Provider networkConnection,
            Provider contactsRepository,
            Provider mediaRepository,
            Provider androidApp) {
        this.blastsRepositoryProvider = blastsRepository;
        this.navigationRepositoryProvider = navigationRepository;
        this.urlRepositoryProvider = urlRepository;
        this.networkConnectionProvider = networkConnection;
        this.contactsRepositoryProvider = contactsRepository;
        this.mediaRepositoryProvider = mediaRepository;
        // androidApp must yield a DustAndroidApp, whose connection status drives the view model's
        // automatic feed reloads.
        this.androidAppProvider = androidApp;
    }

    public static BlastsViewModelFactory create(
            Provider blastsRepository,
            Provider navigationRepository,
            Provider urlRepository,
            Provider networkConnection,
            Provider contactsRepository,
            Provider mediaRepository,
            Provider androidApp) {
        return new BlastsViewModelFactory(blastsRepository, navigationRepository, urlRepository, networkConnection, contactsRepository, mediaRepository, androidApp);
    }

    public static BlastsViewModel newInstance(
            BlastsRepository blastsRepository,
            NavigationRepository navigationRepository,
            UrlRepository urlRepository,
            NetworkConnection networkConnection,
            ContactsRepository contactsRepository,
            MediaRepository mediaRepository,
            DustAndroidApp app) {
        return new BlastsViewModel(blastsRepository, navigationRepository, urlRepository, networkConnection, contactsRepository, mediaRepository, app);
    }

    @Override
    public BlastsViewModel get() {
        return newInstance((BlastsRepository) this.blastsRepositoryProvider.get(), (NavigationRepository) this.navigationRepositoryProvider.get(), (UrlRepository) this.urlRepositoryProvider.get(), (NetworkConnection) this.networkConnectionProvider.get(), (ContactsRepository) this.contactsRepositoryProvider.get(), (MediaRepository) this.mediaRepositoryProvider.get(), (DustAndroidApp) this.androidAppProvider.get());
    }
}
