package app.session;

import android.content.Context;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.analytics.Logger;
import app.analytics.PreferenceStore;

import account.AccountManager;

import app.base.BiometricFragment;

/**
 * Handles biometric authentication.
 *
 * Handles Android BiometricPrompt integration for:
 * - App unlock on foreground
 * - App unlock on launch
 * - Chat-level biometric protection
 *
 * Preference keys:
 * - "AUTH_FOREGROUND": unlock on app foreground
 * - "AUTH_LAUNCH": unlock on app launch
 * - "AUTH_CHAT": protect individual chats
 */
public final class BiometricAuthHelper {

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    private final PreferenceStore sharedPrefs;
    private final AccountManager accountStore;
    private BiometricPrompt biometricPrompt;
    private boolean sessionUnlocked;

    public BiometricAuthHelper(PreferenceStore preferenceStore, AccountManager accountManager) {
        this.sharedPrefs = preferenceStore;
        this.accountStore = accountManager;
    }

    public static /* synthetic */ void promptBiometric$default(BiometricAuthHelper helper, FragmentActivity activity,
                                                               boolean showPlainText, Function1 callback,
                                                               int mask, Object obj) {
        if ((mask & 2) != 0) {
            showPlainText = true;
        }
        helper.promptBiometric(activity, showPlainText, callback);
    }

    /**
     * Shows the biometric lock screen.
     */
    public static /* synthetic */ void showLockScreen$default(BiometricAuthHelper helper, FragmentActivity screen,
                                                              Function1 callback, int mask, Object obj) {
        if ((mask & 2) != 0) {
            callback = null;
        }
        helper.showLockScreen(screen, callback);
    }

    // ========== Auth Checks ==========

    /**
     * Returns true if foreground auth is enabled AND user is logged in.
     */
    public final boolean isForegroundAuthEnabled() {
        PreferenceStore prefs = sharedPrefs;
        Boolean pref = prefs.getBooleanOr("AUTH_FOREGROUND", false);
        return pref.booleanValue() && accountStore.isLoggedIn();
    }

    /**
     * Returns true if launch auth is enabled AND user is logged in.
     */
    public final boolean isLaunchAuthEnabled() {
        PreferenceStore prefs = sharedPrefs;
        Boolean pref = prefs.getBooleanOr("AUTH_LAUNCH", false);
        return pref.booleanValue() && accountStore.isLoggedIn();
    }

    /**
     * Returns true if chat auth is enabled AND user is logged in.
     */
    public final boolean isChatAuthEnabled() {
        PreferenceStore prefs = sharedPrefs;
        Boolean pref = prefs.getBooleanOr("AUTH_CHAT", false);
        return pref.booleanValue() && accountStore.isLoggedIn();
    }

    // ========== Auth Preferences ==========

    /**
     * Returns true if the session has been unlocked.
     */
    public final boolean isSessionUnlocked() {
        return sessionUnlocked;
    }

    /**
     * Marks the session unlocked and shows the biometric lock screen.
     */
    public final void showLockScreen(FragmentActivity activity, Function1 callback) {
        sessionUnlocked = true;
        BiometricFragment.Companion.show(activity, callback);
    }

    /**
     * Sets foreground auth preference.
     * Always clears launch auth.
     */
    public final void setForegroundAuthEnabled(boolean enabled) {
        sharedPrefs.putBoolean("AUTH_LAUNCH", false);
        sharedPrefs.putBoolean("AUTH_FOREGROUND", enabled);
    }

    /**
     * Sets launch auth preference.
     * Always clears foreground auth.
     */
    public final void setLaunchAuthEnabled(boolean enabled) {
        sharedPrefs.putBoolean("AUTH_FOREGROUND", false);
        sharedPrefs.putBoolean("AUTH_LAUNCH", enabled);
    }

    /**
     * Sets chat auth preference.
     */
    public final void setChatAuthEnabled(boolean enabled) {
        sharedPrefs.putBoolean("AUTH_CHAT", enabled);
    }

    /**
     * Sets session unlocked flag.
     */
    public final void setSessionUnlocked(boolean unlocked) {
        sessionUnlocked = unlocked;
    }

    // ========== Biometric Prompt ==========

    /**
     * Prompts user for biometric authentication.
     * With allowsuperAuth a "Cancel" button is shown, otherwise device credentials are also allowed.
     */
    public final void promptBiometric(FragmentActivity activity, boolean allowsuperAuth, final Function1 callback) {
        BiometricPrompt.PromptInfo.Builder builder = new BiometricPrompt.PromptInfo.Builder();
        BiometricPrompt.PromptInfo.Builder titled = builder.setTitle("Authenticate Identity");

        if (allowsuperAuth) {
            titled.setNegativeButtonText("Cancel");
        } else {
            titled.setAllowedAuthenticators(33023);
        }

        BiometricPrompt prompt = new BiometricPrompt(activity,
            new BiometricPrompt.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errorMsg) {
                    Logger.debug("onAuthenticationError: " + errorCode + ", " + errorMsg);
                    callback.invoke(Boolean.FALSE);
                }

                @Override
                public void onAuthenticationFailed() {
                    Logger.debug("onAuthenticationFailed");
                    callback.invoke(Boolean.FALSE);
                }

                @Override
                public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                    Logger.info("onAuthenticationSucceeded");
                    setSessionUnlocked(true);
                    callback.invoke(Boolean.TRUE);
                }
            });

        biometricPrompt = prompt;
        prompt.authenticate(builder.build());
    }

    // ========== Device Capability ==========

    /**
     * Checks if the device can authenticate with biometrics.
     */
    public final void canAuthenticate(Context context, Function2 callback) {
        BiometricManager biometricManager = BiometricManager.from(context);

        int result = biometricManager.canAuthenticate(255);

        switch (result) {
            case -2:
                callback.invoke(Boolean.FALSE, "Biometrics is unsupported for the current Android version");
                break;
            case -1:
                callback.invoke(Boolean.FALSE, "Unknown biometrics error");
                break;
            case 0:
                callback.invoke(Boolean.TRUE, "App can authenticate using biometrics.");
                break;
            case 1:
                callback.invoke(Boolean.FALSE, "Biometric features are currently unavailable.");
                break;
            case 11:
                callback.invoke(Boolean.FALSE, "No biometrics enrolled.");
                break;
            case 12:
                callback.invoke(Boolean.FALSE, "No biometric features available on this device.");
                break;
            case 15:
                callback.invoke(Boolean.FALSE, "Biometric security update required.");
                break;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
