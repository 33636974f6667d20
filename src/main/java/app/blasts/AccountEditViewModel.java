/*
 * Backs a profile edit screen. It holds a snapshot of the signed-in account and tracks whether the
 * bio, the website or a picked avatar differ from it, turning that into a save-enabled flag. Text
 * edits arrive through onBioChanged and onWebsiteChanged. Avatar picks and the session's loading
 * state arrive through observers that observe attaches and onCleared detaches. saveProfile picks
 * one session update call from what changed, and handleAccountUpdate refreshes the snapshot and
 * status flags when the loading state emits.
 */
package app.blasts;

import android.net.Uri;
import android.view.View;

import account.NotificationMuteController;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import app.base.BaseActivity;
import app.chat.ContactsViewModel;
import app.session.SessionManager;
import app.ui.LiveDataUtils;

import com.fenmetro.dust.model.Account;

import kotlin.jvm.internal.Intrinsics;
import java.util.Objects;
import java.util.Optional;

public final class AccountEditViewModel extends ViewModel {
    private final SessionManager accountManager;
    private final NotificationMuteController settingsStore;
    private MutableLiveData savedLiveData;
    private MutableLiveData accountLiveData;
    private MutableLiveData formEnabledLiveData;
    private MutableLiveData successLiveData;
    private MutableLiveData pendingAvatarLiveData;
    private MutableLiveData settingsLiveData;
    private MutableLiveData contactsLiveData;
    private boolean loading;
    private boolean bioChanged;
    private boolean websiteChanged;
    private Observer accountObserver;
    private Observer avatarObserver;


    public AccountEditViewModel(
            SessionManager accountManager,
            NotificationMuteController settingsStore,
            ContactsViewModel contactsRepository
    ) {
        this.accountManager = accountManager;
        this.settingsStore = settingsStore;

        formEnabledLiveData = new MutableLiveData();
        savedLiveData = new MutableLiveData();
        accountLiveData = new MutableLiveData();
        pendingAvatarLiveData = new MutableLiveData();
        contactsLiveData = contactsRepository.getBlockedCount();
        // The cast expects the store's muted LiveData to be a MutableLiveData; any other LiveData
        // type throws ClassCastException here.
        settingsLiveData = (MutableLiveData) settingsStore.getMutedLiveData();
        successLiveData = new MutableLiveData();

        // refreshAccount runs before any observer exists, so the snapshot is filled even if
        // observe is never called.
        refreshAccount();

        accountObserver = value -> handleAccountUpdate((Boolean) value);
        avatarObserver = value -> onAvatarPicked((Uri) value);

        contactsRepository.loadBlockedCount();
    }

    /**
     * Compares against the account store's current account, not the accountLiveData snapshot, and
     * returns false when there is no account. Example: with stored bio "hi" and website null,
     * ("hi", null) gives false and ("hi", "x") gives true. Intrinsics.areEqual treats two nulls as
     * equal.
     */
    private final boolean hasProfileChanges(String bio, String website) {
        return Optional.ofNullable(accountManager.getAccountStore().getAccount())
                .map(account -> !Intrinsics.areEqual(bio, account.getBio()) ||
                        !Intrinsics.areEqual(website, account.getWebsite())
                ).orElse(false);
    }

    private final boolean hasPendingAvatar() {
        return pendingAvatarLiveData.getValue() != null;
    }

    /**
     * Enabled when any of the three changes is present; for example, both text flags false with an
     * avatar Uri pending gives true.
     */
    private final void updateSaveEnabled() {
        LiveDataUtils.setValue(formEnabledLiveData, bioChanged || websiteChanged || hasPendingAvatar());
    }

    private final void refreshAccount() {
        LiveDataUtils.setValue(accountLiveData, accountManager.getAccountStore().getAccount());
    }

    public final void chooseAvatar(BaseActivity activity, View view) {
        accountManager.showLogoutConfirmation(activity, view);
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
    }

    public final void setPublicProfile(boolean public_) {
        settingsStore.setMuted(public_);
    }

    /**
     * Exactly one of three update calls runs, or none. Avatar plus text changes go in one combined
     * call; otherwise the avatar goes alone or the text goes alone. With nothing changed, it does
     * nothing.
     */
    public final void saveProfile(String bio, String website) {
        if (hasPendingAvatar() && hasProfileChanges(bio, website)) {
            accountManager.updateProfileWithPhoto(
                    (Uri) Objects.requireNonNull(pendingAvatarLiveData.getValue()), bio, website);
        } else if (hasPendingAvatar()) {
            accountManager.updatePhoto((Uri) Objects.requireNonNull(pendingAvatarLiveData.getValue()));
        } else if (hasProfileChanges(bio, website)) {
            accountManager.updateProfile(bio, website);
        }
    }

    public final void clearSettings() {
        settingsStore.syncMutedState();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Observers are removed before the avatar is cleared, so the reset below does not call
        // back into updateSaveEnabled.
        accountManager.getLoadingState().removeObserver(accountObserver);
        pendingAvatarLiveData.removeObserver(avatarObserver);
        LiveDataUtils.setValue(pendingAvatarLiveData, null);
        websiteChanged = false;
        bioChanged = false;
    }

    public final void resetForm() {
        LiveDataUtils.setValue(pendingAvatarLiveData, null);
        refreshAccount();
        // Set last, so it overrides any value the avatar reset above may have produced through
        // avatarObserver.
        LiveDataUtils.setValue(formEnabledLiveData, false);
    }

    /**
     * Compares with the accountLiveData snapshot and treats a missing account as a null bio, so a
     * null input against a null stored bio counts as unchanged.
     */
    public final void onBioChanged(String bio) {
        bioChanged = !Intrinsics.areEqual(bio,
                Optional.ofNullable(
                        (Account) accountLiveData.getValue()).map(Account::getBio).orElse(null)
        );
        updateSaveEnabled();
    }

    public final void onWebsiteChanged(String website) {
        websiteChanged = !Intrinsics.areEqual(website,
                Optional.ofNullable(
                        (Account) accountLiveData.getValue()).map(Account::getWebsite).orElse(null)
        );
        updateSaveEnabled();
    }

    public final MutableLiveData<Account> getAccountLiveData() {
        return accountLiveData;
    }

    public final MutableLiveData<Integer> getContactsLiveData() {
        return contactsLiveData;
    }

    public final MutableLiveData<android.net.Uri> getAvatarLiveData() {
        return pendingAvatarLiveData;
    }

    public final boolean isLoading() {
        return loading;
    }

    public final MutableLiveData<Boolean> getSavedLiveData() {
        return savedLiveData;
    }

    public final MutableLiveData<Boolean> getSettingsLiveData() {
        return settingsLiveData;
    }

    public final MutableLiveData<Boolean> getFormEnabledLiveData() {
        return formEnabledLiveData;
    }

    /**
     * Needed for avatar picks to refresh the save flag and for loading-state changes to reach
     * handleAccountUpdate. Both registrations are bound to the owner's lifecycle and are also
     * removed in onCleared.
     */
    public final void observe(LifecycleOwner lifecycleOwner) {
        pendingAvatarLiveData.observe(lifecycleOwner, avatarObserver);
        accountManager.getLoadingState().observe(lifecycleOwner, accountObserver);
    }

    /**
     * On true, the snapshot is reloaded, the form is disabled, savedLiveData is set false and
     * successLiveData true; on false, only savedLiveData becomes true.
     */
    private final void handleAccountUpdate(boolean loading) {
        if (loading) {
            refreshAccount();
            LiveDataUtils.setValue(formEnabledLiveData, false);
            LiveDataUtils.setValue(savedLiveData, false);
            LiveDataUtils.setValue(successLiveData, true);
        } else {
            LiveDataUtils.setValue(savedLiveData, true);
        }
    }

    /**
     * The picked Uri is not used here; hasPendingAvatar reads it back from pendingAvatarLiveData.
     */
    private final void onAvatarPicked(Uri photoUri) {
        updateSaveEnabled();
    }
}
