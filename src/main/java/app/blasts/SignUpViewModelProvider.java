/*
 * Builds SignUpViewModel instances for Dagger. It stores six unresolved providers. On each get it
 * resolves them in constructor order, casts each to the type SignUpViewModel expects and builds a
 * new instance. create builds the factory, and newInstance builds the view model directly.
 */
package app.blasts;

import androidx.annotation.NonNull;

import com.fenmetro.dust.network.DustApiPort;

import app.chat.NavigationController;
import javax.inject.Provider;
import dagger.internal.Factory;
import app.main.RemoteConfig;
import app.session.FirebaseAuthManager;
import app.session.NetworkConnectionManager;
import app.session.SessionManager;

public final class SignUpViewModelProvider implements Factory {
   private final Provider firebaseManagerProvider;

   private final Provider networkConnectionManagerProvider;

   private final Provider bottomMenuRepositoryProvider;

   private final Provider remoteConfigPortProvider;

   private final Provider accountManagerProvider;

   private final Provider apiPortProvider;

   /**
    * Positional contract: firebase manager, network connection manager, navigation controller,
    * remote config, session manager, then API port. A provider supplied out of order fails with
    * ClassCastException in get, not here.
    */
   public SignUpViewModelProvider(
      Provider provider1,
      Provider provider2,
      Provider provider3,
      Provider provider4,
      Provider provider5,
      Provider provider6
   ) {

      this.firebaseManagerProvider = provider1;
      this.networkConnectionManagerProvider = provider2;
      this.bottomMenuRepositoryProvider = provider3;
      this.remoteConfigPortProvider = provider4;
      this.accountManagerProvider = provider5;
      this.apiPortProvider = provider6;
   }

   @NonNull
   public static SignUpViewModelProvider create(
      @NonNull Provider provider1,
      @NonNull Provider provider2,
      @NonNull Provider provider3,
      @NonNull Provider provider4,
      @NonNull Provider provider5,
      @NonNull Provider provider6
   ) {

      return new SignUpViewModelProvider(provider1, provider2, provider3, provider4, provider5, provider6);
   }

   /**
    * Bypasses the providers and takes already-built dependencies in the same order.
    */
   public static SignUpViewModel newInstance(
      FirebaseAuthManager firebaseManager,
      NetworkConnectionManager networkConnectionManager,
      NavigationController bottomMenuRepository,
      RemoteConfig remoteConfigPort,
      SessionManager accountManager,
      DustApiPort apiPort
   ) {

      return new SignUpViewModel(firebaseManager, networkConnectionManager, bottomMenuRepository, remoteConfigPort, accountManager, apiPort);
   }

   @Override
   public SignUpViewModel get() {

      // Every provider is queried on every call. Whether the same dependency object comes back
      // depends on each provider.
      return newInstance(
         (FirebaseAuthManager)this.firebaseManagerProvider.get(),
         (NetworkConnectionManager)this.networkConnectionManagerProvider.get(),
         (NavigationController)this.bottomMenuRepositoryProvider.get(),
         (RemoteConfig)this.remoteConfigPortProvider.get(),
         (SessionManager)this.accountManagerProvider.get(),
         (DustApiPort)this.apiPortProvider.get()
      );
   }
}
