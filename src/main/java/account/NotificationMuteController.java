package account;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.analytics.AppSettings;
import app.analytics.Logger;
import app.ui.LiveDataUtils;

import com.fenmetro.dust.model.Muted;
import com.fenmetro.dust.network.DustApiPort;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Whether in-app notifications are muted. The backend keeps the setting; the saved copy is what
 * observers see until the backend confirms a change.
 */
public final class NotificationMuteController {
    private final DustApiPort dustApi;
    private final AppSettings settings;
    private final MutableLiveData<Boolean> mutedLiveData = new MutableLiveData<>();

    public NotificationMuteController(DustApiPort dustApi, AppSettings settings) {
        this.dustApi = dustApi;
        this.settings = settings;
    }

    public LiveData<Boolean> getMutedLiveData() {
        return mutedLiveData;
    }

    /**
     * Publishes the saved setting.
     */
    public void syncMutedState() {
        LiveDataUtils.setValue(mutedLiveData, settings.isPrivacyModeEnabled());
    }

    /**
     * Saves and publishes the new value once the backend has accepted it.
     */
    public void setMuted(boolean muted) {
        dustApi.setMutedNotifications(new Muted(muted))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> {
                    if (success.getSuccess()) {
                        settings.setSoundEnabled(muted);
                        LiveDataUtils.setValue(mutedLiveData, muted);
                    }
                }, Logger::logException);
    }
}
