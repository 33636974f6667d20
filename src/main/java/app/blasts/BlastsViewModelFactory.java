/*
 * Dagger factory that builds a new BlastsViewModel on each get call. The seven raw providers are
 * stored in the order the view model's constructor takes them. get reads each provider, casts its
 * value to the expected type and passes it to newInstance, so a provider yielding another type
 * fails with ClassCastException at that point. create and the constructor give the same factory.
 */
package app.blasts;

import com.fenmetro.dust.component.DustAndroidApp;

import app.session.NetworkConnectionManager;

import app.chat.BlastRepository;
import app.chat.ContactsViewModel;
import app.chat.MediaRepository;
import app.chat.NavigationController;
import com.fenmetro.dust.data.repository.UrlRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BlastsViewModelFactory implements Factory<BlastsViewModel> {
    /**
     * These are raw Provider types, so the expected type of each value is fixed only by its cast
     * in get.
     */
    private final Provider blastsRepositoryProvider;
    private final Provider androidAppProvider;
    private final Provider contactsRepositoryProvider;
    private final Provider mediaRepositoryProvider;
    private final Provider navigationRepositoryProvider;
    private final Provider networkConnectionProvider;
    private final Provider urlRepositoryProvider;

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

    /**
     * Static construction path that takes resolved values rather than providers. It calls the view
     * model's constructor directly, which starts the cache read and the connection observation
     * immediately.
     */
    public static BlastsViewModel newInstance(
            BlastRepository blastsRepository,
            NavigationController navigationRepository,
            UrlRepository urlRepository,
            NetworkConnectionManager networkConnection,
            ContactsViewModel contactsRepository,
            MediaRepository mediaRepository,
            DustAndroidApp app) {
        return new BlastsViewModel(blastsRepository, navigationRepository, urlRepository, networkConnection, contactsRepository, mediaRepository, app);
    }

    @Override
    public BlastsViewModel get() {
        return newInstance((BlastRepository) this.blastsRepositoryProvider.get(), (NavigationController) this.navigationRepositoryProvider.get(), (UrlRepository) this.urlRepositoryProvider.get(), (NetworkConnectionManager) this.networkConnectionProvider.get(), (ContactsViewModel) this.contactsRepositoryProvider.get(), (MediaRepository) this.mediaRepositoryProvider.get(), (DustAndroidApp) this.androidAppProvider.get());
    }
}
