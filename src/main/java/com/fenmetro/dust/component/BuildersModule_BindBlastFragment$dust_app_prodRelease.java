/*
 * Registers BlastFragment with dagger.android. The nested subcomponent does the field injection,
 * and the @IntoMap binding publishes its Factory under BlastFragment.class so the framework can
 * find it by the fragment's class.
 */
package com.fenmetro.dust.component;

import com.fenmetro.dust.ui.main.BlastFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = BuildersModule_BindBlastFragment$dust_app_prodRelease.BlastFragmentSubcomponent.class)
public abstract class BuildersModule_BindBlastFragment$dust_app_prodRelease {

    /**
     * Private constructor on an abstract class: the module is read only through its annotations
     * and cannot be instantiated.
     */
    private BuildersModule_BindBlastFragment$dust_app_prodRelease() {}

    @Subcomponent
    public interface BlastFragmentSubcomponent extends AndroidInjector<BlastFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BlastFragment> {

        }
    }

    @Binds
    @IntoMap
    @ClassKey(BlastFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BlastFragmentSubcomponent.Factory factory);
}
