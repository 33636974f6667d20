package app.blasts;

import androidx.annotation.NonNull;

import com.fenmetro.dust.network.DustApiPort;

import app.chat.NavigationController;
import app.injection.DependencyProvider;
import app.injection.Factory;
import app.main.RemoteConfig;
import app.session.FirebaseAuthManager;
import app.session.NetworkConnectionManager;
import app.session.SessionManager;

/**
 * Factory for SignUpViewModel. The six providers map in order to Firebase auth, network,
 * navigation, remote config, session and API. The order must match the constructor, because a
 * mismatch only fails at the casts in get().
 */
public final class SignUpViewModelProvider implements Factory {
   private final DependencyProvider firebaseManagerProvider;

   private final DependencyProvider networkConnectionManagerProvider;

   private final DependencyProvider bottomMenuRepositoryProvider;

   private final DependencyProvider remoteConfigPortProvider;

   private final DependencyProvider accountManagerProvider;

   private final DependencyProvider apiPortProvider;

   public SignUpViewModelProvider(
      DependencyProvider provider1,
      DependencyProvider provider2,
      DependencyProvider provider3,
      DependencyProvider provider4,
      DependencyProvider provider5,
      DependencyProvider provider6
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
      @NonNull DependencyProvider provider1,
      @NonNull DependencyProvider provider2,
      @NonNull DependencyProvider provider3,
      @NonNull DependencyProvider provider4,
      @NonNull DependencyProvider provider5,
      @NonNull DependencyProvider provider6
   ) {

      return new SignUpViewModelProvider(provider1, provider2, provider3, provider4, provider5, provider6);
   }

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

      // Every call builds a new view model, which snapshots the session manager's onboarder at
      // that moment.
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
