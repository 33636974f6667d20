/*
 * Dagger module that registers the app's view models in one map keyed by each view model's class,
 * and binds ViewModelFactory as the implementation injected wherever ViewModelProvider.Factory is
 * requested. Only Dagger reads these abstract methods, at compile time. @Binds maps a concrete
 * type to the declared return type without any body, @IntoMap adds the result as one map entry,
 * and @ViewModelKey supplies that entry's key. A view model not listed here has no entry in the
 * map.
 */
package com.fenmetro.dust.component

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.fenmetro.dust.data.viewmodel.AddressBookViewModel
import com.fenmetro.dust.data.viewmodel.BlastsViewModel
import com.fenmetro.dust.data.viewmodel.CameraViewModel
import com.fenmetro.dust.data.viewmodel.ChatListViewModel
import com.fenmetro.dust.data.viewmodel.ChatSettingsViewModel
import com.fenmetro.dust.data.viewmodel.ComposeViewModel
import com.fenmetro.dust.data.viewmodel.ContactsTabViewModel
import com.fenmetro.dust.data.viewmodel.ConversationViewModel
import com.fenmetro.dust.data.viewmodel.DustContactsViewModel
import com.fenmetro.dust.data.viewmodel.InAppNotificationsViewModel
import com.fenmetro.dust.data.viewmodel.MainViewModel
import com.fenmetro.dust.data.viewmodel.OnBoardingViewModel
import com.fenmetro.dust.data.viewmodel.PrivacySettingsViewModel
import com.fenmetro.dust.data.viewmodel.ProfileViewModel
import com.fenmetro.dust.data.viewmodel.SearchContactsViewModel
import com.fenmetro.dust.data.viewmodel.SettingsViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Suppress("UNUSED")
@Module
abstract class ViewModelModule {

    /**
     * Any injection point asking for ViewModelProvider.Factory receives ViewModelFactory, which
     * must itself be injectable for this binding to compile.
     */
    @Binds
    internal abstract fun bindViewModelFactory(viewModelFactory: ViewModelFactory):
            ViewModelProvider.Factory

    /**
     * Pattern for every entry below: the parameter type is the view model Dagger builds and the
     * key must name that same class. Two methods using the same key fail the Dagger build as
     * duplicate map keys.
     */
    @Binds
    @IntoMap
    @ViewModelKey(AddressBookViewModel::class)
    internal abstract fun addressBookViewModel(viewModel: AddressBookViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ComposeViewModel::class)
    internal abstract fun composeViewModel(viewModel: ComposeViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(BlastsViewModel::class)
    internal abstract fun blastViewModel(viewModel: BlastsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MainViewModel::class)
    internal abstract fun mainViewModel(viewModel: MainViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ChatListViewModel::class)
    internal abstract fun chatListViewModel(viewModel: ChatListViewModel): ViewModel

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
    @ViewModelKey(SettingsViewModel::class)
    internal abstract fun settingsViewModel(viewModel: SettingsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(OnBoardingViewModel::class)
    internal abstract fun onBoardingViewModel(viewModel: OnBoardingViewModel): ViewModel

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
    @ViewModelKey(ChatSettingsViewModel::class)
    internal abstract fun chatSettingsViewModel(viewModel: ChatSettingsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ProfileViewModel::class)
    internal abstract fun profileViewModel(viewModel: ProfileViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CameraViewModel::class)
    internal abstract fun cameraViewModel(viewModel: CameraViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(InAppNotificationsViewModel::class)
    internal abstract fun inAppNotificationsViewModel(viewModel: InAppNotificationsViewModel): ViewModel

    /**
     * Binds ContactsTabViewModel under its own class key; the method name plays no part in lookup,
     * only the key does.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ContactsTabViewModel::class)
    internal abstract fun peopleTabViewModel(viewModel: ContactsTabViewModel): ViewModel
}
