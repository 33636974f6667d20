/*
 * Confirms account deletion by making the user retype their username before the delete button is
 * enabled. Each edit disables the button and hides the detail text at once, then pushes the new
 * text into querySubject. After 800 ms with no further edit, the last text is compared with the
 * stored account's username on the main thread. A match enables the button, and clicking it asks
 * the session manager to delete the account; a non-empty mismatch shows the detail text. The
 * subscription lives from onViewCreated to onDestroyView.
 */
package app.profile;

import io.reactivex.subjects.PublishSubject;
import androidx.core.content.ContextCompat;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import account.AccountManager;

import app.analytics.KeyboardHelper;
import app.analytics.ThreadUtils;
import app.base.BaseFragment;
import dagger.android.support.AndroidSupportInjection;
import app.res.ColorIds;
import app.session.SessionManager;
import app.ui.ViewUtils;
import app.ui.binding.ScrollTextEditBinding;

import com.fenmetro.dust.model.Account;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteAccountFragment extends BaseFragment {
    /**
     * Injected. It performs the deletion and is read through getAccountManager.
     */
    public SessionManager accountManager;
    /**
     * Injected. It supplies the current account, whose username the typed text must match.
     */
    public AccountManager accountStore;

    /**
     * Carries each text change of the input field. It is created in the constructor, so it exists
     * before any view does.
     */
    private final PublishSubject querySubject;
    private ScrollTextEditBinding binding;
    /**
     * Kept so onDestroyView can stop the debounced check; it is null until onViewCreated runs.
     */
    private io.reactivex.disposables.Disposable querySubscription;

    public DeleteAccountFragment() {
        PublishSubject create = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(create, "create(...)");
        this.querySubject = create;
    }

    private final ScrollTextEditBinding getBinding() {
        ScrollTextEditBinding scrollTextEditBinding = this.binding;
        Intrinsics.checkNotNull(scrollTextEditBinding);
        return scrollTextEditBinding;
    }

    /**
     * Pops the activity's back stack, and does nothing when getActivity returns null.
     */
    private static final void onBackClicked$lambda$0(DeleteAccountFragment deleteAccountFragment, View view) {
        Intrinsics.checkNotNullParameter(deleteAccountFragment, "this$0");
        FragmentActivity activity = deleteAccountFragment.getActivity();
        if (activity != null) {
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            if (supportFragmentManager != null) {
                supportFragmentManager.popBackStack();
            }
        }
    }

    /**
     * Hides the keyboard first, while the input field still exists, then pops the back stack the
     * same way the back handler does.
     */
    private static final void onClearClicked$lambda$1(DeleteAccountFragment deleteAccountFragment, View view) {
        Intrinsics.checkNotNullParameter(deleteAccountFragment, "this$0");
        KeyboardHelper.INSTANCE.hideKeyboard(deleteAccountFragment.getBinding().inputField);
        FragmentActivity activity = deleteAccountFragment.getActivity();
        if (activity != null) {
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            if (supportFragmentManager != null) {
                supportFragmentManager.popBackStack();
            }
        }
    }

    /**
     * The delete button is clickable only while enabled, that is, after a debounced match with the
     * username.
     */
    private static final void onDeleteAccountClicked$lambda$3(DeleteAccountFragment deleteAccountFragment, View view) {
        Intrinsics.checkNotNullParameter(deleteAccountFragment, "this$0");
        SessionManager accountManager2 = deleteAccountFragment.getAccountManager();
        FragmentActivity requireActivity = deleteAccountFragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
        accountManager2.deleteAccount(requireActivity);
    }

    /**
     * Adapts the Kotlin function to the consumer callback that doOnNext expects.
     */
    private static final void invokeConsumer$lambda$5(Function1 function1, Object obj) {
        Intrinsics.checkNotNullParameter(function1, "$tmp0");
        function1.invoke(obj);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        this.binding = ScrollTextEditBinding.inflate(layoutInflater, viewGroup, false);
        ScrollView root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing here stops a pending debounce from firing after the view is gone. The binding
        // null check in the callback covers an item that was already posted to the main thread.
        if (this.querySubscription != null) {
            this.querySubscription.dispose();
        }
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // A tap on the scroll view itself pops the back stack, just as the secondary text does.
        getBinding().scrollView.setOnClickListener(clickedView -> onBackClicked$lambda$0(this, clickedView));
        getBinding().secondaryText.setOnClickListener(clickedView -> onClearClicked$lambda$1(this, clickedView));
        getBinding().tertiaryText.setOnClickListener(clickedView -> onDeleteAccountClicked$lambda$3(this, clickedView));
        getBinding().inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // Runs synchronously on every keystroke, so the button is disabled immediately and
                // stays that way until the debounced check decides otherwise.
                getBinding().detailText.setVisibility(View.GONE);
                getBinding().tertiaryText.setEnabled(false);
                getBinding().tertiaryText.setBackgroundColor(ContextCompat.getColor(requireContext(), ColorIds.buttonDisabled));
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Each keystroke emits an item; the debounce below keeps only the last item of a
                // burst.
                querySubject.onNext(String.valueOf(charSequence));
            }
        });
        // An item passes only after 800 ms with no newer item. For example, typing a, m and y 200
        // ms apart yields just "amy", 800 ms after the y.
        io.reactivex.Observable debounced = this.querySubject.debounce(800L, TimeUnit.MILLISECONDS);
        Function1<String, Unit> onQuery = new Function1<String, Unit>() {
            @Override
            public Unit invoke(String query) {
                // A timed debounce emits on RxJava's computation scheduler, so the view updates
                // are posted to the main thread.
                ThreadUtils.runOnMainThread(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        // The view may have been destroyed by the time the posted block runs.
                        if (binding == null) {
                            return Unit.INSTANCE;
                        }
                        // The delete button is enabled only when the typed text matches the username
                        Account account = getAccountStore().getAccount();
                        // With username "amy": "amy" enables the button, "am" takes the next
                        // branch, and an empty field matches neither, so the button stays disabled
                        // from beforeTextChanged and the detail text stays hidden. With no account
                        // the text is compared with null, and since it is never null it never
                        // matches.
                        if (Intrinsics.areEqual(query, account != null ? account.getUsername() : null)) {
                            getBinding().tertiaryText.setEnabled(true);
                            getBinding().tertiaryText.setBackgroundColor(ContextCompat.getColor(requireContext(), ColorIds.buttonEnabled));
                        } else if (query.length() > 0) {
                            getBinding().tertiaryText.setEnabled(false);
                            getBinding().tertiaryText.setBackgroundColor(ContextCompat.getColor(requireContext(), ColorIds.buttonDisabled));
                            getBinding().detailText.setVisibility(View.VISIBLE);
                        }
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        };
        // The work happens in doOnNext; subscribe only starts the stream and returns the handle
        // kept for disposal.
        this.querySubscription = debounced.doOnNext(obj -> invokeConsumer$lambda$5(onQuery, obj)).subscribe();
    }

    /**
     * Returns the injected session manager or throws UninitializedPropertyAccessException naming
     * the field.
     */
    public final SessionManager getAccountManager() {
        SessionManager sessionManager = this.accountManager;
        if (sessionManager != null) {
            return sessionManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("accountManager");
        return null;
    }

    /**
     * Returns the injected account store or throws UninitializedPropertyAccessException naming the
     * field.
     */
    public final AccountManager getAccountStore() {
        AccountManager accountManager2 = this.accountStore;
        if (accountManager2 != null) {
            return accountManager2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("accountStore");
        return null;
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Injects before super.onAttach, so both managers are set before any later lifecycle step
        // reads them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }
}
