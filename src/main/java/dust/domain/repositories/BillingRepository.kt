/*
 * Sends watchdog registration requests to the API and keeps a failed request body as JSON in
 * shared preferences so that it can be resent later. registerForWatchdog runs the call on the io
 * scheduler and reports back on the main thread. On failure it stores the body, and on success it
 * signals an optional emitter. checkForWatchdogRequestBody reads the stored body back, resends it,
 * and on success publishes true and deletes the stored copy. Only one pending body exists at a
 * time, since every save overwrites the same preference key.
 */
package dust.domain.repositories

import android.app.Activity
import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson

import dust.domain.DustApiPort
import dust.domain.SharedPreferenceHelper
import dust.domain.data.RegisterForWatchdogBody
import dust.domain.data.Success
import dust.domain.viewmodel.accept

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Singleton

import com.fenmetro.dust.utils.Log

@Singleton
class BillingRepository @Inject constructor(val context: Context, val dustApi: DustApiPort, private val preferencesHelper: SharedPreferenceHelper) {
    private var OK = 0
    val watchdogPurchased = MutableLiveData<Boolean>()
    /**
     * Set to true only after a stored registration body has been resent with success.
     */
    val retryRegisterForWatchdog = MutableLiveData<Boolean>()

    private val SERVICE_TIMEOUT = -3
    private val FEATURE_NOT_SUPPORTED = -2
    private val SERVICE_DISCONNECTED = -1
    private val USER_CANCELED = 1
    private val SERVICE_UNAVAILABLE = 2
    private val BILLING_UNAVAILABLE = 3
    private val ITEM_UNAVAILABLE = 4
    private val DEVELOPER_ERROR = 5
    private val ERROR = 6
    private val ITEM_ALREADY_OWNED = 7
    private val ITEM_NOT_OWNED = 8

    private val WATCHDOG_MONTHLY_ID = "watchdog_monthly"
    private val WATCHDOG_ANNUAL_ID = "watchdog_annual"
    /**
     * Preference key for the single pending registration body, stored as JSON text.
     */
    private val WATCHDOG_PREF_KEY = "watchdogRequestBody"

    fun purchaseMonthly(activity: Activity, email: String): Single<Boolean> {
        return Single.create<Boolean> {

        }
    }

    fun purchaseAnnual(activity: Activity, email: String): Single<Boolean> {
        return Single.create {

        }
    }

    /**
     * The emitter is optional. Without it a success is silent, and a failure is still stored and
     * logged.
     */
    private fun registerForWatchdog(requestBody: RegisterForWatchdogBody, watchdogEmitter: SingleEmitter<Boolean>? = null) {
        dustApi.registerForWatchdog(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<Success> {
                    override fun onSuccess(success: Success) {
                        watchdogEmitter?.onSuccess(true)
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onError(e: Throwable) {
                        // Keep the request so it can be retried later
                        saveRegisterForWatchdogRequest(requestBody)
                        Log.logException(e)
                        // The error reaches the emitter only after the body has been saved, so a
                        // caller that reacts to the error can already find the stored copy.
                        watchdogEmitter?.onError(e)
                    }
                })
    }

    /**
     * Nothing happens when no body is stored. A failed retry rewrites the same key through the
     * error path above, so the body stays for the next call.
     */
    fun checkForWatchdogRequestBody() {
        val requestBody = preferencesHelper.getString(WATCHDOG_PREF_KEY)
        if (requestBody != null) {
            Single.create<Boolean> {
                val gson = Gson()

                val registerForWatchdogBody = gson.fromJson(requestBody, RegisterForWatchdogBody::class.java)
                registerForWatchdog(registerForWatchdogBody, it)
            }.subscribeOn(Schedulers.io()
            ).subscribe { successful, _ ->
                if (successful == true) {
                    // On a failed retry the observer gets a null value and an error, so neither
                    // step runs and the stored body is kept.
                    retryRegisterForWatchdog.accept(true)
                    preferencesHelper.remove(WATCHDOG_PREF_KEY)
                }
            }
        }
    }

    fun checkPurchases() {
    }

    /**
     * Each call overwrites any earlier pending body rather than queueing it.
     */
    internal fun saveRegisterForWatchdogRequest(requestBody: RegisterForWatchdogBody) {
        val gson = Gson()

        val json = gson.toJson(requestBody)
        preferencesHelper.setPreference(WATCHDOG_PREF_KEY, json)
    }
}
