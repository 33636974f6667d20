/*
 * Root singleton Dagger graph: its builder takes the app object, the five listed modules supply
 * bindings and per-screen injectors, and the inject methods fill the fields of objects created
 * outside Dagger.
 */
package com.fenmetro.dust.component

import com.fenmetro.dust.dao.RoomDb
import com.fenmetro.dust.ui.view.AddressBookView
import com.fenmetro.dust.ui.view.BlastListView
import com.fenmetro.dust.ui.view.DustContactsView
import dagger.BindsInstance
import dagger.Component
import dagger.android.support.AndroidSupportInjectionModule
import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        AndroidSupportInjectionModule::class,
        AppModule::class,
        BuildersModule::class,
        ViewModelModule::class,
        RoomModule::class
    ]
)
interface AppComponent {
    fun inject(roomDb: RoomDb)

    fun inject(dustApp: DustAndroidApp)

    fun inject(blastListView: BlastListView)

    fun inject(dustContactsView: DustContactsView)

    fun inject(addressBookView: AddressBookView)

    @Component.Builder
    interface Builder {
        fun build(): AppComponent

        // Must be called before build(); this instance is the one AppModule turns into the Context
        // binding.
        @BindsInstance
        fun application(application: DustAndroidApp): Builder
    }
}
