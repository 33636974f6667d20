/*
 * Runs the username step of sign-up and an optional photo pick. Each edit cancels any pending
 * check and hides the next button. After 800 ms without edits, a runnable checks the lowercased
 * name's format and asks the view model whether it exists, and UsernameAvailabilityCallback turns
 * the button back on. Next or Enter creates the account. On success it opens the main screen and
 * sets photoPromptShown, so onDestroy does not send the user back to sign-in. A picked image is
 * accepted up to 4 MB, and its URI is saved on the onboarder.
 */
package app.onboarding;

import android.content.Context;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.fenmetro.dust.model.Onboarder;

import app.analytics.ActivityNavigator;
import app.analytics.DialogHelper;
import app.analytics.KeyboardHelper;
import com.fenmetro.dust.utils.CountryListHelper;
import app.analytics.ThreadUtils;
import app.base.BaseFragment;
import app.blasts.SignUpViewModel;
import app.res.StringValueIds;
import app.ui.binding.ScrollFormBinding;

import dagger.android.support.AndroidSupportInjection;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.jakewharton.rxrelay2.BehaviorRelay;

public final class UsernameFragment extends BaseFragment {
    public ViewModelProvider.Factory viewModelFactory;
    /**
     * Created in onViewCreated; the text watcher reads it and throws if it is still null.
     */
    private Handler handler;
    /**
     * Set only when account creation succeeds; onDestroy reads it to decide whether to launch
     * sign-in.
     */
    private boolean photoPromptShown;
    /**
     * Emits after a successful availability check; an 800 ms debounce on it drives the scroll to
     * the end.
     */
    private final BehaviorRelay usernameSubject = BehaviorRelay.create();
    private Disposable scrollDisposable;
    /**
     * A single instance, so removeCallbacks can cancel exactly the check that was posted earlier.
     */
    private Runnable usernameValidationRunnable;
    /**
     * Result of the last availability check; it is false until a result arrives and stays as it is
     * until the next one.
     */
    private boolean usernameTaken;
    private ScrollFormBinding binding;
    private final Lazy viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0() {
        @Override
        public final SignUpViewModel invoke() {
            return (SignUpViewModel) new ViewModelProvider(UsernameFragment.this, UsernameFragment.this.getViewModelFactory()).get(SignUpViewModel.class);
        }
    });
    private final TextWatcher usernameWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            Intrinsics.checkNotNullParameter(editable, "s");
            Handler handler = UsernameFragment.getHandler(UsernameFragment.this);
            Runnable runnable = null;
            if (handler == null) {
                // throwUninitializedPropertyAccessException always throws, so the null assignment
                // below it never takes effect.
                Intrinsics.throwUninitializedPropertyAccessException("handler");
                handler = null;
            }
            Runnable validationRunnable = UsernameFragment.getUsernameValidationRunnable(UsernameFragment.this);
            if (validationRunnable == null) {
                Intrinsics.throwUninitializedPropertyAccessException("usernameValidationRunnable");
            } else {
                runnable = validationRunnable;
            }
            // Validate once typing has paused
            handler.postDelayed(runnable, 800);
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            Intrinsics.checkNotNullParameter(charSequence, "s");
        }

        // Cancels the pending check and hides and disables the next button until a later
        // availability result re-enables it.
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            Intrinsics.checkNotNullParameter(charSequence, "s");
            Handler handler = UsernameFragment.getHandler(UsernameFragment.this);
            Runnable runnable = null;
            if (handler == null) {
                Intrinsics.throwUninitializedPropertyAccessException("handler");
                handler = null;
            }
            Runnable validationRunnable = UsernameFragment.getUsernameValidationRunnable(UsernameFragment.this);
            if (validationRunnable == null) {
                Intrinsics.throwUninitializedPropertyAccessException("usernameValidationRunnable");
            } else {
                runnable = validationRunnable;
            }
            handler.removeCallbacks(runnable);
            UsernameFragment.getBinding(UsernameFragment.this).mediaSubTitle.setVisibility(View.INVISIBLE);
            UsernameFragment.getBinding(UsernameFragment.this).sizeTextView.setVisibility(View.INVISIBLE);
            UsernameFragment.getBinding(UsernameFragment.this).sizeTextView.setEnabled(false);
        }
    };

    /**
     * These static accessors let the callback classes in this package reach private state;
     * getBinding throws once the view is destroyed.
     */
    public static final boolean canSubmit(UsernameFragment usernameFragment) {
        return usernameFragment.isSubmittable();
    }

    public static final ScrollFormBinding getBinding(UsernameFragment usernameFragment) {
        return usernameFragment.requireBinding();
    }

    public static final Handler getHandler(UsernameFragment usernameFragment) {
        return usernameFragment.handler;
    }

    public static final BehaviorRelay getUsernameSubject(UsernameFragment usernameFragment) {
        return usernameFragment.usernameSubject;
    }

    public static final boolean isUsernameTaken(UsernameFragment usernameFragment) {
        return usernameFragment.usernameTaken;
    }

    public static final Runnable getUsernameValidationRunnable(UsernameFragment usernameFragment) {
        return usernameFragment.usernameValidationRunnable;
    }

    public static final boolean hasUsername(UsernameFragment usernameFragment) {
        return usernameFragment.hasText();
    }

    public static final void setPhotoPromptShown(UsernameFragment usernameFragment, boolean shown) {
        usernameFragment.photoPromptShown = shown;
    }

    public static final void setUsernameTaken(UsernameFragment usernameFragment, boolean taken) {
        usernameFragment.usernameTaken = taken;
    }

    private final ScrollFormBinding requireBinding() {
        ScrollFormBinding scrollFormBinding = this.binding;
        Intrinsics.checkNotNull(scrollFormBinding);
        return scrollFormBinding;
    }

    private final SignUpViewModel getViewModel() {
        return (SignUpViewModel) this.viewModel.getValue();
    }

    /**
     * The format must be valid and the last check must not have reported the name as taken; before
     * any result arrives, a well-formed name passes.
     */
    private final boolean isSubmittable() {
        boolean valid = CountryListHelper.INSTANCE.usernameFieldValid(getNormalizedUsername());
        return !this.usernameTaken && valid;
    }

    private final boolean hasText() {
        // Counts raw characters, so a field holding only spaces still counts as having text.
        return requireBinding().editText.length() > 0;
    }

    private final String getNormalizedUsername() {
        // Locale.ROOT lowercases the same way on every device, e.g. "Alice" becomes "alice" even
        // under a Turkish locale.
        String lowerCase = requireBinding().editText.getText().toString().toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        return lowerCase;
    }

    private final void setupValidationRunnable() {
        UsernameFragment fragment = this;
        // Built once per view so the watcher posts and removes the same object.
        this.usernameValidationRunnable = () -> validateUsername(fragment);
    }

    private static final void validateUsername(UsernameFragment usernameFragment) {
        Intrinsics.checkNotNullParameter(usernameFragment, "this$0");
        // A badly formed name gets no server call and no callback, so the next button stays hidden
        // as the watcher left it.
        if (CountryListHelper.INSTANCE.usernameFieldValid(usernameFragment.getNormalizedUsername())) {
            usernameFragment.getViewModel().checkUsernameExists(usernameFragment.getNormalizedUsername(), new UsernameAvailabilityCallback(usernameFragment));
        }
    }

    /**
     * Hides the keyboard and shows progress, then asks the view model to create the account with
     * the lowercased name. Progress is hidden only on failure, because success leaves this screen.
     */
    private final void submitUsername() {
        KeyboardHelper.INSTANCE.hideKeyboard(getActivity());
        DialogHelper.INSTANCE.showProgress(getActivity());
        final class AccountCreationCallback extends Lambda implements Function1 {
            AccountCreationCallback() {
                super(1);
            }

            public final void onResult(boolean created) {
                if (created) {
                    // Set before navigating so the onDestroy that follows skips launchSignIn.
                    UsernameFragment.setPhotoPromptShown(UsernameFragment.this, true);
                    ActivityNavigator navigator = ActivityNavigator.INSTANCE;
                    FragmentActivity activity = UsernameFragment.this.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
                    navigator.navigateToMain(activity, true);
                } else {
                    DialogHelper dialogHelper = DialogHelper.INSTANCE;
                    dialogHelper.hideProgress();
                    dialogHelper.showSnackbar(UsernameFragment.this.getActivity(), UsernameFragment.this.getString(StringValueIds.signUpFailed));
                }
            }

            @Override
            public Object invoke(Object o) {
                onResult((Boolean) o);
                return Unit.INSTANCE;
            }
        }
        getViewModel().createAccount(getNormalizedUsername(), new AccountCreationCallback());
    }

    private static final void onNextClicked(UsernameFragment usernameFragment, View view) {
        Intrinsics.checkNotNullParameter(usernameFragment, "this$0");
        // A tap on a name that is not submittable is ignored without any message.
        if (usernameFragment.isSubmittable()) {
            usernameFragment.submitUsername();
        }
    }

    private static final void focusUsernameField(UsernameFragment usernameFragment) {
        Intrinsics.checkNotNullParameter(usernameFragment, "this$0");
        // Called 800 ms after the view is created, by the delayed post in onViewCreated.
        View inputField = usernameFragment.requireBinding().editText;
        inputField.requestFocus();
        KeyboardHelper.INSTANCE.showKeyboard(inputField);
    }

    // Submits on the release of the Enter key.
    private static final boolean onEnterKeyPressed(UsernameFragment usernameFragment, View view, int keyCode, KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(usernameFragment, "this$0");
        // Besides the key checks, the next button must be enabled, i.e. an availability check for
        // the name must have passed.
        if (!usernameFragment.isSubmittable() || !usernameFragment.requireBinding().sizeTextView.isEnabled() || keyCode != KeyEvent.KEYCODE_ENTER || keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        usernameFragment.submitUsername();
        // Returns false on both paths, so the key event still goes on to the field's default
        // handling.
        return false;
    }

    private static final void forwardInput(Function1 listener, Object value) {
        // Adapts a relay emission to the Function1 listener.
        Intrinsics.checkNotNullParameter(listener, "$tmp0");
        listener.invoke(value);
    }

    /**
     * Returns the provider's reported size, or 0 when there is no cursor, no row or a null size; 0
     * therefore passes the 4 MB check. The finally block closes the cursor on every path.
     */
    private final long getContentSize(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null);
        if (cursor == null) {
            return 0;
        }
        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0);
            }
            return 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Uses the resolver's MIME type and falls back to the type of the URI's file extension;
     * "IMAGE/JPEG" counts after lowercasing, and an unknown type counts as not an image.
     */
    private final boolean isImageFile(Context context, Uri uri) {
        String type = context.getContentResolver().getType(uri);
        String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        if (type == null && fileExtensionFromUrl != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtensionFromUrl);
        }
        boolean isImage = false;
        if (type != null) {
            String lowerCase = type.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            if (lowerCase.startsWith("image")) {
                isImage = true;
            }
        }
        return isImage;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        this.binding = ScrollFormBinding.inflate(layoutInflater, viewGroup, false);
        ScrollView root = requireBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    // Lifecycle teardown: hands the activity back to the view model unless the account was created.
    @Override
    public void onDestroy() {
        if (!this.photoPromptShown) {
            FragmentActivity activity = getActivity();
            // A configuration change such as rotation recreates the fragment, so sign-in is
            // launched only for a real exit.
            if (activity != null && !activity.isChangingConfigurations()) {
                getViewModel().launchSignIn(activity);
            }
        }
        super.onDestroy();
    }

    // Lifecycle teardown of the view: releases the binding.
    @Override
    public void onDestroyView() {
        // Removes a pending check, which would otherwise call requireBinding after the binding is
        // cleared and throw.
        if (this.handler != null && this.usernameValidationRunnable != null) {
            this.handler.removeCallbacks(this.usernameValidationRunnable);
        }
        // The debounced scroll would also read the binding, so its subscription ends with the
        // view.
        if (this.scrollDisposable != null) {
            this.scrollDisposable.dispose();
        }
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        // Only request 109 with a granted first result opens the image picker, under request code
        // 405, which onActivityResult matches.
        if (requestCode == 109 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 405);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        requireBinding().editText.addTextChangedListener(this.usernameWatcher);
        UsernameFragment fragment = this;
        requireBinding().editText.setOnKeyListener((keyView, keyCode, keyEvent) -> onEnterKeyPressed(fragment, keyView, keyCode, keyEvent));
        // This handler is not the field, and its post is not removed in onDestroyView, so the
        // binding is checked before focusing.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (fragment.binding != null) {
                focusUsernameField(fragment);
            }
        }, 800);
        requireBinding().sizeTextView.setOnClickListener(clickedView -> onNextClicked(fragment, clickedView));
        final class ScrollOnInput extends Lambda implements Function1 {
            ScrollOnInput() {
                super(1);
            }

            /**
             * The text is ignored; debounce delivers on the computation scheduler, so the scroll
             * is posted to the main thread.
             */
            public final void onInput(String text) {
                ThreadUtils.runOnMainThread(new ScrollToEndAction(UsernameFragment.this));
            }

            @Override
            public Object invoke(Object o) {
                onInput((String) o);
                return Unit.INSTANCE;
            }
        }
        Function1 inputListener = new ScrollOnInput();
        // Several nudges within 800 ms produce a single scroll.
        this.scrollDisposable = this.usernameSubject.debounce(800, TimeUnit.MILLISECONDS).doOnNext(o -> forwardInput(inputListener, o)).subscribe();
        // The watcher added above reads the handler and the runnable, so both must exist before
        // any text change reaches it.
        this.handler = new Handler(Looper.getMainLooper());
        setupValidationRunnable();
    }

    public final ViewModelProvider.Factory getViewModelFactory() {
        ViewModelProvider.Factory factory = this.viewModelFactory;
        if (factory != null) {
            return factory;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Other request codes, or a cancelled pick, are ignored with no message; a missing URI or
        // a non-image gets the not-an-image snackbar at the end.
        if (requestCode == 405 && resultCode == Activity.RESULT_OK) {
            Uri uri = null;
            if (intent != null) {
                uri = intent.getData();
            }
            if (uri != null) {
                Context context = requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                if (isImageFile(context, uri)) {
                    // The limit is 4194304 = 4 × 1024 × 1024 bytes, so a 4194305-byte file is
                    // rejected. File.length() is 0 for a path that does not exist, so the size the
                    // content resolver reports is checked as well.
                    File file = null;
                    String path = uri.getPath();
                    if (path != null) {
                        file = new File(path);
                    }
                    // Photos larger than 4 MB are rejected
                    if ((file != null && file.length() > 4194304) || getContentSize(context, uri) > 4194304) {
                        DialogHelper.INSTANCE.showSnackbar(getActivity(), getString(StringValueIds.photoTooLarge));
                        return;
                    } else {
                        // Stores the URI string as the photo URL and passes the onboarder to
                        // saveOnboarder to persist it.
                        Onboarder onboarder = getViewModel().getOnboarder();
                        if (onboarder != null) {
                            onboarder.setPhotoUrl(uri.toString());
                        }
                        getViewModel().saveOnboarder(onboarder);
                        return;
                    }
                }
            }
            DialogHelper.INSTANCE.showSnackbar(getActivity(), getString(StringValueIds.photoNotAnImage));
        }
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Injection comes before super.onAttach so viewModelFactory is set before the view model
        // can be created.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }
}
