/*
 * Static setter that writes a ViewModelProvider.Factory into ImageBlastFragment's public
 * viewModelFactory field, shaped as a Dagger members-injection helper.
 */
package app.blast;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class DialogFactoryAssigner implements MembersInjector<ImageBlastFragment> {
   public static void setViewModelFactory(ImageBlastFragment fragment, ViewModelProvider.Factory factory) {
      fragment.viewModelFactory = factory;
   }
}
