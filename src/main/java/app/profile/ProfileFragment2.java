/*
 * Shows another account's profile: a header with name, bio, website and an initial-letter avatar
 * that is replaced by the loaded photo, that account's posts, and a popup menu with contact, block
 * and report actions. The account id, title and photo URL come from fragment arguments, falling
 * back to the chat held by the activity-scoped view model; without an id the fragment logs the
 * problem and pops itself. Observers bound to the view lifecycle redraw the header, the contact
 * button and the menu titles from the view model's LiveData. The nested launcher builds the
 * argument bundle and shows the fragment.
 */
package app.profile;

import app.ui.BackNavigator;
import kotlin.text.StringsKt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.fenmetro.dust.model.Account;
import com.fenmetro.dust.model.Chat;
import com.fenmetro.dust.model.Contact;
import com.fenmetro.dust.ui.view.BlastListView;

import account.AccountManager;

import app.analytics.DialogHelper;
import app.analytics.Logger;
import app.base.BaseFragment;
import app.blasts.UserProfileViewModel;
import app.chat.MediaRepository;
import app.res.AnimIds;
import app.res.ColorIds;
import app.res.IdIds;
import app.res.LayoutIds;
import app.res.PluralIds;
import app.res.StringIds;
import app.res.StringValueIds;
import app.res.StyleIds;
import app.ui.FragmentNavigator;
import app.ui.ViewUtils;
import app.ui.binding.BlastDetailBinding;

import dagger.android.support.AndroidSupportInjection;

import java.lang.ref.WeakReference;
import java.util.Locale;

import javax.inject.Inject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileFragment2 extends BaseFragment {
    /**
     * Shared launcher instance; the marker argument is ignored and only forwards to the private
     * constructor.
     */
    public static final ProfileLauncher launcher = new ProfileLauncher(null);

    /**
     * These three fields are filled by AndroidSupportInjection.inject in onAttach; their getters
     * throw if a field is read while still null.
     */
    @Inject
    public ViewModelProvider.Factory viewModelFactory;

    @Inject
    public AccountManager accountStore;

    @Inject
    public MediaRepository mediaRepository;
    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding throws outside that
     * window.
     */
    private BlastDetailBinding binding;
    private final Lazy viewModel$delegate;

    /**
     * Created by setupMenu during onViewCreated; updateBlockState, updateMuteMenuItem and the menu
     * button throw while it is still null.
     */
    private PopupMenu profileMenu;
    private String photoUrl;
    private String username;
    /**
     * Resolved in onViewCreated; every later action that passes it to the view model assumes it is
     * non-null, which holds because a null id pops the fragment before any listener is set.
     */
    private String otherAccountId;

    /**
     * Avatar size, text size, colours and typeface are resolved once in onAttach and reused by
     * every bindProfilePicture call.
     */
    private int imageWidth;
    private int imageHeight;
    private float imageTextSize;
    private int imageTextColor;
    private int imageBackgroundColor;
    private Typeface defaultImageTextTypeface;

    /**
     * Static, so one value is shared by every instance of this fragment; launchWithBlockState
     * writes it before showing a new instance.
     */
    private static Boolean pendingBlocked = Boolean.FALSE;

    public ProfileFragment2() {
        // Built on first getViewModel call and scoped to the activity, so the same
        // UserProfileViewModel instance is reused across fragments of that activity;
        // requireActivity throws if this runs before attach.
        this.viewModel$delegate = LazyKt.lazy(new Function0<UserProfileViewModel>() {
            @Override
            public UserProfileViewModel invoke() {
                FragmentActivity requireActivity = ProfileFragment2.this.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
                ViewModelProvider.Factory factory = ProfileFragment2.this.getViewModelFactory();
                return new ViewModelProvider(requireActivity, factory).get(UserProfileViewModel.class);
            }
        });
    }

    // ── Fragment lifecycle ────────────────────────────────────────────────────

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The inflated root is returned rather than attached here, because the fragment manager
        // adds it to the container itself.
        this.binding = BlastDetailBinding.inflate(inflater, container, false);
        return requireBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        // When an account id was resolved, sendChatBlock runs with it each time the view is torn
        // down, before the binding is dropped.
        String accountId = this.otherAccountId;
        if (accountId != null) {
            getViewModel().sendChatBlock(accountId);
        }
        // After this, any late callback that calls requireBinding fails, which is why observers
        // are tied to the view lifecycle owner.
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        String string;
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Each of the three values prefers the argument and otherwise falls back to the chat
        // currently held by getUnreadCountData. Example: a bundle holding only otherAccountId
        // takes title and photo URL from that chat, or null for both when no chat is held.
        Bundle arguments = getArguments();
        if (arguments == null || (string = arguments.getString("title")) == null) {
            Chat chat = (Chat) getViewModel().getUnreadCountData().getValue();
            string = chat != null ? chat.getTitle() : null;
        }
        this.username = string;
        Bundle arguments2 = getArguments();
        if (arguments2 == null || (string = arguments2.getString("photoURL")) == null) {
            Chat chat2 = (Chat) getViewModel().getUnreadCountData().getValue();
            string = chat2 != null ? chat2.getPhotoURL() : null;
        }
        this.photoUrl = string;
        Bundle arguments3 = getArguments();
        if (arguments3 == null || (string = arguments3.getString("otherAccountId")) == null) {
            Chat chat3 = (Chat) getViewModel().getUnreadCountData().getValue();
            string = chat3 != null ? chat3.getOtherAccountId() : null;
        }
        this.otherAccountId = string;
        // With no id, none of the listeners, the menu or the observers are set up, so profileMenu
        // stays null for this view.
        if (string == null) {
            Logger.logError(new Exception("ProfileFragment onViewCreated: otherAccountId is null"));
            getParentFragmentManager().popBackStack();
        } else {
            // The image view acts as the menu button and opens the popup built by setupMenu.
            requireBinding().imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    ProfileFragment2.onMenuButtonClick$lambda$0(ProfileFragment2.this, view2);
                }
            });
            // setupMenu must run before observeViewModel, because the observers registered there
            // call updateBlockState and updateMuteMenuItem, which throw while profileMenu is null.
            setupMenu();
            observeViewModel();
            requireBinding().iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    ProfileFragment2.onBackClick$lambda$1(ProfileFragment2.this, view2);
                }
            });
            LiveData<Account> accountData = getViewModel().getAccountData();
            LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
            // Account observer: null values are ignored; otherwise it stores the username, writes
            // it to statusView, shows the bio in subtitleView, appends the website on a new line
            // and redraws the avatar from the new username. Example: username "ana" with website
            // "x.org" gives statusView "ana\nx.org".
            final Function1<Account, Unit> function1 = new Function1<Account, Unit>() {
                @Override
                public Unit invoke(Account account) {
                    update(account);
                    return Unit.INSTANCE;
                }

                public final void update(Account account) {
                    if (account != null) {
                        ProfileFragment2 profileFragment2 = ProfileFragment2.this;
                        ProfileFragment2.access$setUsername(profileFragment2, account.getUsername());
                        ProfileFragment2.access$getBinding(profileFragment2).statusView.setText(account.getUsername());
                        CharSequence bio = account.getBio();
                        if (bio != null && bio.length() != 0) {
                            ProfileFragment2.access$getBinding(profileFragment2).subtitleView.setText(account.getBio());
                            ProfileFragment2.access$getBinding(profileFragment2).subtitleView.setVisibility(View.VISIBLE);
                        } else {
                            // An empty bio clears the text but leaves subtitleView's visibility as
                            // it was.
                            ProfileFragment2.access$getBinding(profileFragment2).subtitleView.setText("");
                        }
                        CharSequence website = account.getWebsite();
                        if (website != null && website.length() != 0) {
                            ProfileFragment2.access$getBinding(profileFragment2).statusView.append("\n" + account.getWebsite());
                            ProfileFragment2.access$getBinding(profileFragment2).statusView.setVisibility(View.VISIBLE);
                        }
                        ProfileFragment2.access$updatePicture(profileFragment2);
                    }
                }
            };
            // Bound to the view lifecycle, so the observer is removed when the view is destroyed
            // and never touches a cleared binding.
            accountData.observe(viewLifecycleOwner, new LiveDataObserver(function1));
            UserProfileViewModel viewModel = getViewModel();
            FragmentActivity requireActivity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
            String accountId = this.otherAccountId;
            // This check passes because the null-id branch above skipped this whole block.
            Intrinsics.checkNotNull(accountId);
            // The load's result arrives through getAccountData, which the observer above renders.
            viewModel.loadAccount(requireActivity, accountId);
            BlastListView blastListView = requireBinding().listView;
            FragmentActivity requireActivity2 = requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity(...)");
            // The post list loads for the same account that the header shows.
            blastListView.loadBlasts(requireActivity2, this.otherAccountId);
            // Pull-to-refresh reloads the list and hides the spinner straight away instead of
            // waiting for the reload to finish.
            requireBinding().listView.setOnRefreshListener(() -> ProfileFragment2.onViewCreated$lambda$5(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Injection runs before super.onAttach so the @Inject fields are already set when the rest
        // of the lifecycle uses them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
        // Converts 50 dp and 20 sp to pixels for the current screen; for example, at density 2.0
        // each avatar side becomes 100 px, and the text size also follows the user's font scale.
        this.imageWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50.0f, requireContext().getResources().getDisplayMetrics());
        this.imageHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50.0f, requireContext().getResources().getDisplayMetrics());
        this.imageTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20.0f, requireContext().getResources().getDisplayMetrics());
        this.imageTextColor = ContextCompat.getColor(requireContext(), StringIds.avatarText);
        this.imageBackgroundColor = ContextCompat.getColor(requireContext(), StringIds.avatarBackground);
        Typeface font = ResourcesCompat.getFont(requireContext(), StyleIds.defaultFont);
        // getFont can return null; this check throws then instead of keeping a null typeface.
        Intrinsics.checkNotNull(font);
        this.defaultImageTextTypeface = font;
    }

    /**
     * The three getters return the injected value or throw UninitializedPropertyAccessException;
     * the trailing return null is never reached because the throw comes first.
     */
    public final ViewModelProvider.Factory getViewModelFactory() {
        ViewModelProvider.Factory factory = this.viewModelFactory;
        if (factory != null) {
            return factory;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
        return null;
    }

    public final AccountManager getAccountStore() {
        AccountManager accountManager = this.accountStore;
        if (accountManager != null) {
            return accountManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("accountStore");
        return null;
    }

    public final MediaRepository getMediaRepository() {
        MediaRepository photoManager = this.mediaRepository;
        if (photoManager != null) {
            return photoManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mediaRepository");
        return null;
    }

    private final BlastDetailBinding requireBinding() {
        BlastDetailBinding blastDetailBinding = this.binding;
        Intrinsics.checkNotNull(blastDetailBinding);
        return blastDetailBinding;
    }

    private final UserProfileViewModel getViewModel() {
        return (UserProfileViewModel) this.viewModel$delegate.getValue();
    }

    // ── Actions ───────────────────────────────────────────────────────────────

    private void updateBlockButton(boolean added) {
        // true shows the added label with its background resource and accent-coloured text; false
        // shows the add label on an accent-coloured background with the button text appearance.
        if (added) {
            requireBinding().titleView.setText(getString(StringValueIds.contactAdded));
            requireBinding().titleView.setBackgroundResource(ColorIds.addedButtonBackground);
            TextView textView = requireBinding().titleView;
            Context requireContext = requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
            textView.setTextColor(ViewUtils.getThemeColor(requireContext, LayoutIds.accentColor));
        } else {
            requireBinding().titleView.setText(getString(StringValueIds.addContact));
            View view = requireBinding().titleView;
            Context requireContext2 = requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext(...)");
            view.setBackgroundColor(ViewUtils.getThemeColor(requireContext2, LayoutIds.accentColor));
            requireBinding().titleView.setTextAppearance(PluralIds.addButtonText);
        }
    }

    private void toggleBlock() {
        // A missing value counts as false. If blockStatusData is true while this is false, a
        // dialog is shown and nothing changes; otherwise the button is redrawn in the flipped
        // state right away, before blockUser runs. Example: both false means the button switches
        // to the added state and blockUser is called.
        Boolean bool = (Boolean) getViewModel().getIsBlockedData().getValue();
        boolean booleanValue = bool != null ? bool.booleanValue() : false;
        if (Intrinsics.areEqual(getViewModel().getBlockStatusData().getValue(), true) && !booleanValue) {
            DialogHelper.showMessageDialogWithDefaults(DialogHelper.INSTANCE, requireContext(), "Unblock this user to add them as a Nimbus contact.", null, null, 12, null);
            return;
        }
        updateBlockButton(!booleanValue);
        UserProfileViewModel viewModel = getViewModel();
        String accountId = this.otherAccountId;
        Intrinsics.checkNotNull(accountId);
        viewModel.blockUser(accountId);
    }


    private void reportAbuse() {
        String senderName;
        // SENDTO with a mailto URI only matches email apps, and the chooser lets the user pick
        // one.
        Intent intent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", "help@nimbus.example", null));
        Account value = getViewModel().getAccount();
        // If the signed-in account or its username is missing, the subject uses an empty sender
        // name.
        if (value == null || (senderName = value.getUsername()) == null) {
            senderName = "";
        }
        intent.putExtra("android.intent.extra.SUBJECT", "Abuse report from " + senderName + " about " + this.username);
        startActivity(Intent.createChooser(intent, null));
    }

    private void messageUser() {
        // Messaging is refused with a dialog while blockStatusData is true.
        if (Intrinsics.areEqual(getViewModel().getBlockStatusData().getValue(), true)) {
            DialogHelper.showMessageDialogWithDefaults(DialogHelper.INSTANCE, requireContext(), "Unblock this user to message them.", null, null, 12, null);
            return;
        }
        // Pops inclusively, removing the first back-stack entry and everything above it.
        // getBackStackEntryAt(0) throws on an empty back stack.
        FragmentManager.BackStackEntry backStackEntryAt = requireActivity().getSupportFragmentManager().getBackStackEntryAt(0);
        Intrinsics.checkNotNullExpressionValue(backStackEntryAt, "getBackStackEntryAt(...)");
        requireActivity().getSupportFragmentManager().popBackStack(backStackEntryAt.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Running the pop synchronously empties the back stack before startChat, so whatever
        // startChat shows is not stacked on top of the popped fragments.
        requireActivity().getSupportFragmentManager().executePendingTransactions();
        UserProfileViewModel viewModel = getViewModel();
        String accountId = this.otherAccountId;
        Intrinsics.checkNotNull(accountId);
        viewModel.startChat(accountId);
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private void updateBlockState() {
        // The button follows isBlockedData, with null treated as false; then the contact item in
        // the menu gets the matching title.
        Boolean bool = (Boolean) getViewModel().getIsBlockedData().getValue();
        updateBlockButton(bool != null ? bool.booleanValue() : false);
        PopupMenu popupMenu = this.profileMenu;
        if (popupMenu == null) {
            Intrinsics.throwUninitializedPropertyAccessException("profileMenu");
            popupMenu = null;
        }
        // Scans every menu item by id instead of using a lookup, retitling only the contact item.
        int size = popupMenu.getMenu().size();
        for (int i = 0; i < size; i++) {
            PopupMenu popupMenu2 = this.profileMenu;
            if (popupMenu2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("profileMenu");
                popupMenu2 = null;
            }
            MenuItem item = popupMenu2.getMenu().getItem(i);
            if (item.getItemId() == IdIds.contactItem) {
                item.setTitle(Intrinsics.areEqual(getViewModel().getIsBlockedData().getValue(), true) ? getResources().getString(StringValueIds.contactAdded) : getResources().getString(StringValueIds.addContact));
            }
        }
    }

    private void updateMuteMenuItem() {
        // Retitles the block item from blockStatusData: unblock when it is true, block otherwise,
        // including when it is null.
        PopupMenu popupMenu = this.profileMenu;
        if (popupMenu == null) {
            Intrinsics.throwUninitializedPropertyAccessException("profileMenu");
            popupMenu = null;
        }
        int size = popupMenu.getMenu().size();
        for (int i = 0; i < size; i++) {
            PopupMenu popupMenu2 = this.profileMenu;
            if (popupMenu2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("profileMenu");
                popupMenu2 = null;
            }
            MenuItem item = popupMenu2.getMenu().getItem(i);
            if (item.getItemId() == IdIds.blockItem) {
                item.setTitle(Intrinsics.areEqual(getViewModel().getBlockStatusData().getValue(), true) ? getResources().getString(StringValueIds.unblock) : getResources().getString(StringValueIds.block));
            }
        }
    }

    private void bindProfilePicture() {
        String initial;
        requireBinding().photoView.setVisibility(View.VISIBLE);
        // The initial is the first character upper-cased in the default locale; for example "ana"
        // gives "A", and a null or empty username gives "".
        if (this.username != null && this.username.length() != 0) {
            String name = this.username;
            // Initial letter of the username, shown until the photo loads
            String upperCase = String.valueOf(name != null ? Character.valueOf(StringsKt.first(name)) : null).toUpperCase(Locale.getDefault());
            Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
            initial = upperCase;
        } else {
            initial = "";
        }
        CircularImageView circularImageView = requireBinding().photoView;
        Intrinsics.checkNotNullExpressionValue(circularImageView, "profilePicture");
        int width = this.imageWidth;
        int height = this.imageHeight;
        float textSize = this.imageTextSize;
        int textColor = this.imageTextColor;
        Typeface typeface = this.defaultImageTextTypeface;
        if (typeface == null) {
            Intrinsics.throwUninitializedPropertyAccessException("defaultImageTextTypeface");
            typeface = null;
        }
        // The text avatar is drawn first, then the image load is started for the account id, not
        // photoUrl. The view is passed through a WeakReference so the pending load does not keep
        // it reachable after the view is destroyed.
        ViewUtils.renderTextToImage(circularImageView, initial, width, height, textSize, textColor, typeface, this.imageBackgroundColor);
        MediaRepository mediaRepository = getMediaRepository();
        String accountId = this.otherAccountId;
        WeakReference weakReference = new WeakReference(requireBinding().photoView);
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
        mediaRepository.loadImage(accountId, weakReference, ViewUtils.getThemeResourceId(requireContext, LayoutIds.profilePlaceholder), false, false);
    }

    private void observeViewModel() {
        // The header first shows the values resolved from arguments or the chat; the account
        // observer overwrites them once the account loads.
        requireBinding().statusView.setText(this.username);
        bindProfilePicture();
        // On one's own profile the menu button is hidden, so the contact, block and report actions
        // cannot be reached from the menu.
        if (Intrinsics.areEqual(this.otherAccountId, getAccountStore().getAccountId())) {
            requireBinding().imageView.setVisibility(View.GONE);
        }
        LiveData<Boolean> isBlockedData = getViewModel().getIsBlockedData();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        final Function1<Boolean, Unit> function1 = new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean bool) {
                update(bool);
                return Unit.INSTANCE;
            }

            private final void update(Boolean bool) {
                ProfileFragment2.this.updateBlockState();
            }
        };
        // Each new isBlocked value redraws both the contact button and the contact menu title.
        isBlockedData.observe(viewLifecycleOwner, new LiveDataObserver(function1));
        LiveData<Boolean> blockStatusData = getViewModel().getBlockStatusData();
        LifecycleOwner viewLifecycleOwner2 = getViewLifecycleOwner();
        final Function1<Boolean, Unit> function12 = new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean bool) {
                update(bool);
                return Unit.INSTANCE;
            }

            private final void update(Boolean bool) {
                ProfileFragment2.this.updateMuteMenuItem();
            }
        };
        // Each new blockStatus value only retitles the block menu item.
        blockStatusData.observe(viewLifecycleOwner2, new LiveDataObserver(function12));
        LiveData<Boolean> errorData = getViewModel().getErrorData();
        LifecycleOwner viewLifecycleOwner3 = getViewLifecycleOwner();
        final Function1<Boolean, Unit> function13 = new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean bool) {
                update(bool);
                return Unit.INSTANCE;
            }

            // Any value emitted on errorData closes the profile, whether it is true or false.
            private final void update(Boolean bool) {
                FragmentActivity requireActivity = ProfileFragment2.this.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
                FragmentNavigator.closeProfile(requireActivity);
            }
        };
        errorData.observe(viewLifecycleOwner3, new LiveDataObserver(function13));
        UserProfileViewModel viewModel = getViewModel();
        String accountId = this.otherAccountId;
        Intrinsics.checkNotNull(accountId);
        // followUser is called once for every new view of this fragment.
        viewModel.followUser(accountId);
        requireBinding().titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ProfileFragment2.onBlockClick$lambda$31(ProfileFragment2.this, view);
            }
        });
        requireBinding().subtitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ProfileFragment2.onMessageClicked$lambda$32(ProfileFragment2.this, view);
            }
        });
    }

    private final void setupMenu() {
        // The popup is anchored to the menu button and its items come from the inflated menu
        // resource.
        PopupMenu popupMenu = new PopupMenu(requireContext(), requireBinding().imageView);
        popupMenu.getMenuInflater().inflate(AnimIds.profileMenu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem menuItem) {
                return ProfileFragment2.setupMenu$lambda$9$lambda$8(ProfileFragment2.this, menuItem);
            }
        });
        this.profileMenu = popupMenu;
    }

    /**
     * Static accessors that the anonymous observer classes call to reach the fragment's private
     * members.
     */
    public static final BlastDetailBinding access$getBinding(ProfileFragment2 profileFragment2) {
        return profileFragment2.requireBinding();
    }

    public static final void access$setPendingBlocked(Boolean bool) {
        pendingBlocked = bool;
    }

    public static final void access$setUsername(ProfileFragment2 profileFragment2, String str) {
        profileFragment2.username = str;
    }

    public static final void access$updateBlockState(ProfileFragment2 profileFragment2) {
        profileFragment2.updateBlockState();
    }

    public static final void access$updateMuteMenuItem(ProfileFragment2 profileFragment2) {
        profileFragment2.updateMuteMenuItem();
    }

    public static final void access$updatePicture(ProfileFragment2 profileFragment2) {
        profileFragment2.bindProfilePicture();
    }

    /**
     * Contact toggles the contact state, block calls unblockUser, report opens the email chooser;
     * every item, matched or not, returns true, so the click always counts as handled.
     */
    private static final boolean setupMenu$lambda$9$lambda$8(ProfileFragment2 profileFragment2, MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == IdIds.contactItem) {
            profileFragment2.toggleBlock();
        } else if (itemId == IdIds.blockItem) {
            UserProfileViewModel viewModel = profileFragment2.getViewModel();
            String accountId = profileFragment2.otherAccountId;
            Intrinsics.checkNotNull(accountId);
            viewModel.unblockUser(accountId);
        } else if (itemId == IdIds.reportItem) {
            profileFragment2.reportAbuse();
        }
        return true;
    }

    private static final void onBlockClick$lambda$31(ProfileFragment2 profileFragment2, View view) {
        profileFragment2.toggleBlock();
    }

    private static final void onMessageClicked$lambda$32(ProfileFragment2 profileFragment2, View view) {
        profileFragment2.messageUser();
    }

    private static final void onViewCreated$lambda$5(ProfileFragment2 profileFragment2) {
        profileFragment2.requireBinding().listView.refresh();
        profileFragment2.requireBinding().listView.setRefreshing(false);
    }

    /**
     * profileMenu exists here because this listener is only set after setupMenu has run.
     */
    private static final void onMenuButtonClick$lambda$0(ProfileFragment2 profileFragment2, View view) {
        PopupMenu popupMenu = profileFragment2.profileMenu;
        if (popupMenu == null) {
            Intrinsics.throwUninitializedPropertyAccessException("profileMenu");
            popupMenu = null;
        }
        popupMenu.show();
    }

    private static final void onBackClick$lambda$1(ProfileFragment2 profileFragment2, View view) {
        BackNavigator.goBack(profileFragment2);
    }

    /**
     * Builds the argument bundle that onViewCreated reads under the keys title, photoURL and
     * otherAccountId, then shows the fragment.
     */
    public static final class ProfileLauncher {
        public ProfileLauncher(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private ProfileLauncher() {
        }

        // Default-argument bridge: bit 2 of mask means bundle was omitted
        public static void launch$default(ProfileLauncher profileLauncher, FragmentActivity activity, Bundle bundle, int mask, Object marker) {
            profileLauncher.launch(activity, (mask & 2) != 0 ? null : bundle);
        }

        // Default-argument bridge: bit 4 of mask means isBlocked was omitted
        public static void launchWithBlockState$default(ProfileLauncher profileLauncher, String userId, FragmentActivity activity, Boolean isBlocked, int mask, Object marker) {
            profileLauncher.launchWithBlockState(userId, activity, (mask & 4) != 0 ? Boolean.FALSE : isBlocked);
        }

        /**
         * A null bundle leaves the fragment with no arguments, so all three values come from the
         * view model's chat fallback.
         */
        public final void launch(FragmentActivity activity, Bundle bundle) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            ProfileFragment2 profileFragment2 = new ProfileFragment2();
            if (bundle != null) {
                profileFragment2.setArguments(bundle);
            }
            FragmentNavigator.showFragment(activity, profileFragment2, true, true);
        }

        public final void launchFromContact(Contact user, FragmentActivity activity) {
            Intrinsics.checkNotNullParameter(user, "user");
            Intrinsics.checkNotNullParameter(activity, "activity");
            // A contact with no username shows a snackbar and opens nothing; a null id still opens
            // the fragment, which then pops itself.
            if (user.getUsername() == null) {
                DialogHelper.INSTANCE.showSnackbar(activity, "Failed to open profile");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("title", user.getUsername());
            bundle.putString("photoURL", user.getPhotoURL());
            bundle.putString("otherAccountId", user.getId());
            launch(activity, bundle);
        }

        public final void launchByUsername(String username, String photoUrl, String userId, FragmentActivity activity) {
            Intrinsics.checkNotNullParameter(username, "username");
            Intrinsics.checkNotNullParameter(userId, "userId");
            Intrinsics.checkNotNullParameter(activity, "activity");
            Bundle bundle = new Bundle();
            bundle.putString("title", username);
            bundle.putString("photoURL", photoUrl);
            bundle.putString("otherAccountId", userId);
            launch(activity, bundle);
        }

        public final void launchWithBlockState(String userId, FragmentActivity activity, Boolean isBlocked) {
            Intrinsics.checkNotNullParameter(userId, "userId");
            Intrinsics.checkNotNullParameter(activity, "activity");
            // The static pendingBlocked value is set before the fragment is created; only the id
            // is passed, so the title and photo fall back to the view model's current chat.
            ProfileFragment2.access$setPendingBlocked(isBlocked);
            Bundle bundle = new Bundle();
            bundle.putString("otherAccountId", userId);
            launch(activity, bundle);
        }
    }
}
