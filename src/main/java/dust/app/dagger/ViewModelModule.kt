/*
 * Binds ViewModelFactory as the app's ViewModelProvider.Factory and adds each listed ViewModel to
 * a Dagger multibound map. Each entry is keyed by the class named in @ViewModelKey, and its value
 * is a provider of that ViewModel. Any class injecting Map<Class<out ViewModel>,
 * Provider<ViewModel>> receives all these entries. @Binds methods create no instances themselves,
 * so each bound type needs an @Inject constructor or a binding elsewhere in the graph.
 */
package dust.app.dagger

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import dust.app.viewmodel.AddressBookViewModel
import dust.app.viewmodel.BlastsViewModel
import dust.app.viewmodel.CameraViewModel
import dust.app.viewmodel.ChatListViewModel
import dust.app.viewmodel.ChatSettingsViewModel
import dust.app.viewmodel.ComposeViewModel
import dust.app.viewmodel.ContactsTabViewModel
import dust.app.viewmodel.ConversationViewModel
import dust.app.viewmodel.DustContactsViewModel
import dust.app.viewmodel.InAppNotificationsViewModel
import dust.app.viewmodel.MainViewModel
import dust.app.viewmodel.PrivacySettingsViewModel
import dust.app.viewmodel.ProfileViewModel
import dust.app.viewmodel.SearchContactsViewModel
import dust.app.viewmodel.SettingsViewModel
import dust.app.viewmodel.StealthSearchViewModel
import dust.app.viewmodel.WatchdogAlertsViewModel
import dust.app.viewmodel.WatchdogViewModel

@Module
abstract class ViewModelModule {

    @Binds
    internal abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory

    /**
     * Each entry pairs a key class with a parameter of the same type. A key naming one class over
     * a parameter of another would file the wrong ViewModel under that key. Repeating a key class
     * in two methods is a duplicate map key that Dagger rejects at compile time.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SearchContactsViewModel::class)
    internal abstract fun searchContactsViewModel(viewModel: SearchContactsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PrivacySettingsViewModel::class)
    internal abstract fun privacySettingsViewModel(viewModel: PrivacySettingsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ChatListViewModel::class)
    internal abstract fun chatListViewModel(viewModel: ChatListViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CameraViewModel::class)
    internal abstract fun cameraViewModel(viewModel: CameraViewModel): ViewModel

    /**
     * The method name is singular but the key and bound type are BlastsViewModel; only the
     * annotation and parameter type matter.
     */
    @Binds
    @IntoMap
    @ViewModelKey(BlastsViewModel::class)
    internal abstract fun blastViewModel(viewModel: BlastsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ConversationViewModel::class)
    internal abstract fun conversationViewModel(viewModel: ConversationViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(DustContactsViewModel::class)
    internal abstract fun dustContactsViewModel(viewModel: DustContactsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(InAppNotificationsViewModel::class)
    internal abstract fun inAppNotificationsViewModel(viewModel: InAppNotificationsViewModel): ViewModel

    /**
     * Binds ContactsTabViewModel despite the "people" method name.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ContactsTabViewModel::class)
    internal abstract fun peopleTabViewModel(viewModel: ContactsTabViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SettingsViewModel::class)
    internal abstract fun settingsViewModel(viewModel: SettingsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(WatchdogViewModel::class)
    internal abstract fun watchdogViewModel(viewModel: WatchdogViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(WatchdogAlertsViewModel::class)
    internal abstract fun watchdogAlertsViewModel(viewModel: WatchdogAlertsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MainViewModel::class)
    internal abstract fun mainViewModel(viewModel: MainViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ProfileViewModel::class)
    internal abstract fun profileViewModel(viewModel: ProfileViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ComposeViewModel::class)
    internal abstract fun composeViewModel(viewModel: ComposeViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AddressBookViewModel::class)
    internal abstract fun addressBookViewModel(viewModel: AddressBookViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ChatSettingsViewModel::class)
    internal abstract fun chatSettingsViewModel(viewModel: ChatSettingsViewModel): ViewModel

    /**
     * A new ViewModel needs its own method of this form. Without one, the map has no entry for its
     * class, and a lookup by that class finds nothing.
     */
    @Binds
    @IntoMap
    @ViewModelKey(StealthSearchViewModel::class)
    internal abstract fun stealthSearchViewModel(viewModel: StealthSearchViewModel): ViewModel
}
