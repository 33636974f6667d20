/*
 * Wires GroupSettingsFragment into dagger.android. The module adds a subcomponent for that
 * fragment and binds its Factory into the class-keyed injector map, which is how an injector is
 * found for each GroupSettingsFragment instance.
 */
package com.fenmetro.dust.component;

import com.fenmetro.dust.ui.chat.GroupSettingsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = BuildersModule_BindGroupSettingsFragment$dust_app_prodRelease.GroupSettingsFragmentSubcomponent.class)
public abstract class BuildersModule_BindGroupSettingsFragment$dust_app_prodRelease {

    private BuildersModule_BindGroupSettingsFragment$dust_app_prodRelease() {}

    @Subcomponent
    public interface GroupSettingsFragmentSubcomponent extends AndroidInjector<GroupSettingsFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<GroupSettingsFragment> {

        }
    }

    /**
     * Binds with IntoMap adds one entry to a map that many modules share, rather than defining a
     * standalone binding.
     */
    @Binds
    @IntoMap
    @ClassKey(GroupSettingsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(GroupSettingsFragmentSubcomponent.Factory factory);
}
