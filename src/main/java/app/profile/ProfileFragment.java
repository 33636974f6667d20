/*
 * Shows the signed-in user's profile, which includes an avatar, the username, website and bio, two
 * counts from a UserProfileViewModel shared across the activity, and a blast list for the account.
 * The avatar is first drawn from the username's first letter and then replaced by a loaded image.
 * onAttach injects dependencies and works out the avatar's pixel size, colours and typeface in
 * advance; the account observer reads these through static accessors. onViewCreated wires the
 * click handlers and registers observers tied to the view's lifecycle, so they stop together with
 * the binding that onDestroyView clears. Injection must run before the lazy view model or any
 * getter is used.
 */
package app.profile;

import account.AccountManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;
import app.ui.binding.ProfileBinding;
import app.blasts.UserProfileViewModel;
import app.chat.MediaRepository;
import app.res.AttrIds;
import app.res.ColorIds;
import app.res.FontIds;
import app.res.StringIds;
import app.ui.FragmentNavigator;
import app.ui.ViewUtils;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.fenmetro.dust.model.Account;
import com.fenmetro.dust.ui.view.BlastListView;

import dagger.android.support.AndroidSupportInjection;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.lang.ref.WeakReference;
import java.util.Locale;

public final class ProfileFragment extends BaseFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Created on first use rather than in the constructor, because the factory is injected only in
     * onAttach and the activity is needed as the scope.
     */
    private final Lazy sharedViewModel;
    private ProfileBinding binding;
    /**
     * Pixel sizes and colours are resolved once in onAttach and reused for every account update.
     */
    private int avatarWidth;
    private int avatarHeight;
    private float initialsTextSize;
    private int initialsBackgroundColor;
    private int initialsTextColor;
    /**
     * Null until onAttach; the account observer throws if it is still unset.
     */
    private Typeface defaultImageTextTypeface;
    /**
     * Public so the injector can assign them; each getter throws
     * UninitializedPropertyAccessException while its field is unset.
     */
    public AccountManager accountStore;
    public MediaRepository mediaRepository;
    public ViewModelProvider.Factory viewModelFactory;

    public ProfileFragment() {
        super();
        final class ViewModelInitializer extends Lambda implements Function0 {
            ViewModelInitializer() {
                super(0);
            }

            @Override
            public final UserProfileViewModel invoke() {
                FragmentActivity activity = ProfileFragment.this.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
                ViewModelProvider.Factory factory = ProfileFragment.this.getViewModelFactory();
                // Because the model is scoped to the activity, every fragment of that activity
                // that asks for UserProfileViewModel with this factory gets the same instance.
                return (UserProfileViewModel) new ViewModelProvider(activity, factory).get(UserProfileViewModel.class);
            }
        }
        this.sharedViewModel = LazyKt.lazy(new ViewModelInitializer());
    }

    /**
     * Static accessors used by the local observer classes in onViewCreated to read private state.
     */
    public static final ProfileBinding getBinding(ProfileFragment fragment) {
        return fragment.requireBinding();
    }

    public static final int getInitialsTextColor(ProfileFragment fragment) {
        return fragment.initialsTextColor;
    }

    public static final int getAvatarHeight(ProfileFragment fragment) {
        return fragment.avatarHeight;
    }

    public static final int getInitialsBackgroundColor(ProfileFragment fragment) {
        return fragment.initialsBackgroundColor;
    }

    public static final float getInitialsTextSize(ProfileFragment fragment) {
        return fragment.initialsTextSize;
    }

    public static final Typeface getDefaultImageTextTypeface(ProfileFragment fragment) {
        return fragment.defaultImageTextTypeface;
    }

    public static final int getAvatarWidth(ProfileFragment fragment) {
        return fragment.avatarWidth;
    }

    private final ProfileBinding requireBinding() {
        ProfileBinding current = this.binding;
        // Throws before onCreateView or after onDestroyView.
        Intrinsics.checkNotNull(current);
        return current;
    }

    private final UserProfileViewModel getViewModel() {
        return (UserProfileViewModel) this.sharedViewModel.getValue();
    }

    public final AccountManager getAccountStore() {
        AccountManager current = this.accountStore;
        if (current != null) {
            return current;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("accountStore");
            return null;
        }
    }

    public final MediaRepository getMediaRepository() {
        MediaRepository current = this.mediaRepository;
        if (current != null) {
            return current;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mediaRepository");
            return null;
        }
    }

    public final ViewModelProvider.Factory getViewModelFactory() {
        ViewModelProvider.Factory current = this.viewModelFactory;
        if (current != null) {
            return current;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
            return null;
        }
    }

    private static final void onEditClick(ProfileFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // getActivity returns null once the fragment is detached, and the tap is then ignored.
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            FragmentNavigator.navigateTo(activity, new EditProfileFragment(), true, true);
        }
    }

    private static final void onPrimaryActionClick(ProfileFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The count views only forward taps; the view model decides what showing the following or
        // followers list does.
        fragment.getViewModel().showFollowing();
    }

    private static final void onSecondaryActionClick(ProfileFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getViewModel().showFollowers();
    }

    private static final void onRefreshed(ProfileFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The refresh indicator is switched off right after refresh is called, not from a
        // completion signal.
        fragment.requireBinding().blastList.refresh();
        fragment.requireBinding().blastList.setRefreshing(false);
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
        // 50 dp is converted to pixels for the current density and truncated by the cast; at
        // density 2.0 this gives 100, and at 1.5 it gives 75.
        this.avatarWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 50, this.requireContext().getResources().getDisplayMetrics());
        this.avatarHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 50, this.requireContext().getResources().getDisplayMetrics());
        // Kept as a float in scaled pixels, so it also follows the user's font size; 20 sp at
        // density 2.0 and font scale 1.0 gives 40.0.
        this.initialsTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, (float) 20, this.requireContext().getResources().getDisplayMetrics());
        this.initialsBackgroundColor = ContextCompat.getColor(this.requireContext(), ColorIds.initialsBackground);
        this.initialsTextColor = ContextCompat.getColor(this.requireContext(), ColorIds.initialsText);
        Typeface typeface = ResourcesCompat.getFont(this.requireContext(), FontIds.initials);
        // getFont can return null, for instance when the font cannot be loaded; in that case this
        // throws a NullPointerException instead of storing null.
        Intrinsics.checkNotNull(typeface);
        this.defaultImageTextTypeface = typeface;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToParent is false because the fragment manager adds the returned root itself.
        this.binding = ProfileBinding.inflate(inflater, container, false);
        RelativeLayout root = this.requireBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the old views can be collected; the observers tied to the view's lifecycle
        // stop at the same point.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        ProfileFragment fragment = this;
        this.requireBinding().coverView.setOnClickListener(clicked -> onEditClick(fragment, clicked));
        this.requireBinding().titleView.setOnClickListener(clicked -> onPrimaryActionClick(fragment, clicked));
        this.requireBinding().nameView.setOnClickListener(clicked -> onSecondaryActionClick(fragment, clicked));
        // Observed with the view lifecycle owner rather than the fragment, so a recreated view
        // does not stack observers and no update reaches a destroyed binding.
        LiveData accountData = this.getAccountStore().getAccountLiveData();
        LifecycleOwner accountOwner = this.getViewLifecycleOwner();
        final class AccountCallback extends Lambda implements Function1 {
            AccountCallback() {
                super(1);
            }

            /**
             * Redraws every profile element on each emission; a null account clears the text
             * fields and hides the website, the bio and their container.
             */
            public final void onAccountChanged(Account account) {
                CharSequence username;
                // A missing account or username becomes an empty string, which gives empty
                // initials.
                if (account == null || (username = account.getUsername()) == null) {
                    username = "";
                }
                String initials;
                if (username.length() == 0) {
                    initials = "";
                } else {
                    // Takes the first character and upper-cases it in the default locale, so
                    // "alice" gives "A"; the result can be longer than one character, since "ß"
                    // upper-cases to "SS".
                    String letter = String.valueOf(kotlin.text.StringsKt.first(username));
                    Locale locale = Locale.getDefault();
                    Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
                    initials = letter.toUpperCase(locale);
                    Intrinsics.checkNotNullExpressionValue(initials, "toUpperCase(...)");
                }
                CircularImageView profilePicture = ProfileFragment.getBinding(ProfileFragment.this).avatarView;
                Intrinsics.checkNotNullExpressionValue(profilePicture, "profilePicture");
                int width = ProfileFragment.getAvatarWidth(ProfileFragment.this);
                int height = ProfileFragment.getAvatarHeight(ProfileFragment.this);
                float textSize = ProfileFragment.getInitialsTextSize(ProfileFragment.this);
                int backgroundColor = ProfileFragment.getInitialsBackgroundColor(ProfileFragment.this);
                Typeface typeface = ProfileFragment.getDefaultImageTextTypeface(ProfileFragment.this);
                CharSequence currentBio = null;
                // The typeface is set only in onAttach; if it is missing, this throws
                // UninitializedPropertyAccessException rather than drawing with null.
                if (typeface == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("defaultImageTextTypeface");
                    typeface = null;
                }
                // The initials image is drawn first so that the avatar shows something while the
                // remote picture loads.
                ViewUtils.renderTextToImage(profilePicture, initials, width, height, textSize, backgroundColor, typeface, ProfileFragment.getInitialsTextColor(ProfileFragment.this));
                MediaRepository repository = ProfileFragment.this.getMediaRepository();
                // The image is looked up by the id held in accountStore, not by anything on the
                // emitted account.
                String accountId = ProfileFragment.this.getAccountStore().getAccountId();
                // A weak reference lets the avatar view be collected if the load outlives the
                // view.
                WeakReference reference = new WeakReference<>(ProfileFragment.getBinding(ProfileFragment.this).avatarView);
                Context context = ProfileFragment.this.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                // The placeholder resource comes from the current theme's avatarPlaceholder
                // attribute.
                repository.loadImage(accountId, reference, ViewUtils.getThemeResourceId(context, AttrIds.avatarPlaceholder), false, false);
                ProfileFragment.getBinding(ProfileFragment.this).avatarView.setVisibility(View.VISIBLE);
                TextView usernameText = ProfileFragment.getBinding(ProfileFragment.this).usernameView;
                String name;
                if (account == null || (name = account.getUsername()) == null) {
                    name = "";
                }
                usernameText.setText(name);
                CharSequence website;
                if (account != null) {
                    website = account.getWebsite();
                } else {
                    website = null;
                }
                // Website text is shown only when it is non-empty; an empty or null value clears
                // the text and takes the view out of the layout with GONE.
                if (website != null && website.length() != 0) {
                    ProfileFragment.getBinding(ProfileFragment.this).statusView.setText(account != null ? account.getWebsite() : null);
                    ProfileFragment.getBinding(ProfileFragment.this).statusView.setVisibility(View.VISIBLE);
                } else {
                    ProfileFragment.getBinding(ProfileFragment.this).statusView.setText("");
                    ProfileFragment.getBinding(ProfileFragment.this).statusView.setVisibility(View.GONE);
                }
                CharSequence bio;
                if (account != null) {
                    bio = account.getBio();
                } else {
                    bio = null;
                }
                // The bio follows the same rule as the website.
                if (bio != null && bio.length() != 0) {
                    ProfileFragment.getBinding(ProfileFragment.this).bioView.setText(account != null ? account.getBio() : null);
                    ProfileFragment.getBinding(ProfileFragment.this).bioView.setVisibility(View.VISIBLE);
                } else {
                    ProfileFragment.getBinding(ProfileFragment.this).bioView.setText("");
                    ProfileFragment.getBinding(ProfileFragment.this).bioView.setVisibility(View.GONE);
                }
                CharSequence currentWebsite;
                if (account != null) {
                    currentWebsite = account.getWebsite();
                } else {
                    currentWebsite = null;
                }
                // Hide the info container only when there is neither a website nor a bio
                if (currentWebsite == null || currentWebsite.length() == 0) {
                    if (account != null) {
                        currentBio = account.getBio();
                    }
                    // Example: with an empty website and the bio "hello", this branch is skipped
                    // and the container is made visible below; with both empty, the method returns
                    // early and the container stays GONE.
                    if (currentBio == null || currentBio.length() == 0) {
                        ProfileFragment.getBinding(ProfileFragment.this).contentLayout.setVisibility(View.GONE);
                        return;
                    }
                }
                ProfileFragment.getBinding(ProfileFragment.this).contentLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public Object invoke(Object value) {
                onAccountChanged((Account) value);
                return Unit.INSTANCE;
            }
        }
        AccountCallback accountCallback = new AccountCallback();
        accountData.observe(accountOwner, new FunctionObserver(accountCallback));
        LiveData followersData = this.getViewModel().getFollowersData();
        LifecycleOwner followersOwner = this.getViewLifecycleOwner();
        final class FollowersCallback extends Lambda implements Function1 {
            FollowersCallback() {
                super(1);
            }

            /**
             * Called with each value from followersData; the text is written into titleView.
             */
            public final void onFollowersChanged(Integer count) {
                // The count is the format argument of the followingCount string.
                ProfileFragment.getBinding(ProfileFragment.this).titleView.setText(ProfileFragment.this.getString(StringIds.followingCount, count));
            }

            @Override
            public Object invoke(Object value) {
                onFollowersChanged((Integer) value);
                return Unit.INSTANCE;
            }
        }
        FollowersCallback followersCallback = new FollowersCallback();
        followersData.observe(followersOwner, new FunctionObserver(followersCallback));
        LiveData followingData = this.getViewModel().getFollowingData();
        LifecycleOwner followingOwner = this.getViewLifecycleOwner();
        final class FollowingCallback extends Lambda implements Function1 {
            FollowingCallback() {
                super(1);
            }

            /**
             * Each value from followingData is written into nameView using the followersCount
             * string.
             */
            public final void onFollowingChanged(Integer count) {
                ProfileFragment.getBinding(ProfileFragment.this).nameView.setText(ProfileFragment.this.getString(StringIds.followersCount, count));
            }

            @Override
            public Object invoke(Object value) {
                onFollowingChanged((Integer) value);
                return Unit.INSTANCE;
            }
        }
        FollowingCallback followingCallback = new FollowingCallback();
        followingData.observe(followingOwner, new FunctionObserver(followingCallback));
        BlastListView blastList = this.requireBinding().blastList;
        FragmentActivity activity = this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
        // Loads the account's blasts once when the view is created; later reloads come from
        // pull-to-refresh through onRefreshed.
        blastList.loadBlasts(activity, this.getAccountStore().getAccountId());
        this.requireBinding().blastList.setOnRefreshListener(() -> onRefreshed(fragment));
    }

    /**
     * Holds no members; its public constructor takes a marker only to reach the private one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
