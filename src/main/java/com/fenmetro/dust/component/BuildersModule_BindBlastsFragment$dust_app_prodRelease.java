/*
 * Contributes a per-fragment subcomponent for BlastsFragment and maps BlastsFragment.class to its
 * Factory. Injecting a BlastsFragment goes through this map entry to a fresh injector.
 */
package com.fenmetro.dust.component;

import com.fenmetro.dust.ui.main.BlastsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = BuildersModule_BindBlastsFragment$dust_app_prodRelease.BlastsFragmentSubcomponent.class)
public abstract class BuildersModule_BindBlastsFragment$dust_app_prodRelease {

    private BuildersModule_BindBlastsFragment$dust_app_prodRelease() {}

    /**
     * Empty body: inject(BlastsFragment) comes from AndroidInjector, and the Subcomponent
     * annotation lists no extra modules.
     */
    @Subcomponent
    public interface BlastsFragmentSubcomponent extends AndroidInjector<BlastsFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BlastsFragment> {

        }
    }

    @Binds
    @IntoMap
    @ClassKey(BlastsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BlastsFragmentSubcomponent.Factory factory);
}
