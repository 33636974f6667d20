package account;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.analytics.PreferenceStore;
import app.ui.LiveDataUtils;

import com.fenmetro.dust.model.Account;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Holds the signed-in account in memory and keeps its id, username and the server's id for this
 * device in preferences, so a restart knows who is signed in before the account is fetched again.
 */
public final class AccountManager implements AccountProvider {
    private static final String KEY_ACCOUNT_ID = "loggedInAccountId";
    private static final String KEY_USERNAME = "loggedInAccountUsername";
    private static final String KEY_SERVER_DEVICE_ID = "loggedInServerDeviceId";
    private static final String PRIVILEGED_ID_1 = "703262987922964480";
    private static final String PRIVILEGED_ID_2 = "O5thVYSrynTY64leWj7sxzhtAX93";

    private final PreferenceStore preferences;
    private final MutableLiveData<Account> accountLiveData = new MutableLiveData<>();

    public AccountManager(PreferenceStore preferences) {
        this.preferences = preferences;
    }

    public LiveData<Account> getAccountLiveData() {
        return accountLiveData;
    }

    @Override
    public synchronized Account getAccount() {
        return accountLiveData.getValue();
    }

    public Account currentAccount() {
        return getAccount();
    }

    /**
     * The loaded account's id; before it is loaded, the saved id, then the signed-in Firebase
     * user's; null when nobody is signed in.
     */
    @Override
    public String getAccountId() {
        Account account = getAccount();
        if (account != null) {
            return account.getId();
        }
        String saved = preferences.getStringOrNull(KEY_ACCOUNT_ID);
        if (saved != null) {
            return saved;
        }
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        return user != null ? user.getUid() : null;
    }

    public String getId() {
        return getAccountId();
    }

    public String getUserId() {
        return getAccountId();
    }

    public boolean isLoggedIn() {
        return getAccountId() != null;
    }

    /**
     * Makes account the signed-in one and saves its id and username.
     */
    public synchronized void login(Account account) {
        preferences.putStringValue(KEY_ACCOUNT_ID, account.getId());
        if (account.getUsername() != null) {
            preferences.putStringValue(KEY_USERNAME, account.getUsername());
        }
        LiveDataUtils.setValue(accountLiveData, account);
        FirebaseCrashlytics.getInstance().setUserId(account.getId());
    }

    public synchronized void clearAccount() {
        preferences.remove(KEY_ACCOUNT_ID);
        LiveDataUtils.setValue(accountLiveData, null);
    }

    public String getServerDeviceId() {
        return preferences.getStringOrNull(KEY_SERVER_DEVICE_ID);
    }

    public void setServerDeviceId(String serverDeviceId) {
        preferences.putStringValue(KEY_SERVER_DEVICE_ID, serverDeviceId);
    }

    @Override
    public boolean isPrivileged() {
        String id = getAccountId();
        return PRIVILEGED_ID_1.equals(id) || PRIVILEGED_ID_2.equals(id);
    }

    public boolean isReportingEnabled() {
        return isPrivileged();
    }

    public boolean allowsScreenshots() {
        return isPrivileged();
    }
}
