/*
 * Supplies MediaRepository objects to dependency injection. get() casts values from the context,
 * account, DAO and data providers and passes them through newMediaRepository, which builds a new
 * repository on each call.
 */
package app.chat;

import android.content.Context;

import account.AccountProvider;

import app.dao.UserPhotoUrlDao;
import app.main.RemoteConfig;

import dagger.internal.Factory;

public final class MediaRepositoryFactory implements Factory {
    private final javax.inject.Provider contextProvider;
    private final javax.inject.Provider accountStoreProvider;
    /**
     * Cast to UserPhotoUrlDao in get().
     */
    private final javax.inject.Provider daoProvider;
    /**
     * Cast to RemoteConfig in get().
     */
    private final javax.inject.Provider dataProvider;

    public MediaRepositoryFactory(javax.inject.Provider contextProvider, javax.inject.Provider accountStoreProvider, javax.inject.Provider daoProvider, javax.inject.Provider dataProvider) {
        this.contextProvider = contextProvider;
        this.accountStoreProvider = accountStoreProvider;
        this.daoProvider = daoProvider;
        this.dataProvider = dataProvider;
    }

    public static MediaRepositoryFactory create(javax.inject.Provider contextProvider, javax.inject.Provider accountStoreProvider, javax.inject.Provider daoProvider, javax.inject.Provider dataProvider) {
        return new MediaRepositoryFactory(contextProvider, accountStoreProvider, daoProvider, dataProvider);
    }

    public static MediaRepository newMediaRepository(Context context, AccountProvider accountStore, UserPhotoUrlDao userPhotoUrlDao, RemoteConfig remoteConfig) {
        return new MediaRepository(context, accountStore, userPhotoUrlDao, remoteConfig);
    }

    @Override
    public MediaRepository get() {
        // Argument positions follow the field order: Context, AccountProvider, UserPhotoUrlDao,
        // RemoteConfig. A provider bound to another type fails here with ClassCastException.
        return newMediaRepository((Context) this.contextProvider.get(), (AccountProvider) this.accountStoreProvider.get(), (UserPhotoUrlDao) this.daoProvider.get(), (RemoteConfig) this.dataProvider.get());
    }
}
