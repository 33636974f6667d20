/*
 * Drives sign-up: it checks usernames against the API, verifies a phone number through Firebase,
 * builds the onboarder record, turns it into an account and launches the signed-in session. The
 * shared state is the SessionManager's onboarder. verifyPhoneNumber replaces it with one holding
 * only the phone number, saveOnboarder overwrites it, and createAccount reads it back fresh, adds
 * the username and submits it. Network calls run on the io scheduler and report to callbacks on
 * the main thread. buildPolicyLinks turns two phrases of a string resource into tappable links.
 */
package app.blasts;

import android.app.Activity;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import com.google.firebase.auth.PhoneAuthCredential;
import com.fenmetro.dust.model.Onboarder;
import com.fenmetro.dust.model.Success;
import com.fenmetro.dust.model.UsernameExistsResponse;
import com.fenmetro.dust.network.DustApiPort;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.analytics.ActivityNavigator;
import app.analytics.Logger;
import app.chat.NavigationController;
import app.main.RemoteConfig;
import app.res.LayoutIds;
import app.res.StringValueIds;
import app.session.FirebaseAuthManager;
import app.session.NetworkConnectionManager;
import app.session.SessionManager;
import app.ui.ViewUtils;

public final class SignUpViewModel extends ViewModel {
   private final FirebaseAuthManager firebaseManager;
   private final NetworkConnectionManager networkConnectionManager;
   private final NavigationController bottomMenuRepository;
   private final RemoteConfig remoteConfigPort;
   private final SessionManager accountManager;
   private final DustApiPort apiPort;
   /**
    * Read once from accountManager in the constructor. Later changes made through
    * verifyPhoneNumber or saveOnboarder do not show up here.
    */
   @Nullable
   private final Onboarder onboarder;

   public SignUpViewModel(
      FirebaseAuthManager firebaseManager,
      NetworkConnectionManager networkConnectionManager,
      NavigationController bottomMenuRepository,
      RemoteConfig remoteConfigPort,
      SessionManager accountManager,
      DustApiPort apiPort
   ) {

      super();
      Intrinsics.checkNotNullParameter(firebaseManager, "firebaseManager");
      Intrinsics.checkNotNullParameter(networkConnectionManager, "networkConnectionManager");
      Intrinsics.checkNotNullParameter(bottomMenuRepository, "bottomMenuRepository");
      Intrinsics.checkNotNullParameter(remoteConfigPort, "remoteConfigPort");
      Intrinsics.checkNotNullParameter(accountManager, "accountManager");
      Intrinsics.checkNotNullParameter(apiPort, "apiPort");
      this.firebaseManager = firebaseManager;
      this.networkConnectionManager = networkConnectionManager;
      this.bottomMenuRepository = bottomMenuRepository;
      this.remoteConfigPort = remoteConfigPort;
      this.accountManager = accountManager;
      this.apiPort = apiPort;
      this.onboarder = accountManager.getOnboarder();
   }

   /**
    * Reports through callback whether the name is taken. A missing exists field or any request
    * error also yields true, so a failed check never reports a name as free.
    */
   public final void checkUsernameExists(
      @NotNull String username, @NotNull Function1 callback
   ) {

      Intrinsics.checkNotNullParameter(username, "username");
      Intrinsics.checkNotNullParameter(callback, "callback");
      // subscribeOn applies to the source wherever it sits in the chain, so the request runs on io
      // while results arrive on the main thread.
      this.apiPort
         .usernameExists(username)
         .observeOn(AndroidSchedulers.mainThread())
         .subscribeOn(Schedulers.io())
         .subscribe(new SingleObserver<UsernameExistsResponse>() {
            public void onSuccess(@NotNull UsernameExistsResponse response) {
               Intrinsics.checkNotNullParameter(response, "t");
               Boolean exists = response.getExists();
               if (exists != null) {
                  callback.invoke(exists.booleanValue());
               }

               if (exists == null) {
                  Logger.logError("Server response for 'exists' is null");
                  callback.invoke(Boolean.TRUE);
               }
            }

            public void onError(@NotNull Throwable e) {
               Intrinsics.checkNotNullParameter(e, "e");
               callback.invoke(Boolean.TRUE);
            }

            public void onSubscribe(@NotNull Disposable d) {
               Intrinsics.checkNotNullParameter(d, "d");
            }
         });
   }

   /**
    * Completes sign-up from the session's current onboarder. callback gets true after the account
    * is created and the navigation controller is cleared. It gets false when there is no onboarder
    * or when any error occurs, and errors are logged.
    */
   public final void createAccount(@NotNull String username, @NotNull Function1 callback) {

      Intrinsics.checkNotNullParameter(username, "username");
      Intrinsics.checkNotNullParameter(callback, "callback");
      Onboarder currentOnboarder = this.accountManager.getOnboarder();
      if (currentOnboarder != null) {
         // The photo URL is reset and the chosen username written into the session's onboarder
         // object before it is submitted.
         currentOnboarder.setPhotoUrl("");
         currentOnboarder.setUsername(username);
         this.accountManager
            .createAccountFromOnboarder(currentOnboarder)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new SingleObserver<Success>() {
                  public void onSuccess(@NotNull Success t) {
                     Intrinsics.checkNotNullParameter(t, "t");
                     // clear runs before the callback, so the caller already sees a cleared
                     // controller when it reacts to true.
                     bottomMenuRepository.clear();
                     callback.invoke(Boolean.TRUE);
                  }

                  public void onError(@NotNull Throwable e) {
                     Intrinsics.checkNotNullParameter(e, "e");
                     Logger.logError("Failed to create account", e);
                     callback.invoke(Boolean.FALSE);
                  }

                  public void onSubscribe(@NotNull Disposable d) {
                     Intrinsics.checkNotNullParameter(d, "d");
                  }
               }
            );
      }

      // Reached only when the session has no onboarder. Here the callback fires synchronously,
      // unlike the asynchronous paths above.
      if (currentOnboarder == null) {
         Logger.logError("Failed to complete sign up, onBoarder is null");
         callback.invoke(Boolean.FALSE);
      }
   }

   @Nullable
   public final Onboarder getOnboarder() {

      return this.onboarder;
   }

   /**
    * Returns the notice text with the first "Privacy Policy" and the first "Terms of Service" made
    * clickable and tinted with the theme link color. Matching is case-sensitive. Both phrases must
    * appear, because a missing one gives index -1, which setSpan rejects. Example: if "Privacy
    * Policy" starts at 40, its span covers 40 up to 54 (end exclusive), since the phrase has 14
    * characters. "Terms of Service" spans 16 characters.
    */
   @NotNull
   public final SpannableString buildPolicyLinks(@NotNull Activity activity) {

      Intrinsics.checkNotNullParameter(activity, "activity");
      final String text = activity.getString(StringValueIds.termsAndPrivacyNotice);
      Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
      final SpannableString spannable = new SpannableString(text);
      final int privacyPolicyStartIndex = StringsKt.indexOf(text, "Privacy Policy", 0, false);
      final int privacyPolicyEndIndex = privacyPolicyStartIndex + "Privacy Policy".length();
      final int termsStartIndex = StringsKt.indexOf(text, "Terms of Service", 0, false);
      final int termsEndIndex = termsStartIndex + "Terms of Service".length();
      spannable.setSpan(new ClickableSpan() {
         public void onClick(@NotNull View widget) {
            Intrinsics.checkNotNullParameter(widget, "widget");
            // The URL is read from remote config when the link is tapped, not when the text is
            // built.
            ActivityNavigator.INSTANCE.openUrl(activity, remoteConfigPort.getPrivacyPolicyUrl());
         }
      }, privacyPolicyStartIndex, privacyPolicyEndIndex, 0);
      spannable.setSpan(new ClickableSpan() {
         public void onClick(@NotNull View widget) {
            Intrinsics.checkNotNullParameter(widget, "widget");
            ActivityNavigator.INSTANCE.openUrl(activity, remoteConfigPort.getTermsOfServiceUrl());
         }
      }, termsStartIndex, termsEndIndex, 0);
      // The color spans use the same ranges as the click spans, so the tinted text and the tap
      // area match exactly.
      int primaryColor = ViewUtils.getThemeColor(activity, LayoutIds.linkColor);
      spannable.setSpan(new ForegroundColorSpan(primaryColor), privacyPolicyStartIndex, privacyPolicyEndIndex, 0);
      spannable.setSpan(new ForegroundColorSpan(primaryColor), termsStartIndex, termsEndIndex, 0);
      return spannable;
   }

   /**
    * Signs in and launches the account through accountManager. callback receives (true, false) on
    * success. It receives (false, true) when the launch fails while online, after the session is
    * signed out and the failure logged. When offline it reports nothing and instead re-runs
    * launchAccount once runWhenConnected fires for lifecycleOwner.
    */
   public final void launchAccount(@NotNull Activity activity, @NotNull LifecycleOwner lifecycleOwner, @NotNull Function2<? super Boolean, ? super Boolean, Unit> callback) {

      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
      Intrinsics.checkNotNullParameter(callback, "callback");
      // The mask 20 sets bits 2 and 4, so the null and the false passed in those positions are
      // replaced by signInAndLaunch's defaults.
      SessionManager.signInAndLaunch$default(
         this.accountManager, activity, (Function1)(new Function1<String, Unit>() {
            public Unit invoke(@NotNull String it) {
               Intrinsics.checkNotNullParameter(it, "it");
               if (networkConnectionManager.isConnected()) {
                  // The session is signed out before reporting, so the caller proceeds from a
                  // signed-out state.
                  launchSignIn(activity);
                  // Wraps the failure message in a new Throwable so logException can record it.
                  Logger.logException((Throwable)(new Throwable("Launch account failed: " + it)));
                  callback.invoke(Boolean.FALSE, Boolean.TRUE);
               } else {
                  // Retry once the connection is back
                  networkConnectionManager.runWhenConnected(
                     lifecycleOwner, (Function0<Unit>)(new Function0<Unit>() {
                        public Unit invoke() {
                           // The retry re-enters this method, so its outcome follows the same
                           // online and offline rules.
                           launchAccount(activity, lifecycleOwner, callback);
                           return Unit.INSTANCE;
                        }
                     })
                  );
               }
               return Unit.INSTANCE;
            }
         }), (Function0)null, (Function0)(new Function0<Unit>() {
         public Unit invoke() {
            callback.invoke(Boolean.TRUE, Boolean.FALSE);
            return Unit.INSTANCE;
         }
      }), false, 20, null
      );
   }

   /**
    * Passes the address on to firebaseManager.sendVerificationEmail.
    */
   public final void sendPasswordResetEmail(@NotNull String email) {

      Intrinsics.checkNotNullParameter(email, "email");
      this.firebaseManager.sendVerificationEmail(email);
   }

   /**
    * Stores a fresh onboarder holding only phoneNumber in the session before signing in, so
    * anything saved earlier is dropped. The sign-in result goes to callback.
    */
   public final void verifyPhoneNumber(
      @NotNull Activity activity,
      @NotNull String phoneNumber,
      @NotNull PhoneAuthCredential phoneAuthCredential,
      @NotNull FirebaseAuthManager.AuthCallback callback
   ) {

      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
      Intrinsics.checkNotNullParameter(phoneAuthCredential, "phoneAuthCredential");
      Intrinsics.checkNotNullParameter(callback, "callback");
      SessionManager sessionManager = this.accountManager;
      Onboarder newOnboarder = new Onboarder();
      newOnboarder.setPhoneNumber(phoneNumber);
      sessionManager.setOnboarder(newOnboarder);
      this.firebaseManager.signInWithPhone(activity, phoneAuthCredential, callback);
   }

   /**
    * launchAccount uses this on failure, and all it does is call accountManager.signOut.
    */
   public final void launchSignIn(@NotNull Activity activity) {

      Intrinsics.checkNotNullParameter(activity, "activity");
      this.accountManager.signOut(activity);
   }

   /**
    * Overwrites the session's onboarder, null included, while the cached onboarder field keeps its
    * old value.
    */
   public final void saveOnboarder(@Nullable Onboarder onboarder) {

      this.accountManager.setOnboarder(onboarder);
   }
}
