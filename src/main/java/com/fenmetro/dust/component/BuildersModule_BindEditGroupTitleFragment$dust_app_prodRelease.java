/*
 * Registers EditGroupTitleFragment for injection. Its subcomponent Factory is bound into the
 * AndroidInjector.Factory map under EditGroupTitleFragment.class, and the framework calls that
 * Factory with the fragment instance to get a one-off injector.
 */
package com.fenmetro.dust.component;

import com.fenmetro.dust.ui.profile.EditGroupTitleFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = BuildersModule_BindEditGroupTitleFragment$dust_app_prodRelease.EditGroupTitleFragmentSubcomponent.class)
public abstract class BuildersModule_BindEditGroupTitleFragment$dust_app_prodRelease {

    private BuildersModule_BindEditGroupTitleFragment$dust_app_prodRelease() {}

    @Subcomponent
    public interface EditGroupTitleFragmentSubcomponent extends AndroidInjector<EditGroupTitleFragment> {

        /**
         * Declared with no members: creation is inherited from AndroidInjector.Factory, whose
         * create takes the fragment and returns its injector.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<EditGroupTitleFragment> {

        }
    }

    @Binds
    @IntoMap
    @ClassKey(EditGroupTitleFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EditGroupTitleFragmentSubcomponent.Factory factory);
}
