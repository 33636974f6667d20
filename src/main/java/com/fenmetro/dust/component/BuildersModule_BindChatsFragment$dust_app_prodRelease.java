/*
 * Adds ChatsFragment to dagger.android's class-keyed injector map. The subcomponent handles the
 * fragment's field injection, and its Factory is the map value looked up by ChatsFragment.class.
 */
package com.fenmetro.dust.component;

import com.fenmetro.dust.ui.chat.ChatsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = BuildersModule_BindChatsFragment$dust_app_prodRelease.ChatsFragmentSubcomponent.class)
public abstract class BuildersModule_BindChatsFragment$dust_app_prodRelease {

    /**
     * The private constructor blocks any subclass or instance; the class serves only as an
     * annotated module.
     */
    private BuildersModule_BindChatsFragment$dust_app_prodRelease() {}

    @Subcomponent
    public interface ChatsFragmentSubcomponent extends AndroidInjector<ChatsFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ChatsFragment> {

        }
    }

    @Binds
    @IntoMap
    @ClassKey(ChatsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ChatsFragmentSubcomponent.Factory factory);
}
