/*
 * Registers each activity and fragment that may ask dagger.android for injection. For each
 * abstract method the annotation processor generates a subcomponent and its factory, keyed by the
 * returned class, into the map that AndroidSupportInjectionModule gathers for AppComponent. At
 * runtime a screen requests injection, the map is searched by its class, and the matching
 * subcomponent fills its @Inject fields from the app-wide graph. A screen class absent from this
 * list fails at that lookup.
 */
package com.fenmetro.dust.component

import com.fenmetro.dust.ui.AppRatingFragment
import com.fenmetro.dust.ui.BottomNavFragment
import com.fenmetro.dust.ui.LauncherActivity
import com.fenmetro.dust.ui.WebViewActivity
import com.fenmetro.dust.ui.chat.AddUserFragment
import com.fenmetro.dust.ui.chat.ChatFragment
import com.fenmetro.dust.ui.chat.ChatsFragment
import com.fenmetro.dust.ui.chat.ComposeFragment
import com.fenmetro.dust.ui.chat.GroupSettingsFragment
import com.fenmetro.dust.ui.main.BlastFragment
import com.fenmetro.dust.ui.main.BlastsFragment
import com.fenmetro.dust.ui.main.CameraFragment
import com.fenmetro.dust.ui.main.ComposeBlastFragment
import com.fenmetro.dust.ui.main.ContactsFragment
import com.fenmetro.dust.ui.main.ContactsPermissionFragment
import com.fenmetro.dust.ui.main.MainActivity
import com.fenmetro.dust.ui.main.SearchFragment
import com.fenmetro.dust.ui.onboarding.CreateUsernameFragment
import com.fenmetro.dust.ui.onboarding.LogInEmailFragment
import com.fenmetro.dust.ui.onboarding.LogInPhoneFragment
import com.fenmetro.dust.ui.onboarding.OnboardingActivity
import com.fenmetro.dust.ui.onboarding.PhoneNumberExplanationFragment
import com.fenmetro.dust.ui.onboarding.WalkThroughFragment
import com.fenmetro.dust.ui.profile.BlockedUsersFragment
import com.fenmetro.dust.ui.profile.DeleteAccountFragment
import com.fenmetro.dust.ui.profile.EditGroupTitleFragment
import com.fenmetro.dust.ui.profile.InviteFragment
import com.fenmetro.dust.ui.profile.NotificationSoundFragment
import com.fenmetro.dust.ui.profile.PrivacySettingsFragment
import com.fenmetro.dust.ui.profile.ProfileFragment
import com.fenmetro.dust.ui.profile.SelfProfileFragment
import com.fenmetro.dust.ui.profile.SettingsFragment
import com.fenmetro.dust.ui.profile.ThemesFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The methods are read only by the annotation processor and never called, which is why unused
 * warnings are suppressed.
 */
@Module
@Suppress("unused")
abstract class BuildersModule {
    /**
     * No modules are passed to the annotation, so each generated subcomponent adds no bindings of
     * its own and sees only what the parent graph provides, including its singletons.
     */
    @ContributesAndroidInjector
    internal abstract fun bindLauncherActivity(): LauncherActivity

    @ContributesAndroidInjector
    internal abstract fun bindWebViewActivity(): WebViewActivity

    /**
     * Each activity and fragment needs its own entry, since the map is looked up by the exact
     * runtime class; a subclass would not match its parent's key.
     */
    @ContributesAndroidInjector
    internal abstract fun bindMainActivity(): MainActivity

    @ContributesAndroidInjector
    internal abstract fun bindOnboardingActivity(): OnboardingActivity

    /**
     * A fresh subcomponent is made per injection, so unscoped bindings are created anew for every
     * fragment instance.
     */
    @ContributesAndroidInjector
    internal abstract fun bindWalkThroughFragment(): WalkThroughFragment

    @ContributesAndroidInjector
    internal abstract fun bindCreateUsernameFragment(): CreateUsernameFragment

    @ContributesAndroidInjector
    internal abstract fun bindLogInPhoneFragment(): LogInPhoneFragment

    @ContributesAndroidInjector
    internal abstract fun bindLogInEmailFragment(): LogInEmailFragment

    @ContributesAndroidInjector
    internal abstract fun bindPhoneNumberExplanationFragment(): PhoneNumberExplanationFragment

    @ContributesAndroidInjector
    internal abstract fun bindSelfProfileFragment(): SelfProfileFragment

    @ContributesAndroidInjector
    internal abstract fun bindBlastsFragment(): BlastsFragment

    @ContributesAndroidInjector
    internal abstract fun bindChatsFragment(): ChatsFragment

    @ContributesAndroidInjector
    internal abstract fun bindProfileFragment(): ProfileFragment

    @ContributesAndroidInjector
    internal abstract fun bindComposeFragment(): ComposeFragment

    @ContributesAndroidInjector
    internal abstract fun bindChatFragment(): ChatFragment

    @ContributesAndroidInjector
    internal abstract fun bindAddUserFragment(): AddUserFragment

    @ContributesAndroidInjector
    internal abstract fun bindContactsFragment(): ContactsFragment

    /**
     * The generated key comes from the return type, so this method's name differing from
     * SearchFragment changes nothing.
     */
    @ContributesAndroidInjector
    internal abstract fun bindSearchResultsFragment(): SearchFragment

    @ContributesAndroidInjector
    internal abstract fun bindContactsPermissionFragment(): ContactsPermissionFragment

    @ContributesAndroidInjector
    internal abstract fun bindSettingsFragment(): SettingsFragment

    @ContributesAndroidInjector
    internal abstract fun bindBottomNavFragment(): BottomNavFragment

    @ContributesAndroidInjector
    internal abstract fun bindInviteFragment(): InviteFragment

    @ContributesAndroidInjector
    internal abstract fun bindCameraFragment(): CameraFragment

    @ContributesAndroidInjector
    internal abstract fun bindEditGroupTitleFragment(): EditGroupTitleFragment

    @ContributesAndroidInjector
    internal abstract fun bindGroupSettingsFragment(): GroupSettingsFragment

    @ContributesAndroidInjector
    internal abstract fun bindPrivacySettingsFragment(): PrivacySettingsFragment

    /**
     * These three omit the bind prefix; method names carry no meaning to the processor, only the
     * returned type and annotation do.
     */
    @ContributesAndroidInjector
    internal abstract fun blockedUsersFragment(): BlockedUsersFragment

    @ContributesAndroidInjector
    internal abstract fun notificationSoundFragment(): NotificationSoundFragment

    @ContributesAndroidInjector
    internal abstract fun themesFragment(): ThemesFragment

    @ContributesAndroidInjector
    internal abstract fun bindDeleteAccountFragment(): DeleteAccountFragment

    @ContributesAndroidInjector
    internal abstract fun bindBlastFragment(): BlastFragment

    @ContributesAndroidInjector
    internal abstract fun bindComposeBlastFragment(): ComposeBlastFragment

    /**
     * Adding a new injectable screen means adding one more method like this; order within the
     * class does not matter.
     */
    @ContributesAndroidInjector
    internal abstract fun bindAppRatingFragment(): AppRatingFragment
}
