/*
 * Shows the detail screen for one blast. Companion.open stores the blast and a duplicate flag in
 * static fields and navigates to a new instance. That instance reads them in onViewCreated to fill
 * the avatar, username, time, caption, media and URL previews. onAttach injects viewModelFactory,
 * which the lazily built BlastsViewModel needs, so the view model must not be touched before
 * attach. Clicks on the avatar or the original blaster's name go through openBlaster, and the
 * popup menu built by showBlastMenu sends its actions to the view model.
 */
package app.blast;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alerts.UrlPreviewAdapter;
import app.analytics.KeyboardHelper;
import app.base.BaseFragment;
import app.blasts.BlastsViewModel;
import app.chat.MediaRepository;
import app.profile.ProfileFragment2;
import app.res.AnimIds;
import app.res.IdIds;
import app.res.StringIds;
import app.ui.BackNavigator;
import app.ui.FragmentNavigator;
import app.ui.LiveDataUtils;
import app.ui.ViewUtils;
import app.ui.binding.ChatViewBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.fenmetro.dust.model.Blast;
import com.fenmetro.dust.model.UrlMetadata;

import dagger.android.support.AndroidSupportInjection;

import java.util.Collection;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class BlastDetailFragment extends BaseFragment {
   /**
    * Static, so it is shared by every instance rather than held per fragment. Companion.open sets
    * it just before navigating, so the latest open decides what any instance shows when its view
    * is created. While it is null, onViewCreated only wires the back click.
    */
   private static Blast currentBlast;
   public static final BlastDetailFragment.Companion companion = new BlastDetailFragment.Companion((DefaultConstructorMarker)null);
   /**
    * Starts as FALSE from the static initializer. openBlaster launches another user's profile only
    * when this is exactly FALSE, so both TRUE and null (open accepts a nullable Boolean) suppress
    * the launch.
    */
   private static Boolean ignoreDuplicates;
   /**
    * Non-null only between onCreateView and onDestroyView; onDestroyView nulls it so no view
    * references outlive the view.
    */
   private ChatViewBinding binding;
   /**
    * Set by injection during onAttach; getViewModelFactory throws if it is read before that.
    */
   public ViewModelProvider.Factory viewModelFactory;
   private UrlPreviewAdapter urlPreviewAdapter;
   /**
    * Built on the first getValue by ViewModelInitializer. It asks a ViewModelProvider keyed on the
    * hosting activity, so the BlastsViewModel is activity-scoped and survives this fragment's view
    * being recreated.
    */
   private final Lazy viewModel$delegate;

   public BlastDetailFragment() {
      final class ViewModelInitializer extends Lambda implements Function0 {
         ViewModelInitializer() {
            super(0);
         }

         @Override
         public final BlastsViewModel invoke() {
            // requireActivity throws if the fragment is not attached, and getViewModelFactory
            // throws if injection has not run, so the first view-model access must come after
            // onAttach.
            FragmentActivity activity = BlastDetailFragment.this.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
            ViewModelProvider.Factory factory = BlastDetailFragment.this.getViewModelFactory();
            return (BlastsViewModel) new ViewModelProvider(activity, factory).get(BlastsViewModel.class);
         }
      }
      this.viewModel$delegate = LazyKt.lazy(new ViewModelInitializer());
   }

   /**
    * Static bridges that let the nested callback classes and the Companion reach the private
    * binding, the view model and the private static fields.
    */
   public static final ChatViewBinding access$getBinding(BlastDetailFragment fragment) {
      return fragment.requireBinding();
   }

   public static final BlastsViewModel access$getViewModel(BlastDetailFragment fragment) {
      return fragment.requireViewModel();
   }

   public static final void access$setCurrentBlast$cp(Blast blast) {
      currentBlast = blast;
   }

   public static final void access$setIgnoreDuplicates$cp(Boolean ignore) {
      ignoreDuplicates = ignore;
   }

   /**
    * checkNotNull throws if this is called before onCreateView or after onDestroyView, so every
    * view access in this class is valid only while the view exists.
    */
   private final ChatViewBinding requireBinding() {
      ChatViewBinding current = this.binding;
      Intrinsics.checkNotNull(current);
      return current;
   }

   private final BlastsViewModel requireViewModel() {
      return (BlastsViewModel)this.viewModel$delegate.getValue();
   }

   /**
    * Bound to nameText, which is shown only for reshared blasts. It opens the original author,
    * while onBlasterClick below, bound to the avatar, opens the resharing blaster.
    */
   private static final void onOriginalBlasterClick(BlastDetailFragment fragment, Blast blast, View view) {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      Intrinsics.checkNotNullParameter(blast, "$blast");
      fragment.openBlaster(blast.getOriginalBlasterId());
   }

   private static final void onBlasterClick(BlastDetailFragment fragment, Blast blast, View view) {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      Intrinsics.checkNotNullParameter(blast, "$blast");
      fragment.openBlaster(blast.getBlasterId());
   }

   /**
    * Bound to backgroundImage in onViewCreated. The same view also receives non-GIF media, so
    * tapping the picture leaves the screen.
    */
   private static final void onBackClick(BlastDetailFragment fragment, View view) {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      BackNavigator.navigateBack(fragment);
   }

   /**
    * Chooses among three outcomes. The viewer's own id goes back and calls navigateToStart.
    * Another id goes back and, when ignoreDuplicates is FALSE, launches that profile. With
    * currentBlast null and a foreign id, nothing happens. For example, with ignoreDuplicates null,
    * tapping another user's avatar only closes this screen.
    */
   private final void openBlaster(String blasterId) {
      if(Intrinsics.areEqual(blasterId, this.requireViewModel().getSession().getAccountId())) {
         BackNavigator.navigateBack(this);
         this.requireViewModel().navigateToStart();
      } else if(currentBlast != null) {
         BackNavigator.navigateBack(this);
         // areEqual(null, FALSE) is false, so a null flag behaves like TRUE here.
         if(Intrinsics.areEqual(ignoreDuplicates, Boolean.FALSE)) {
            ProfileFragment2.ProfileLauncher launcher = ProfileFragment2.launcher;
            FragmentActivity activity = this.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
            // Mask 4 leaves the third argument at its default value.
            ProfileFragment2.ProfileLauncher.launchWithBlockState$default(launcher, blasterId, activity, null, 4, null);
         }
      }

   }

   /**
    * Configures the popup anchored on attachmentImage, and also makes that same view the button
    * that opens it. It is called from onViewCreated because it needs the binding and the view
    * lifecycle owner.
    */
   private final void showBlastMenu(Context context, final Blast blast) {
      final PopupMenu popupMenu = new PopupMenu(context, this.requireBinding().attachmentImage);
      popupMenu.getMenuInflater().inflate(AnimIds.blastMenu, popupMenu.getMenu());
      // On the viewer's own blast, items 0 to 3 are hidden and only item 4 is shown.
      if(Intrinsics.areEqual(blast.getBlasterId(), this.requireViewModel().getSession().getAccountId())) {
         popupMenu.getMenu().getItem(0).setVisible(false);
         popupMenu.getMenu().getItem(1).setVisible(false);
         popupMenu.getMenu().getItem(2).setVisible(false);
         popupMenu.getMenu().getItem(3).setVisible(false);
         popupMenu.getMenu().getItem(4).setVisible(true);
      }

      // A reshare (blaster differs from original blaster) always loses item 0, whoever is viewing.
      // On the viewer's own reshare, the own-blast block has already hidden it, so this changes
      // nothing there.
      if(!Intrinsics.areEqual(blast.getBlasterId(), blast.getOriginalBlasterId())) {
         popupMenu.getMenu().getItem(0).setVisible(false);
      }

      BlastDetailFragment fragment = this;
      popupMenu.setOnMenuItemClickListener(item -> onMenuItemSelected(fragment, blast, item));
      this.requireBinding().attachmentImage.setOnClickListener(view -> onMenuButtonClick(popupMenu, view));
      // The observer is tied to the view lifecycle owner, so each recreated view registers a fresh
      // MenuTitleUpdater for its own popup, and the old one stops with the old view.
      LiveData contactsLiveData = this.requireViewModel().getContactsRepository().getFriendState();
      LifecycleOwner owner = this.getViewLifecycleOwner();
      MenuTitleUpdater titleUpdater = new MenuTitleUpdater(popupMenu, this);
      contactsLiveData.observe(owner, new FunctionObserver(titleUpdater));
      // TRUE is passed for the friend state right after the observer is registered;
      // MenuTitleUpdater maps TRUE to the titleWhenActive string for item 1.
      LiveDataUtils.setValue(this.requireViewModel().getContactsRepository().getFriendState(), Boolean.TRUE);
   }

   private static final void onMenuButtonClick(PopupMenu popupMenu, View view) {
      Intrinsics.checkNotNullParameter(popupMenu, "$popupMenu");
      popupMenu.show();
   }

   /**
    * Returns true for every id, including unmatched ones, so the popup always treats the click as
    * handled.
    */
   private static final boolean onMenuItemSelected(BlastDetailFragment fragment, Blast blast, MenuItem item) {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      Intrinsics.checkNotNullParameter(blast, "$blast");
      int itemId = item.getItemId();
      if(itemId == IdIds.reshare) {
         fragment.requireViewModel().reshareBlast(blast);
      } else if(itemId == IdIds.removeContact) {
         fragment.requireViewModel().removeContact(blast.getBlasterId());
      } else if(itemId == IdIds.deleteForUser) {
         // The delete and report branches leave the screen before calling the view model, because
         // the blast they act on is the one being shown. Reshare and removeContact keep the screen
         // open.
         BackNavigator.navigateBack(fragment);
         fragment.requireViewModel().deleteBlastForUser(blast.getBlasterId(), blast.getId());
      } else if(itemId == IdIds.deleteBlast) {
         BackNavigator.navigateBack(fragment);
         fragment.requireViewModel().deleteBlast(blast.getId());
      } else if(itemId == IdIds.report) {
         BackNavigator.navigateBack(fragment);
         fragment.requireViewModel().reportBlast(blast.getId());
      }

      return true;
   }

   static {
      ignoreDuplicates = false;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      KeyboardHelper.hideKeyboard(this.requireActivity());
      // attachToRoot is false because the fragment manager adds the returned root to the container
      // itself.
      this.binding = ChatViewBinding.inflate(inflater, container, false);
      RelativeLayout root = this.requireBinding().getRoot();
      Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
      return root;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Cleared after super.onDestroyView so the binding stays valid for the superclass teardown.
      this.binding = null;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      // Read once into a local, so the listeners below capture this blast even if another open
      // later replaces the static field.
      Blast blast = currentBlast;
      if(blast != null) {
         this.requireBinding().avatarView.loadUserAvatar(blast.getBlasterId(), this.requireViewModel().getMediaRepository());
         this.requireBinding().emptyText.setText(blast.getBlasterUsername());
         this.requireBinding().timeText.setText(ViewUtils.formatDateTime(blast.getCreatedAt()));
         // Only a null text hides the caption area. An empty string is still set and the scroll
         // view is still made visible.
         if(blast.getText() != null) {
            this.requireBinding().captionText.setText(blast.getText());
            this.requireBinding().scrollView.setVisibility(View.VISIBLE);
         }

         String mediaRef = blast.getMediaRef();
         UrlPreviewAdapter adapter = null;
         if(mediaRef != null) {
            // The indicator stays visible until a load callback hides it.
            this.requireBinding().loadingIndicator.setVisibility(View.VISIBLE);
            // The suffix test is case-sensitive: a ref ending in ".GIF" takes the still-image
            // branch and is drawn into backgroundImage.
            if(mediaRef.endsWith(".gif")) {
               MediaRepository mediaRepository = this.requireViewModel().getMediaRepository();
               ImageView blastGif = this.requireBinding().coverImage;
               Intrinsics.checkNotNullExpressionValue(blastGif, "blastGif");
               final class GifShownCallback extends Lambda implements Function0 {
                  GifShownCallback() {
                     super(0);
                  }

                  @Override
                  public Object invoke() {
                     onShown();
                     return Unit.INSTANCE;
                  }

                  public final void onShown() {
                     BlastDetailFragment.access$getBinding(BlastDetailFragment.this).loadingIndicator.setVisibility(View.GONE);
                     BlastDetailFragment.access$getBinding(BlastDetailFragment.this).coverImage.setVisibility(View.VISIBLE);
                  }
               }
               // When loadImageWithTarget invokes the callback, the indicator is hidden and
               // coverImage becomes visible.
               mediaRepository.loadImageWithTarget(mediaRef, blastGif, StringIds.placeholder, new GifShownCallback());
            } else {
               MediaRepository mediaRepository = this.requireViewModel().getMediaRepository();
               ImageView blastImage = this.requireBinding().backgroundImage;
               Intrinsics.checkNotNullExpressionValue(blastImage, "blastImage");
               final class ImageShownCallback extends Lambda implements Function0 {
                  ImageShownCallback() {
                     super(0);
                  }

                  @Override
                  public Object invoke() {
                     onShown();
                     return Unit.INSTANCE;
                  }

                  public final void onShown() {
                     BlastDetailFragment.access$getBinding(BlastDetailFragment.this).loadingIndicator.setVisibility(View.GONE);
                     BlastDetailFragment.access$getBinding(BlastDetailFragment.this).backgroundImage.setVisibility(View.VISIBLE);
                  }
               }
               // When loadImageWithTarget invokes the callback, the indicator is hidden and
               // backgroundImage becomes visible.
               mediaRepository.loadImageWithTarget(mediaRef, blastImage, StringIds.placeholder, new ImageShownCallback());
            }
         }

         // A reshare shows the original author's name and status icon and makes the name
         // clickable.
         if(!Intrinsics.areEqual(blast.getBlasterId(), blast.getOriginalBlasterId())) {
            this.requireBinding().nameText.setText(blast.getOriginalBlasterUsername());
            this.requireBinding().nameText.setVisibility(View.VISIBLE);
            this.requireBinding().statusIcon.setVisibility(View.VISIBLE);
            this.requireBinding().nameText.setOnClickListener(clicked -> onOriginalBlasterClick(BlastDetailFragment.this, blast, clicked));
         }

         Context context = this.requireContext();
         Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
         this.showBlastMenu(context, blast);
         this.requireBinding().avatarView.setOnClickListener(clicked -> onBlasterClick(BlastDetailFragment.this, blast, clicked));
         // Both null and empty URL lists skip the preview list entirely, leaving messageList in
         // its layout's default visibility.
         Collection<UrlMetadata> urls = (Collection)blast.getUrls();
         if(urls != null && !urls.isEmpty()) {
            (this.urlPreviewAdapter = new UrlPreviewAdapter(this.requireViewModel().getMediaRepository(), new UrlPreviewAdapter.UrlPreviewListener() {
               @Override
               public void onOpenLink(String url) {
                  Intrinsics.checkNotNullParameter(url, "url");
                  BlastsViewModel viewModel = BlastDetailFragment.access$getViewModel(BlastDetailFragment.this);
                  Context linkContext = BlastDetailFragment.this.requireContext();
                  Intrinsics.checkNotNullExpressionValue(linkContext, "requireContext(...)");
                  viewModel.openLink(linkContext, url);
               }
            })).setUrlMetadata(blast.getUrls());
            RecyclerView messageList = this.requireBinding().messageList;
            // RecyclerView lays out no items without a layout manager, so this is set before the
            // adapter is attached.
            messageList.setLayoutManager(new LinearLayoutManager(messageList.getContext()));
            UrlPreviewAdapter current = this.urlPreviewAdapter;
            if(current == null) {
               Intrinsics.throwUninitializedPropertyAccessException("urlPreviewAdapter");
            } else {
               adapter = current;
            }

            messageList.setAdapter(adapter);
            messageList.setVisibility(View.VISIBLE);
         }
      }

      // Placed outside the null check, so the back tap works even when no blast was set.
      this.requireBinding().backgroundImage.setOnClickListener(clicked -> onBackClick(BlastDetailFragment.this, clicked));
   }

   /**
    * Throws UninitializedPropertyAccessException rather than returning null if injection has not
    * yet filled the field.
    */
   public final ViewModelProvider.Factory getViewModelFactory() {
      ViewModelProvider.Factory factory = this.viewModelFactory;
      if(factory != null) {
         return factory;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
         return null;
      }
   }

   @Override
   public void onAttach(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      // Injection runs before super.onAttach, so viewModelFactory is set before any later
      // lifecycle step can build the view model.
      AndroidSupportInjection.inject(this);
      super.onAttach(context);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * Must be called before the fragment's view is created, because onViewCreated reads the
       * static fields this sets. A new fragment instance is created on every call.
       */
      public final void open(Blast blast, FragmentActivity activity, Boolean ignore) {
         Intrinsics.checkNotNullParameter(blast, "blast");
         Intrinsics.checkNotNullParameter(activity, "activity");
         this.setCurrentBlast(blast);
         this.setIgnoreDuplicates(ignore);
         FragmentNavigator.navigate(activity, new BlastDetailFragment(), true, true);
      }

      public final void setCurrentBlast(Blast blast) {
         BlastDetailFragment.access$setCurrentBlast$cp(blast);
      }

      public final void setIgnoreDuplicates(Boolean ignore) {
         BlastDetailFragment.access$setIgnoreDuplicates$cp(ignore);
      }
   }
}
