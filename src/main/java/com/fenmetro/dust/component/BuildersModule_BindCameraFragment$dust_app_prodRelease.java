/*
 * Provides the injection path for CameraFragment. The subcomponent below is created per fragment
 * through its Factory, which is stored in the class-keyed AndroidInjector.Factory map under
 * CameraFragment.class.
 */
package com.fenmetro.dust.component;

import com.fenmetro.dust.ui.main.CameraFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = BuildersModule_BindCameraFragment$dust_app_prodRelease.CameraFragmentSubcomponent.class)
public abstract class BuildersModule_BindCameraFragment$dust_app_prodRelease {

    private BuildersModule_BindCameraFragment$dust_app_prodRelease() {}

    @Subcomponent
    public interface CameraFragmentSubcomponent extends AndroidInjector<CameraFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CameraFragment> {

        }
    }

    /**
     * The wildcard value type lets factories for different fragment classes share one map; the
     * ClassKey keeps each entry matched to its class.
     */
    @Binds
    @IntoMap
    @ClassKey(CameraFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CameraFragmentSubcomponent.Factory factory);
}
