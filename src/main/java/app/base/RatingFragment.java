/*
 * Fragment that asks the user to rate the app. It is added over the activity's content view and
 * pushed on the back stack, so popping the back stack removes it. Two first-step buttons hide the
 * prompt and show either a positive or a feedback layout, each with a GIF loaded by Glide. The
 * other buttons report to AppRatingManager and then either pop the fragment at once or set
 * pendingRefresh, so that onResume pops it when the user comes back.
 */
package app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.analytics.ActivityNavigator;
import app.chat.AppRatingManager;
import app.main.RemoteConfig;
import app.res.BoolIds;
import app.ui.binding.RatingFragmentBinding;

import com.bumptech.glide.Glide;

import dagger.android.support.AndroidSupportInjection;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RatingFragment extends BaseFragment {
   /**
    * Valid only while the view exists; getBinding throws NullPointerException after onDestroyView
    * has nulled it.
    */
   private RatingFragmentBinding binding;
   public RemoteConfig remoteConfig;
   public AppRatingManager appRatingRepository;
   // Set when the user is sent away from the dialog; the dialog closes itself on return.
   private boolean pendingRefresh;
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

   private final RatingFragmentBinding getBinding() {
      RatingFragmentBinding current = this.binding;
      Intrinsics.checkNotNull(current);
      return current;
   }

   /**
    * Love button: records onNeverClicked on the rating manager and swaps the prompt for the
    * positive layout. The fragment stays open.
    */
   private static final void onLoveAppClick$lambda$1(RatingFragment this$0, View it) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      this$0.getAppRatingRepository().onNeverClicked();
      this$0.showPositiveView();
   }

   /**
    * Hate button: records onLaterClicked and swaps the prompt for the feedback layout. The
    * fragment stays open.
    */
   private static final void onHateAppClick$lambda$2(RatingFragment this$0, View it) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      this$0.getAppRatingRepository().onLaterClicked();
      this$0.showFeedbackView();
   }

   /**
    * Records onRateClicked without closing the fragment now; the flag defers the pop to the next
    * onResume.
    */
   private static final void onRemindLaterClick$lambda$3(RatingFragment this$0, View it) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      this$0.getAppRatingRepository().onRateClicked();
      this$0.pendingRefresh = true;
   }

   /**
    * Closes at once: after onPause is recorded, popping the back stack removes this fragment,
    * because show added it with addToBackStack. If the fragment is detached, the null checks make
    * the click record the call and do nothing else.
    */
   private static final void onNoThanksClick$lambda$4(RatingFragment this$0, View it) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      this$0.getAppRatingRepository().onPause();
      FragmentActivity activity = this$0.getActivity();
      if (activity != null) {
         FragmentManager manager = activity.getSupportFragmentManager();
         if (manager != null) {
            manager.popBackStack();
         }
      }

   }

   /**
    * Opens the feedback URL from remote config, records onDismiss and marks the fragment for
    * closing. It stays on screen while the user is away and is gone when they return.
    */
   private static final void onShareAppClick$lambda$5(RatingFragment this$0, View it) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      ActivityNavigator.INSTANCE.openUrl(this$0.getActivity(), this$0.getRemoteConfig().getFeedbackUrl());
      this$0.getAppRatingRepository().onDismiss();
      this$0.pendingRefresh = true;
   }

   /**
    * Same closing path as the no-thanks button, but it records onResume on the rating manager
    * first.
    */
   private static final void onRateAppClick$lambda$6(RatingFragment this$0, View it) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      this$0.getAppRatingRepository().onResume();
      FragmentActivity activity = this$0.getActivity();
      if (activity != null) {
         FragmentManager manager = activity.getSupportFragmentManager();
         if (manager != null) {
            manager.popBackStack();
         }
      }

   }

   /**
    * Hides the prompt and shows the positive layout, loading BoolIds.ratingPositive as a
    * center-cropped GIF into positiveImage. Nothing in this class makes the prompt visible again.
    */
   private final void showPositiveView() {
      this.getBinding().promptLayout.setVisibility(View.GONE);
      this.getBinding().positiveLayout.setVisibility(View.VISIBLE);
      Glide.with(this.getBinding().positiveImage).asGif().load(BoolIds.ratingPositive).apply(new com.bumptech.glide.request.RequestOptions().centerCrop()).into(this.getBinding().positiveImage);
   }

   private final void showFeedbackView() {
      this.getBinding().promptLayout.setVisibility(View.GONE);
      this.getBinding().feedbackLayout.setVisibility(View.VISIBLE);
      Glide.with(this.getBinding().feedbackImage).asGif().load(BoolIds.ratingFeedback).apply(new com.bumptech.glide.request.RequestOptions().centerCrop()).into(this.getBinding().feedbackImage);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      this.binding = RatingFragmentBinding.inflate(inflater, container, false);
      RelativeLayout root = this.getBinding().getRoot();
      Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
      return root;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.binding = null;
   }

   @Override
   public void onResume() {
      super.onResume();
      // The flag is cleared after the pop, so a later resume does not pop a second back-stack
      // entry. popBackStack is asynchronous, so the fragment is actually removed after this method
      // returns.
      if (this.pendingRefresh) {
         FragmentActivity activity = this.getActivity();
         if (activity != null) {
            FragmentManager manager = activity.getSupportFragmentManager();
            if (manager != null) {
               manager.popBackStack();
            }
         }

         this.pendingRefresh = false;
      }

   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      // Loads the header GIF and wires all six buttons. Each listener captures this fragment and
      // reads the binding only when clicked.
      Glide.with(this.getBinding().headerImage).asGif().load(BoolIds.ratingHeader).apply(new com.bumptech.glide.request.RequestOptions().centerCrop()).into(this.getBinding().headerImage);
      RatingFragment fragment = this;
      this.getBinding().loveAppButton.setOnClickListener(clicked -> RatingFragment.onLoveAppClick$lambda$1(fragment, clicked));
      this.getBinding().hateAppButton.setOnClickListener(clicked -> RatingFragment.onHateAppClick$lambda$2(fragment, clicked));
      this.getBinding().remindLaterButton.setOnClickListener(clicked -> RatingFragment.onRemindLaterClick$lambda$3(fragment, clicked));
      this.getBinding().noThanksButton.setOnClickListener(clicked -> RatingFragment.onNoThanksClick$lambda$4(fragment, clicked));
      this.getBinding().shareAppButton.setOnClickListener(clicked -> RatingFragment.onShareAppClick$lambda$5(fragment, clicked));
      this.getBinding().rateAppButton.setOnClickListener(clicked -> RatingFragment.onRateAppClick$lambda$6(fragment, clicked));
   }

   public final AppRatingManager getAppRatingRepository() {
      AppRatingManager repository = this.appRatingRepository;
      if (repository != null) {
         return repository;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("appRatingRepository");
         return null;
      }
   }

   public final RemoteConfig getRemoteConfig() {
      RemoteConfig config = this.remoteConfig;
      if (config != null) {
         return config;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("remoteConfig");
         return null;
      }
   }

   @Override
   public void onAttach(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      // Injection runs before super.onAttach, so both getters work from the first lifecycle
      // callback onward.
      AndroidSupportInjection.inject(this);
      super.onAttach(context);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }

      public final void show(FragmentActivity activity) {
         Intrinsics.checkNotNullParameter(activity, "activity");
         RatingFragment fragment = new RatingFragment();
         FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
         // The fragment is added over android.R.id.content rather than replacing it, so the
         // current screen stays underneath. addToBackStack(null) is what lets both the
         // popBackStack calls and the back button remove it.
         transaction.add(android.R.id.content, fragment);
         transaction.addToBackStack((String)null);
         transaction.commit();
      }
   }
}
