/*
 * Maps the domain layer's port interfaces to app-side implementations and supplies the Android
 * Context and a main-thread RxJava scheduler to the graph. The @Binds methods are only
 * declarations, so each implementation class must itself be obtainable from the graph, for example
 * through an @Inject constructor.
 */
package dust.app.dagger;

import android.content.Context;

import com.fenmetro.dust.dustcore.components.DustAndroidApp;
import com.fenmetro.dust.dustcore.coordinators.FirebaseSessionCoordinator;
import com.fenmetro.dust.dustcore.datastore.AccountStore;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

import dust.app.AndroidPortAdapter;
import dust.app.AppRatingHelperAdapter;
import dust.app.RemoteConfigAdapter;
import dust.app.SharedPreferencesPortAdapter;
import dust.domain.AccountStorePort;
import dust.domain.AndroidPort;
import dust.domain.FirebaseSessionPort;
import dust.domain.RemoteConfigPort;
import dust.domain.SharedPreferencesPort;
import dust.domain.repositories.AppRatingHelperPort;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.inject.Named;

@Module
public abstract class AppModule {

    @Binds
    abstract FirebaseSessionPort bindsFirebaseSession(FirebaseSessionCoordinator coordinator);

    @Binds
    abstract AndroidPort bindsUiPort(AndroidPortAdapter adapter);

    @Binds
    abstract AppRatingHelperPort bindsVersionProvider(AppRatingHelperAdapter adapter);

    /**
     * Returns the instance bound in the component builder, so anything asking for Context gets the
     * application object rather than an activity.
     */
    @Provides
    static Context provideContext(final DustAndroidApp application) {
        return application;
    }

    @Binds
    abstract SharedPreferencesPort bindsSharedPrefs(final SharedPreferencesPortAdapter portAdapter);

    @Binds
    abstract RemoteConfigPort bindsRemoteConfig(final RemoteConfigAdapter remoteConfigAdapter);

    @Binds
    abstract AccountStorePort bindsAccountStore(final AccountStore accountStore);

    @Provides
    @Named("AndroidScheduler")
    static Scheduler provideAndroidScheduler() {
        return AndroidSchedulers.mainThread();
    }

}
