/*
 * Wires BottomNavFragment into dagger.android's injector map. Its subcomponent Factory is bound
 * under BottomNavFragment.class, so a lookup by the fragment's class yields a factory that creates
 * an injector for that instance.
 */
package com.fenmetro.dust.component;

import com.fenmetro.dust.ui.BottomNavFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = BuildersModule_BindBottomNavFragment$dust_app_prodRelease.BottomNavFragmentSubcomponent.class)
public abstract class BuildersModule_BindBottomNavFragment$dust_app_prodRelease {

    private BuildersModule_BindBottomNavFragment$dust_app_prodRelease() {}

    @Subcomponent
    public interface BottomNavFragmentSubcomponent extends AndroidInjector<BottomNavFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BottomNavFragment> {

        }
    }

    /**
     * Binds rather than provides: the Dagger-built Factory itself becomes the map value, with no
     * wrapper object.
     */
    @Binds
    @IntoMap
    @ClassKey(BottomNavFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BottomNavFragmentSubcomponent.Factory factory);
}
