/*
 * Lets the user rename the active chat. onViewCreated reads the chat from this fragment's
 * ConversationViewModel, fills the input with its current title and wires the clear, back and save
 * clicks. saveTitle rejects a blank title, shows a progress dialog and sends the new title with
 * the account id to the API on an IO thread. The result is handled on the main thread: on success
 * the view model gets the new title and the back stack pops, and on failure a snackbar shows.
 * Injection happens in onAttach before any getter or the lazy view model is used, and the binding
 * exists only between onCreateView and onDestroyView.
 */
package app.profile;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.fenmetro.dust.model.Chat;
import com.fenmetro.dust.model.EditTitleRequest;
import com.fenmetro.dust.model.Success;
import com.fenmetro.dust.network.DustApiPort;

import java.util.Objects;

import javax.inject.Inject;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.UninitializedPropertyAccessException;
import kotlin.text.StringsKt;

import account.AccountManager;
import app.base.BaseFragment;
import app.ui.binding.NotificationInputBinding;
import dagger.android.support.AndroidSupportInjection;
import app.analytics.DialogHelper;
import app.analytics.KeyboardHelper;
import app.chat.MediaRepository;
import res.R;
import app.blasts.ConversationViewModel;

public final class EditTitleFragment extends BaseFragment {
    @Inject
    public ViewModelProvider.Factory viewModelFactory;

    @Inject
    public DustApiPort apiPort;

    @Inject
    public MediaRepository mediaRepository;

    @Inject
    public AccountManager accountStore;

    public String conversationId;

    private NotificationInputBinding binding;

    private Disposable saveDisposable;

    /**
     * Built on the first getValue with no locking (NONE), so it must only be read on the main
     * thread. The view model is scoped to this fragment as owner, and getViewModelFactory throws
     * if injection has not run yet.
     */
    private final Lazy<ConversationViewModel> viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE,
            () -> new ViewModelProvider(
                    this,
                    getViewModelFactory()
            ).get(ConversationViewModel.class));

    /**
     * Throws NullPointerException when called outside the view's lifetime, that is, before
     * onCreateView or after onDestroyView clears binding.
     */
    private NotificationInputBinding getBinding() {
        return Objects.requireNonNull(binding);
    }

    private ConversationViewModel getViewModel() {
        return viewModel.getValue();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = NotificationInputBinding.inflate(inflater, container, false);

        return getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Disposing an unfinished save stops its callbacks, so the progress dialog they would have
        // hidden is hidden here instead; otherwise it would stay on screen after the view is gone.
        if (saveDisposable != null && !saveDisposable.isDisposed()) {
            saveDisposable.dispose();
            DialogHelper.INSTANCE.hideProgress();
        }

        // Dropping the binding lets the view hierarchy be collected, and getBinding fails fast
        // from here on.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no active chat there is nothing to rename, so the else branch hides the keyboard
        // and finishes the host activity.
        Chat chat = (Chat) getViewModel().getActiveChat().getValue();

        if (chat != null) {
            getBinding().inputField.setText(chat.getTitle());
            // Stored for saveTitle, whose getConversationId call throws if it was never set.
            setConversationId(chat.getConversationId());

            getBinding().avatarView.bindChat(chat, getMediaRepository(), false);
            // Clearing leaves the field empty, which saveTitle then refuses with a snackbar.
            getBinding().iconView.setOnClickListener(v -> getBinding().inputField.setText(null));
            getBinding().imageView.setOnClickListener(v -> {
                KeyboardHelper.INSTANCE.hideKeyboard(requireActivity());
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    if (fragmentManager != null) {
                        fragmentManager.popBackStack();
                    }
                }
            });
            getBinding().textView.setOnClickListener(v -> saveTitle());

            getBinding().inputField.requestFocus();
            KeyboardHelper.INSTANCE.showKeyboard(getBinding().inputField);
        } else {
            KeyboardHelper.INSTANCE.hideKeyboard(requireActivity());
            requireActivity().finish();
        }
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach so the fields are set before any fragment code,
        // including the lazy view model, reads them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    private void saveTitle() {
        Editable text = getBinding().inputField.getText();

        // isBlank treats whitespace-only input such as "   " as empty, so no request is sent and
        // the keyboard and progress state are left unchanged.
        if (text == null || StringsKt.isBlank(text)) {
            DialogHelper.INSTANCE.showSnackbar(requireActivity(), getString(R.string.empty_title));
            return;
        }

        KeyboardHelper.INSTANCE.hideKeyboard(requireActivity());
        DialogHelper.INSTANCE.showProgress(requireActivity());

        final String title = getBinding().inputField.getText().toString();

        // The request body carries the current account id and the new title, while the
        // conversation id goes as a separate argument; requireNonNull throws if the account has no
        // id.
        getApiPort().editConversation(new EditTitleRequest(Objects.requireNonNull(getAccountStore().getId()), title), getConversationId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(new Handler(Looper.getMainLooper())::post))
                .subscribe(new SingleObserver<Success>() {
                    @Override
                    public void onSuccess(Success success) {
                        DialogHelper.INSTANCE.hideProgress();
                        // Uses the title captured before the request, not whatever the field holds
                        // when the response arrives.
                        getViewModel().updateTitle(title);
                        KeyboardHelper.INSTANCE.hideKeyboard(requireActivity());
                        // Back to the group settings under this screen, as its back icon does.
                        requireActivity().getSupportFragmentManager().popBackStack();
                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogHelper.INSTANCE.hideProgress();
                        DialogHelper.INSTANCE.showSnackbar(
                                requireActivity(),
                                getString(R.string.something_went_wrong)
                        );
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroyView can cancel a save that is still in flight.
                        saveDisposable = d;
                    }
                });
    }

    /**
     * Each getter turns a missing injection into an UninitializedPropertyAccessException instead
     * of returning null.
     */
    public AccountManager getAccountStore() {
        if (accountStore != null) {
            return accountStore;
        }
        throw new UninitializedPropertyAccessException("lateinit property accountStore has not been initialized");
    }

    public DustApiPort getApiPort() {
        if (apiPort != null) {
            return apiPort;
        }
        throw new UninitializedPropertyAccessException("lateinit property apiPort has not been initialized");
    }

    public String getConversationId() {
        if (conversationId != null) {
            return conversationId;
        }
        throw new UninitializedPropertyAccessException("lateinit property id has not been initialized");
    }

    public MediaRepository getMediaRepository() {
        if (mediaRepository != null) {
            return mediaRepository;
        }
        throw new UninitializedPropertyAccessException("lateinit property mediaRepository has not been initialized");
    }

    public ViewModelProvider.Factory getViewModelFactory() {
        if (viewModelFactory != null) {
            return viewModelFactory;
        }
        throw new UninitializedPropertyAccessException("lateinit property viewModelFactory has not been initialized");
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }
}
