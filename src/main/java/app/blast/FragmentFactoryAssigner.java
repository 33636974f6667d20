/*
 * Static setter that writes a ViewModelProvider.Factory into CaptureFragment's public
 * viewModelFactory field, shaped as a Dagger members-injection helper.
 */
package app.blast;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class FragmentFactoryAssigner implements MembersInjector<CaptureFragment> {
   public static void setViewModelFactory(CaptureFragment fragment, ViewModelProvider.Factory factory) {
      fragment.viewModelFactory = factory;
   }
}
