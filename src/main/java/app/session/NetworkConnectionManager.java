package app.session;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.ui.LiveDataUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Whether the device has a network connection. isConnected asks the system each time;
 * connectionLiveData carries the state the connectivity receiver last reported.
 */
public final class NetworkConnectionManager {
    private final Context context;
    private final MutableLiveData<Boolean> connectionLiveData = new MutableLiveData<>();
    private Boolean lastConnectionState;

    public NetworkConnectionManager(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Observers hear the new state first; it is kept for plain reads afterwards, so an observer can
     * compare it with the state before.
     */
    public void setConnected(boolean connected) {
        LiveDataUtils.setValue(connectionLiveData, connected);
        lastConnectionState = connected;
    }

    public LiveData<Boolean> getConnectionLiveData() {
        return connectionLiveData;
    }

    public LiveData<Boolean> getConnectedState() {
        return connectionLiveData;
    }

    public Boolean getLastConnectionState() {
        return lastConnectionState;
    }

    public Boolean getConnectionStatus() {
        return lastConnectionState;
    }

    public Boolean getConnected() {
        return lastConnectionState;
    }

    /**
     * Runs action now when connected, else once the connection comes back while owner is alive.
     */
    public void runWhenConnected(LifecycleOwner owner, Function0<Unit> action) {
        if (isConnected()) {
            action.invoke();
            return;
        }
        connectionLiveData.observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean connected) {
                if (Boolean.TRUE.equals(connected)) {
                    connectionLiveData.removeObserver(this);
                    action.invoke();
                }
            }
        });
    }

    public void waitForConnection(LifecycleOwner owner, Function0<Unit> action) {
        runWhenConnected(owner, action);
    }
}
