/*
 * Derives the watchdog alerts screen state from two sources: the repository's registration
 * LiveData and the alerts loaded from the repository. A registration that is missing or not
 * registered gives NOT_REGISTERED. A registered one starts a background load and shows LOADING,
 * and the loaded list then gives NO_RESULTS or NEW_ALERTS. Both observers use `observeForever`, so
 * they need no lifecycle owner.
 */
package dust.app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import dust.domain.DustApiPort
import dust.domain.data.BreachAlert
import dust.domain.data.WatchdogRegistration
import dust.domain.repositories.WatchdogRepository
import dust.domain.viewmodel.accept

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import com.fenmetro.dust.utils.Log

class WatchdogAlertsViewModel @Inject constructor(private val watchdogRepository: WatchdogRepository,
                                                  private val dustApiPort: DustApiPort) : ViewModel() {

    enum class AlertState {
        LOADING,
        NOT_REGISTERED,
        NO_RESULTS,
        EXISTING_ALERTS,
        NEW_ALERTS
    }

    /**
     * Starts as LOADING until the registration observer or the alerts observer replaces it.
     */
    val state = MutableLiveData<AlertState>().apply { accept(AlertState.LOADING) }
    val refreshState = MutableLiveData<Boolean>()
    val registration: MutableLiveData<WatchdogRegistration> = watchdogRepository.watchdogRegistration
    /**
     * Collects the alert-load subscriptions so that `onCleared` can cancel any still running.
     */
    private val compositeDisposable = CompositeDisposable()

    val alerts = MutableLiveData<List<BreachAlert>>()
    private val registrationObserver: Observer<WatchdogRegistration>

    init {
        registrationObserver = Observer {
            // A registration whose `registered` flag is false or null counts as unregistered.
            if (it == null || it.registered != true) {
                state.accept(AlertState.NOT_REGISTERED)
            } else {
                loadAlerts()
                state.accept(AlertState.LOADING)
            }
        }
        watchdogRepository.watchdogRegistration.observeForever(registrationObserver)
        // An empty or null list gives NO_RESULTS, and any non-empty list gives NEW_ALERTS.
        alerts.observeForever {
            if (it == null || it.isEmpty()) {
                state.accept(AlertState.NO_RESULTS)
            } else if (!it.isEmpty()) {
                state.accept(AlertState.NEW_ALERTS)
            }
        }
    }

    private fun loadAlerts() {
        // Fetches on the IO scheduler and delivers on the main thread; on error it only logs, so
        // the state stays LOADING.
        this.compositeDisposable.add(watchdogRepository.getWatchdogAlerts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Log.e("LOADED LIST: ${it.size}")
                    alerts.accept(it)
                }, {
                    Log.logException(it)
                }))
    }

    override fun onCleared() {
        super.onCleared()
        // Removal is needed because `observeForever` has no lifecycle to detach it.
        watchdogRepository.watchdogRegistration.removeObserver(registrationObserver)
        compositeDisposable.dispose()
    }
}
