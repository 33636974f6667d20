/*
 * Adds a Dagger subcomponent that injects AppRatingFragment and registers its Factory in the
 * class-keyed injector map. The dagger.android lookup then builds an injector for each
 * AppRatingFragment instance.
 */
package com.fenmetro.dust.component;

import com.fenmetro.dust.ui.AppRatingFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = BuildersModule_BindAppRatingFragment$dust_app_prodRelease.AppRatingFragmentSubcomponent.class)
public abstract class BuildersModule_BindAppRatingFragment$dust_app_prodRelease {

    private BuildersModule_BindAppRatingFragment$dust_app_prodRelease() {}

    @Subcomponent
    public interface AppRatingFragmentSubcomponent extends AndroidInjector<AppRatingFragment> {

        /**
         * Dagger implements this interface; its create(fragment) returns an injector tied to that
         * one fragment instance.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AppRatingFragment> {

        }
    }

    @Binds
    @IntoMap
    @ClassKey(AppRatingFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AppRatingFragmentSubcomponent.Factory factory);
}
