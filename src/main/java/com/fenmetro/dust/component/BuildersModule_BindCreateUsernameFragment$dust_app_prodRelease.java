/*
 * Contributes CreateUsernameFragment to the app's dagger.android injector map. The nested
 * subcomponent carries the injection, and the binding method places its Factory under
 * CreateUsernameFragment.class for the framework to retrieve when the fragment asks to be
 * injected.
 */
package com.fenmetro.dust.component;

import com.fenmetro.dust.ui.onboarding.CreateUsernameFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = BuildersModule_BindCreateUsernameFragment$dust_app_prodRelease.CreateUsernameFragmentSubcomponent.class)
public abstract class BuildersModule_BindCreateUsernameFragment$dust_app_prodRelease {

    private BuildersModule_BindCreateUsernameFragment$dust_app_prodRelease() {}

    /**
     * No modules are listed on this subcomponent, so it can use only bindings visible from its
     * parent component.
     */
    @Subcomponent
    public interface CreateUsernameFragmentSubcomponent extends AndroidInjector<CreateUsernameFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CreateUsernameFragment> {

        }
    }

    @Binds
    @IntoMap
    @ClassKey(CreateUsernameFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CreateUsernameFragmentSubcomponent.Factory factory);
}
