/*
 * Registers ComposeFragment's subcomponent with Dagger and publishes its Factory in the injector
 * map under ComposeFragment.class. That map entry is the only link shown between the fragment
 * class and its injector.
 */
package com.fenmetro.dust.component;

import com.fenmetro.dust.ui.chat.ComposeFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = BuildersModule_BindComposeFragment$dust_app_prodRelease.ComposeFragmentSubcomponent.class)
public abstract class BuildersModule_BindComposeFragment$dust_app_prodRelease {

    private BuildersModule_BindComposeFragment$dust_app_prodRelease() {}

    /**
     * Listing this interface in the module's subcomponents attribute makes Dagger build it as a
     * child of the including component.
     */
    @Subcomponent
    public interface ComposeFragmentSubcomponent extends AndroidInjector<ComposeFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ComposeFragment> {

        }
    }

    @Binds
    @IntoMap
    @ClassKey(ComposeFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ComposeFragmentSubcomponent.Factory factory);
}
