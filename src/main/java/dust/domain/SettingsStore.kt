/*
 * Keeps the muted-notifications flag in a LiveData, in step with both the local preference store
 * and the server. updateSettings first emits the stored preference. It then fetches settings on an
 * IO thread and, back on the main thread, emits and stores the server value. setMutedNotifications
 * sends a change to the server and updates the preference and the LiveData only after a successful
 * reply. Both injected ports must be set before either method runs.
 */
package dust.domain

import androidx.lifecycle.MutableLiveData

import dust.domain.data.Muted
import dust.domain.data.Settings
import dust.domain.data.Success
import dust.domain.viewmodel.accept

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Singleton

import com.fenmetro.dust.utils.Log

@Singleton
class SettingsStore @Inject constructor() {
    @Inject
    lateinit var dustApi: DustApiPort

    @Inject
    lateinit var preferencesPort: SharedPreferencesPort

    val mutedNotifications = MutableLiveData<Boolean>()

    fun updateSettings() {
        // The stored value goes out first so observers have a value before the network answers; if
        // the fetch fails, this value stays.
        mutedNotifications.accept(preferencesPort.mutedNotifications)
        dustApi.settings().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<Settings> {
                    override fun onSuccess(settings: Settings) {
                        // The server value overrides the local one and is written back, so the
                        // next updateSettings starts from it.
                        mutedNotifications.accept(settings.accountSettings.mutedNotifications)
                        preferencesPort.mutedNotifications = settings.accountSettings.mutedNotifications
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    // Fetch errors are dropped without logging, unlike in setMutedNotifications.
                    override fun onError(e: Throwable) {
                    }
                })
    }

    fun setMutedNotifications(value: Boolean) {
        dustApi.setMutedNotifications(Muted(value))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<Success> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onSuccess(success: Success) {
                        // Local state changes only on a reported success; a reply with success
                        // false leaves both the preference and the LiveData as they were.
                        if (success.success) {
                            preferencesPort.mutedNotifications = value
                            mutedNotifications.accept(value)
                        }
                    }

                    override fun onError(e: Throwable) {
                        Log.logException(e)
                    }
                })
    }
}
