/*
 * Declares, for each listed Activity and Fragment, a dagger.android subcomponent through
 * @ContributesAndroidInjector, so that instance can receive member injection at runtime. Dagger
 * reads only each method's return type. The method names, visibility and order carry no meaning to
 * the generated code. This module's subcomponents list no modules of their own, so each screen can
 * only be given bindings from the component that installs this module.
 */
package dust.app.dagger

import com.fenmetro.dust.dustapp.activities.chatsettings.ChatSettingsActivity
import com.fenmetro.dust.dustapp.activities.conversations.ChatFragment
import com.fenmetro.dust.dustapp.activities.launcher.LauncherActivity
import com.fenmetro.dust.dustapp.activities.main.MessengerActivity
import com.fenmetro.dust.dustapp.activities.onboarding.OnboardingActivity
import com.fenmetro.dust.dustapp.fragments.AddUserFragment
import com.fenmetro.dust.dustapp.fragments.StealthSearchFragment
import com.fenmetro.dust.dustapp.fragments.WhatIsStealthSearchFragment
import com.fenmetro.dust.dustapp.fragments.camera.CameraFragment
import com.fenmetro.dust.dustapp.fragments.chatsettings.EditGroupTitleFragment
import com.fenmetro.dust.dustapp.fragments.main.BlastFragment
import com.fenmetro.dust.dustapp.fragments.main.BlastsFragment
import com.fenmetro.dust.dustapp.fragments.main.ChatsFragment
import com.fenmetro.dust.dustapp.fragments.main.ComposeBlastFragment
import com.fenmetro.dust.dustapp.fragments.main.ContactsFragment
import com.fenmetro.dust.dustapp.fragments.main.InviteFragment
import com.fenmetro.dust.dustapp.fragments.main.SettingsFragment
import com.fenmetro.dust.dustapp.fragments.onboarding.SignUpFragment
import com.fenmetro.dust.dustapp.fragments.onboarding.SignUpPhoneFragment
import com.fenmetro.dust.dustapp.fragments.onboarding.WalkthroughFragment
import com.fenmetro.dust.dustapp.fragments.popup.PhoneNumberExplanationFragment
import com.fenmetro.dust.dustapp.fragments.popup.WatchdogCancelFragment
import com.fenmetro.dust.dustapp.fragments.popup.permission.ContactsPermissionFragment
import com.fenmetro.dust.dustapp.fragments.settings.PrivacySettingsFragment
import com.fenmetro.dust.dustapp.fragments.watchdog.WatchdogAlertsFragment
import com.fenmetro.dust.dustapp.fragments.watchdog.WatchdogHomeFragment
import com.fenmetro.dust.dustapp.fragments.watchdog.WatchdogProFragment
import com.fenmetro.dust.dustapp.fragments.watchdog.WatchdogSettingsFragment
import com.fenmetro.dust.dustapp.fragments.watchdog.WhatIsWatchdogFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

import dust.app.ui.activities.StealthBrowserFragment
import com.fenmetro.dust.ui.WebViewActivity
import dust.app.ui.fragments.AppRatingFragment
import dust.app.ui.fragments.BlockedUsersFragment
import dust.app.ui.fragments.ComposeFragment
import dust.app.ui.fragments.DeleteAccountFragment
import dust.app.ui.fragments.GroupProfileFragment
import dust.app.ui.fragments.NotificationSoundFragment
import dust.app.ui.fragments.ProfileFragment
import dust.app.ui.fragments.SearchFragment
import dust.app.ui.fragments.SelfProfileFragment
import dust.app.ui.fragments.ThemesFragment
import dust.ui.navigation.BottomNavFragment

/**
 * This module only takes effect once a component lists it in its modules. Until then, injecting
 * any of these screens fails at runtime for lack of an injector factory.
 */
@Module
abstract class BuildersModule {

    /**
     * Each method yields one generated subcomponent and one AndroidInjector.Factory entry keyed by
     * the returned class. Two methods returning the same type would be a duplicate binding that
     * Dagger rejects at compile time.
     */
    @ContributesAndroidInjector
    internal abstract fun bindAppRatingFragment(): AppRatingFragment

    /**
     * The method name says search results but the injected type is SearchFragment, and only that
     * type matters.
     */
    @ContributesAndroidInjector
    internal abstract fun bindSearchResultsFragment(): SearchFragment

    @ContributesAndroidInjector
    internal abstract fun bindPrivacySettingsFragment(): PrivacySettingsFragment

    @ContributesAndroidInjector
    internal abstract fun notificationSoundFragment(): NotificationSoundFragment

    @ContributesAndroidInjector
    internal abstract fun bindCameraFragment(): CameraFragment

    @ContributesAndroidInjector
    internal abstract fun bindChatsFragment(): ChatsFragment

    /**
     * Registers ContactsFragment despite the "People" name.
     */
    @ContributesAndroidInjector
    internal abstract fun bindPeopleFragment(): ContactsFragment

    @ContributesAndroidInjector
    internal abstract fun bindBlastsFragment(): BlastsFragment

    @ContributesAndroidInjector
    internal abstract fun bindBlastFragment(): BlastFragment

    @ContributesAndroidInjector
    internal abstract fun bindChatFragment(): ChatFragment

    @ContributesAndroidInjector
    internal abstract fun bindComposeFragment(): ComposeFragment

    @ContributesAndroidInjector
    internal abstract fun bindSettingsFragment(): SettingsFragment

    @ContributesAndroidInjector
    internal abstract fun bindWhatIsWatchdogFragment(): WhatIsWatchdogFragment

    /**
     * The doubled "t" in the name is harmless because generated code derives names from the
     * method, not from lookups by callers.
     */
    @ContributesAndroidInjector
    internal abstract fun bindWatchdogSettingsFragmentt(): WatchdogSettingsFragment

    @ContributesAndroidInjector
    internal abstract fun bindSelfProfileFragment(): SelfProfileFragment

    /**
     * Activities and fragments share this one module. dagger.android tells them apart by the
     * returned class, not by any grouping here.
     */
    @ContributesAndroidInjector
    internal abstract fun bindOnboardingActivity(): OnboardingActivity

    @ContributesAndroidInjector
    internal abstract fun bindWalkthroughFragment(): WalkthroughFragment

    @ContributesAndroidInjector
    internal abstract fun bindSignUpFragment(): SignUpFragment

    @ContributesAndroidInjector
    internal abstract fun bindSignUpPhoneFragment(): SignUpPhoneFragment

    @ContributesAndroidInjector
    internal abstract fun bindProfileFragment(): ProfileFragment

    @ContributesAndroidInjector
    internal abstract fun bindStealthSearchFragment(): StealthSearchFragment

    /**
     * StealthBrowserFragment is registered like the others even though its package is named for
     * activities; the kind of screen comes from its class, not its package.
     */
    @ContributesAndroidInjector
    internal abstract fun bindStealthBrowserFragment(): StealthBrowserFragment

    @ContributesAndroidInjector
    internal abstract fun bindDeleteAccountFragment(): DeleteAccountFragment

    /**
     * Registers ChatSettingsActivity, whose fragments such as EditGroupTitleFragment are
     * registered separately here rather than nested under it.
     */
    @ContributesAndroidInjector
    internal abstract fun bindChatSettingsActivity(): ChatSettingsActivity

    @ContributesAndroidInjector
    internal abstract fun bindAddUserFragment(): AddUserFragment

    @ContributesAndroidInjector
    internal abstract fun bindEditGroupTitleFragment(): EditGroupTitleFragment

    @ContributesAndroidInjector
    internal abstract fun bindInviteFragment(): InviteFragment

    @ContributesAndroidInjector
    internal abstract fun bindComposeBlastFragment(): ComposeBlastFragment

    @ContributesAndroidInjector
    internal abstract fun bindPhoneNumberExplanationFragment(): PhoneNumberExplanationFragment

    @ContributesAndroidInjector
    internal abstract fun bindContactsPermissionFragment(): ContactsPermissionFragment

    /**
     * The name says main activity but the registered type is MessengerActivity.
     */
    @ContributesAndroidInjector
    internal abstract fun bindMainActivity(): MessengerActivity

    @ContributesAndroidInjector
    internal abstract fun bindLauncherActivity(): LauncherActivity

    @ContributesAndroidInjector
    internal abstract fun bindWatchdogHomeFragment(): WatchdogHomeFragment

    @ContributesAndroidInjector
    internal abstract fun bindWatchdogAlertsFragment(): WatchdogAlertsFragment

    @ContributesAndroidInjector
    internal abstract fun bindWatchdogCancelFragment(): WatchdogCancelFragment

    @ContributesAndroidInjector
    internal abstract fun bindWatchdogProFragment(): WatchdogProFragment

    @ContributesAndroidInjector
    internal abstract fun bindBottomNavFragment(): BottomNavFragment

    /**
     * WebViewActivity comes from a different package root than most screens here. Any class can be
     * registered as long as it is visible from this module.
     */
    @ContributesAndroidInjector
    internal abstract fun bindWebViewActivity(): WebViewActivity

    @ContributesAndroidInjector
    internal abstract fun bindWhatIsStealthSearchFragment(): WhatIsStealthSearchFragment

    @ContributesAndroidInjector
    internal abstract fun bindGroupProfileFragment(): GroupProfileFragment

    @ContributesAndroidInjector
    internal abstract fun blockedUsersFragment(): BlockedUsersFragment

    /**
     * New screens that need injection get one more method of this same form. Without it, injecting
     * that screen fails at runtime rather than at compile time.
     */
    @ContributesAndroidInjector
    internal abstract fun themesFragment(): ThemesFragment
}
