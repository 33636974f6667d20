/*
 * Declares the injector for ComposeBlastFragment. A Dagger subcomponent is created per fragment,
 * and its Factory is bound into the class-keyed map so dagger.android can resolve an injector from
 * ComposeBlastFragment.class.
 */
package com.fenmetro.dust.component;

import com.fenmetro.dust.ui.main.ComposeBlastFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = BuildersModule_BindComposeBlastFragment$dust_app_prodRelease.ComposeBlastFragmentSubcomponent.class)
public abstract class BuildersModule_BindComposeBlastFragment$dust_app_prodRelease {

    private BuildersModule_BindComposeBlastFragment$dust_app_prodRelease() {}

    @Subcomponent
    public interface ComposeBlastFragmentSubcomponent extends AndroidInjector<ComposeBlastFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ComposeBlastFragment> {

        }
    }

    /**
     * If this entry were removed, injecting a ComposeBlastFragment through dagger.android would
     * find no factory for its class and fail at run time.
     */
    @Binds
    @IntoMap
    @ClassKey(ComposeBlastFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ComposeBlastFragmentSubcomponent.Factory factory);
}
