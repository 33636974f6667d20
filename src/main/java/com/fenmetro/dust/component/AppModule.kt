/*
 * Maps each port interface the app depends on to its concrete adapter, and supplies the Context,
 * main-thread scheduler and API object that those adapters or screens request. The @Binds entries
 * only alias an interface to a class that Dagger can already build, so each adapter needs its own
 * injectable constructor. The companion's static @Provides methods build the remaining values
 * directly.
 */
package com.fenmetro.dust.component

import android.content.Context
import com.fenmetro.dust.data.adapter.AndroidPort
import com.fenmetro.dust.data.adapter.AndroidPortAdapter
import com.fenmetro.dust.data.adapter.AppRatingHelperAdapter
import com.fenmetro.dust.data.adapter.RemoteConfigAdapter
import com.fenmetro.dust.data.adapter.RemoteConfigPort
import com.fenmetro.dust.data.adapter.SharedPreferencesPortAdapter
import com.fenmetro.dust.data.manager.FirebaseManager
import com.fenmetro.dust.data.manager.FirebaseSessionPort
import com.fenmetro.dust.data.repository.AppRatingHelperPort
import com.fenmetro.dust.data.store.AccountStore
import com.fenmetro.dust.data.store.AccountStorePort
import com.fenmetro.dust.network.DustApiPort
import com.fenmetro.dust.network.DustApiProvider
import com.fenmetro.dust.network.KeyBundleApiPort
import com.fenmetro.dust.network.KeyBundleApiProvider
import com.fenmetro.dust.network.SocketPort
import com.fenmetro.dust.network.SocketPortAdapter
import com.fenmetro.dust.utils.SharedPreferencesPort
import dagger.Binds
import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Named

@Module
abstract class AppModule {

    /**
     * Code that asks for SharedPreferencesPort receives the adapter built here, so swapping
     * implementations only touches this line.
     */
    @Binds
    abstract fun bindsSharedPrefs(sharedPreferencesSession: SharedPreferencesPortAdapter): SharedPreferencesPort

    @Binds
    abstract fun bindsUiPort(androidUiManager: AndroidPortAdapter): AndroidPort

    @Binds
    abstract fun bindsVersionProvider(appRatingHelperPortAdapter: AppRatingHelperAdapter): AppRatingHelperPort

    /* Services */

    @Binds
    abstract fun bindsServicePort(apiGeneratorProvider: KeyBundleApiProvider): KeyBundleApiPort

    @Binds
    abstract fun bindsAccountStore(accountStore: AccountStore): AccountStorePort

    @Binds
    abstract fun bindsFirebaseSession(impl: FirebaseManager): FirebaseSessionPort

    @Binds
    abstract fun bindsSocketPort(adapter: SocketPortAdapter): SocketPort

    @Binds
    abstract fun bindsRemoteConfig(adapter: RemoteConfigAdapter): RemoteConfigPort

    companion object {
        /**
         * Reuses the instance passed to the component builder, so the Context handed out is always
         * the application and never an activity.
         */
        @Provides
        @JvmStatic
        fun provideContext(application: DustAndroidApp): Context = application

        @Provides
        @Named("AndroidScheduler")
        @JvmStatic
        fun provideAndroidScheduler(): Scheduler = AndroidSchedulers.mainThread()

        /**
         * Unscoped, so this runs on every injection and reads dustApi from the provider each time.
         */
        @Provides
        @JvmStatic
        fun bindServerUrls(impl: DustApiProvider): DustApiPort = impl.dustApi
    }
}
