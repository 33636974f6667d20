/*
 * Registers ChatFragment for dagger.android injection. The @IntoMap binding adds the ChatFragment
 * subcomponent Factory to the class-keyed map that the framework consults when a ChatFragment
 * requests injection.
 */
package com.fenmetro.dust.component;

import com.fenmetro.dust.ui.chat.ChatFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = BuildersModule_BindChatFragment$dust_app_prodRelease.ChatFragmentSubcomponent.class)
public abstract class BuildersModule_BindChatFragment$dust_app_prodRelease {

    private BuildersModule_BindChatFragment$dust_app_prodRelease() {}

    @Subcomponent
    public interface ChatFragmentSubcomponent extends AndroidInjector<ChatFragment> {

        /**
         * create(fragment), inherited here, takes the fragment instance and returns the injector
         * used for that one injection.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ChatFragment> {

        }
    }

    @Binds
    @IntoMap
    @ClassKey(ChatFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ChatFragmentSubcomponent.Factory factory);
}
