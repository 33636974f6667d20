/*
 * Wraps the remote API port for watchdog breach data. Three methods return the port's Single
 * untouched for the caller to subscribe. loadWatchdogRegistration subscribes itself on the io
 * scheduler and pushes the result into a shared LiveData. getWatchdogAlerts reads its page size
 * from remote config and marks repeated age labels before emitting.
 */
package dust.domain.repositories

import androidx.lifecycle.MutableLiveData

import dust.domain.DustApiPort
import dust.domain.RemoteConfigPort
import dust.domain.data.BreachAlert
import dust.domain.data.BreachedWebsiteCountResult
import dust.domain.data.BreachedWebsiteResult
import dust.domain.data.Success
import dust.domain.data.UpdateWatchdogEmailBody
import dust.domain.data.WatchdogRegistration
import dust.domain.viewmodel.accept

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Singleton

import com.fenmetro.dust.utils.Log

@Singleton
class WatchdogRepository @Inject constructor(
    private val dustApiPort: DustApiPort,
    private val remoteConfigPort: RemoteConfigPort
) {

    /**
     * Seeded with WatchdogRegistration(false) so observers get a value before any load completes.
     */
    val watchdogRegistration = MutableLiveData<WatchdogRegistration>().apply {
        accept(WatchdogRegistration(false))
    }

    fun breachedAccount(email: String): Single<BreachedWebsiteResult> {
        return dustApiPort.getWatchdogBreaches(email)
    }

    fun getBreachedWebsitesCount(): Single<BreachedWebsiteCountResult> {
        return dustApiPort.getWatchdogBreachedWebsitesCount()
    }

    fun updateWatchdogEmail(email: String): Single<Success> {
        return dustApiPort.updateWatchdogEmail(UpdateWatchdogEmailBody(email))
    }

    fun loadWatchdogRegistration() {
        dustApiPort.getWatchdogRegistration()
            .subscribeOn(Schedulers.io())
            .subscribe({
                watchdogRegistration.accept(it)
            }) {
                Log.logException(it)
            }
    }

    fun getWatchdogAlerts(): Single<List<BreachAlert>> {
        return dustApiPort
            .getWatchdogAlerts(remoteConfigPort.alertsPageSize(), "", false)
            .doOnSuccess {
                // Mutates the alerts in place, so downstream subscribers already see hideAge set.
                filterDuplicateTimes(it)
            }
    }

    // Hides the age label of an alert when it repeats the previous alert's age.
    private fun filterDuplicateTimes(breachAlerts: List<BreachAlert>?) {
        var lastTime = ""
        breachAlerts?.forEach {
            // Compares only with the last shown age: ages "2d","2d","3d","2d" hide only the
            // second, since lastTime is "3d" when the fourth is checked.
            if (it.age() == lastTime) it.hideAge = true else lastTime = it.age()
        }
    }
}
