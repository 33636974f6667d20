/*
 * Tracks connectivity: isNetworkAvailable asks ConnectivityManager each time it is called, while
 * setConnectedNetworkState publishes a given state to networkChange and remembers it.
 */
package dust.domain

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.lifecycle.MutableLiveData
import dust.domain.viewmodel.accept
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NetworkConnectionManager @Inject constructor(val context: Context) {

    val networkChange = MutableLiveData<Boolean>()
    /**
     * Stays null until setConnectedNetworkState is first called.
     */
    var lastNetworkState: Boolean? = null

    fun isNetworkAvailable(): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        // No active network counts as disconnected.
        return activeNetwork?.isConnected == true
    }

    fun setConnectedNetworkState(connected: Boolean) {
        networkChange.accept(connected)
        lastNetworkState = connected
    }
}
