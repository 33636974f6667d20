package app.chat;

import android.content.Context;

import account.AccountProvider;

import app.dao.UserPhotoUrlDao;
import app.main.RemoteConfig;

import app.injection.d_2;

/**
 * Builds a new MediaRepository on every get() call from four providers. Nothing is cached between
 * calls.
 */
public final class MediaRepositoryFactory implements d_2 {
    private final rc.a_2 contextProvider;
    private final rc.a_2 accountStoreProvider;
    private final rc.a_2 daoProvider;
    private final rc.a_2 dataProvider;

    public MediaRepositoryFactory(rc.a_2 contextProvider, rc.a_2 accountStoreProvider, rc.a_2 daoProvider, rc.a_2 dataProvider) {
        this.contextProvider = contextProvider;
        this.accountStoreProvider = accountStoreProvider;
        this.daoProvider = daoProvider;
        this.dataProvider = dataProvider;
    }

    public static MediaRepositoryFactory create(rc.a_2 contextProvider, rc.a_2 accountStoreProvider, rc.a_2 daoProvider, rc.a_2 dataProvider) {
        return new MediaRepositoryFactory(contextProvider, accountStoreProvider, daoProvider, dataProvider);
    }

    /**
     * Builds a MediaRepository without providers. Arguments go to the constructor in the same
     * order.
     */
    public static MediaRepository newMediaRepository(Context context, AccountProvider accountStore, UserPhotoUrlDao userPhotoUrlDao, RemoteConfig remoteConfig) {
        return new MediaRepository(context, accountStore, userPhotoUrlDao, remoteConfig);
    }

    @Override
    public MediaRepository get() {
        // Each cast must match what its provider supplies. A mismatched provider fails here at
        // runtime with ClassCastException.
        return newMediaRepository((Context) this.contextProvider.get(), (AccountProvider) this.accountStoreProvider.get(), (UserPhotoUrlDao) this.daoProvider.get(), (RemoteConfig) this.dataProvider.get());
    }
}
