/*
 * Static setter that writes a ViewModelProvider.Factory into BlastDetailFragment's public
 * viewModelFactory field, shaped as a Dagger members-injection helper.
 */
package app.blast;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class BlastDetailFactoryAssigner implements MembersInjector<BlastDetailFragment> {
   public static void setViewModelFactory(BlastDetailFragment fragment, ViewModelProvider.Factory factory) {
      fragment.viewModelFactory = factory;
   }
}
