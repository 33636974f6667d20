/*
 * Builds ContactFollowViewModel instances for Dagger from a ContactsViewModel and a SocketPort,
 * resolving both providers on each get.
 */
package app.blasts;

import com.fenmetro.dust.network.SocketPort;

import app.chat.ContactsViewModel;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class SocketViewModelProvider implements Factory {
   private final Provider repositoryProvider;

   private final Provider portProvider;

   /**
    * The first provider must yield a ContactsViewModel and the second, p, a SocketPort, because
    * get casts them in that order.
    */
   public SocketViewModelProvider(Provider provider1, Provider p) {

      this.repositoryProvider = provider1;
      this.portProvider = p;
   }

   public static SocketViewModelProvider create(Provider provider1, Provider p) {

      return new SocketViewModelProvider(provider1, p);
   }

   public static ContactFollowViewModel newInstance(ContactsViewModel repository, SocketPort port) {

      return new ContactFollowViewModel(repository, port);
   }

   @Override
   public ContactFollowViewModel get() {

      return newInstance((ContactsViewModel)this.repositoryProvider.get(), (SocketPort)this.portProvider.get());
   }
}
