/*
 * Declares the app-wide Dagger graph, built from the listed modules. The builder takes the running
 * application object as a bound instance, and the inject methods fill the @Inject members of
 * objects the graph does not create itself.
 */
package dust.app.dagger;

import com.google.firebase.iid.FirebaseInstanceId;
import com.fenmetro.dust.dustcore.components.DustAndroidApp;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.support.AndroidSupportInjectionModule;

import dust.app.ui.views.AddressBookView;
import dust.app.ui.views.BlastListView;
import dust.app.ui.views.DustContactsView;
import dust.domain.DomainModule;
import dust.domain.RoomModule;
import dust.domain.dao.RoomDb;
import dust.e2ee.E2eeModule;
import dust.e2ee.android.E2eeAndroidModule;

import javax.inject.Singleton;

/**
 * Singleton-scoped bindings are cached per built component, so building a second component yields
 * a second set of those objects.
 */
@Singleton
@Component(modules = {
    AndroidSupportInjectionModule.class,
    AppModule.class,
    BuildersModule.class,
    DomainModule.class,
    ViewModelModule.class,
    RoomModule.class,
    E2eeAndroidModule.class,
    E2eeModule.class,
})
public interface AppComponent {

    // Each inject method injects the members of its declared parameter type; a subclass passed in
    // gets only those members, not its own.
    void inject(AddressBookView view);
    void inject(BlastListView view);
    void inject(RoomDb roomDb);
    void inject(FirebaseInstanceId instanceId);
    void inject(DustAndroidApp app);
    void inject(DustContactsView dustContacts);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder application(DustAndroidApp application);

        AppComponent build();
    }
}
