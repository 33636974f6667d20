/*
 * Runs a screen that checks whether an email address appears in known breaches, and also handles
 * buying the watchdog subscription and changing the registered email. Setting email validates it
 * and updates homeState. takeALookClicked fetches the total breach count, then startAnimation runs
 * the per-account lookup alongside a timed counter and publishes the entries and final home state
 * once both finish. Purchase and email-update calls report through watchdogProState, settingsState
 * and watchdogRegistration. Two billing LiveData observers are attached forever in init and must
 * be removed in onCleared.
 */
package dust.app.viewmodel

import android.app.Activity
import android.util.Patterns

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException

import dust.domain.data.BreachedWebsiteCountResult
import dust.domain.data.BreachedWebsiteResult
import dust.domain.data.ServerError
import dust.domain.data.Success
import dust.domain.data.WatchdogEntry
import dust.domain.data.WatchdogRegistration
import dust.domain.repositories.BillingRepository
import dust.domain.repositories.MixpanelRepository
import dust.domain.repositories.WatchdogRepository
import dust.domain.viewmodel.accept

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.zipWith
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import com.fenmetro.dust.utils.Log

class WatchdogViewModel @Inject constructor(
        private val watchdogRepository: WatchdogRepository,
        private val billingRepository: BillingRepository,
        val mixpanelRepository: MixpanelRepository
) : ViewModel() {

    /**
     * Outcome of a subscription purchase; it stays Default until a purchase returns true (Success)
     * or fails (Error).
     */
    sealed class WatchdogProState {
        object Default : WatchdogProState()
        object Success : WatchdogProState()
        data class Error(val errorMessage: String) : WatchdogProState()
    }

    val homeState: MutableLiveData<HomeState> = MutableLiveData()
    val settingsState: MutableLiveData<SettingsState> = MutableLiveData()
    /**
     * Holds the LiveData the repository's property returned at construction, so values published
     * here go to that same object.
     */
    val watchdogRegistration: MutableLiveData<WatchdogRegistration> = watchdogRepository.watchdogRegistration
    val watchdogProState: MutableLiveData<WatchdogProState> = MutableLiveData()
    val watchdogEntries: MutableLiveData<List<WatchdogEntry>> = MutableLiveData()
    val breachedWebsiteText: MutableLiveData<String> = MutableLiveData()
    val scanningCompletionPercentage: MutableLiveData<Int> = MutableLiveData()
    val emailValid: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Every assignment re-runs checkEmail, so homeState and emailValid follow the text as it is
     * typed.
     */
    var email = ""
        set(email) {
            field = email
            checkEmail()
        }

    /**
     * Acts only on a true value and only when a registration is already loaded; it changes the
     * registration object in place and then republishes it so observers are notified.
     */
    private val watchdogPurchasedObserver = Observer<Boolean?> { purchased ->
        if (purchased == true) {
            watchdogRegistration.value?.let {
                it.playStorePurchased = purchased
                watchdogRegistration.accept(it)
            }
        }
    }

    private val retryRegisterForWatchdogObserver = Observer<Boolean?> { retry ->
        if (retry == true) watchdogRepository.watchdogRegistration
    }

    /**
     * Seeds the screen LiveData with starting values (emailValid and watchdogRegistration
     * excepted); observeForever needs no lifecycle owner, which is why onCleared detaches both
     * observers.
     */
    init {
        homeState.accept(HomeState.NO_EMAIL)
        settingsState.accept(SettingsState.SETTINGS_HOME)
        watchdogProState.accept(WatchdogProState.Default)
        watchdogEntries.accept(emptyList())
        breachedWebsiteText.accept("")
        scanningCompletionPercentage.accept(0)
        billingRepository.watchdogPurchased.observeForever(watchdogPurchasedObserver)
        billingRepository.retryRegisterForWatchdog.observeForever(retryRegisterForWatchdogObserver)
    }

    enum class HomeState {
        NO_EMAIL, INVALID_EMAIL, VALID_EMAIL, SCANNING, YOU_WERE_HACKED, NO_HACKS, SOMETHING_WENT_WRONG
    }

    enum class SettingsState {
        SETTINGS_HOME, CHANGE_EMAIL, SUBSCRIPTIONS, START_LOADING, FINISH_LOADING, ERROR
    }

    enum class RetryType {
        FAILED_RETRY, TRY_ANOTHER_EMAIL
    }

    enum class SubscriptionType {
        MONTHLY, ANNUALLY
    }

    private fun checkEmail() {
        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailValid.accept(true)
            if (homeState.value != HomeState.VALID_EMAIL) {
                homeState.accept(HomeState.VALID_EMAIL)
            }
        } else {
            if (email.isBlank()) {
                emailValid.accept(false)
                if (homeState.value != HomeState.NO_EMAIL) {
                    homeState.accept(HomeState.NO_EMAIL)
                }
            } else {
                emailValid.accept(false)
                if (homeState.value != HomeState.INVALID_EMAIL) {
                    homeState.accept(HomeState.INVALID_EMAIL)
                }
            }
        }
    }

    /**
     * SCANNING is shown before any network work; the per-account lookup starts only after the
     * count arrives (inside startAnimation), so a failed count skips it; the search is tracked on
     * every click whatever the outcome.
     */
    fun takeALookClicked() {
        homeState.accept(HomeState.SCANNING)
        watchdogRepository.getBreachedWebsitesCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<BreachedWebsiteCountResult> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onError(e: Throwable) {
                        homeState.accept(HomeState.SOMETHING_WENT_WRONG)
                        watchdogEntries.accept(emptyList())
                    }

                    override fun onSuccess(result: BreachedWebsiteCountResult) {
                        val totalBreaches = result.breachedWebsiteCount
                        // Text shown before the first animation tick.
                        breachedWebsiteText.accept("0 of $totalBreaches")
                        startAnimation(totalBreaches)
                    }
                })
        mixpanelRepository.trackWatchdogSearched()
    }

    // Runs the breach lookup together with a progress animation; the result is shown once both have finished.
    private fun startAnimation(totalBreaches: Int) {
        // Succeeds only when the counter has run through its whole range, so it acts as the slower
        // partner the lookup result is zipped with.
        val completableParent = Single.create<String> { emitter ->
            val interval = Observable.interval(20, TimeUnit.MILLISECONDS)
            val range = Observable.range(1, 101)
            // Pairs each range value with one interval tick, giving 101 values 20 ms apart (about
            // two seconds); the zip completes when the range runs out.
            val zippedCompletables: Observable<Int> = Observable.zip(range, interval,
                    BiFunction { int: Int?, _: Long? -> int!! })
            zippedCompletables
                    .doOnComplete { emitter.onSuccess("") }
                    .subscribe { percentage ->
                        var breachesShown = percentage * totalBreaches / 100
                        if (breachesShown > totalBreaches) breachesShown = totalBreaches
                        breachedWebsiteText.accept("$breachesShown of $totalBreaches")
                        scanningCompletionPercentage.accept(percentage)
                    }
        }
        // Network lookup on the io scheduler; results are delivered on the main thread.
        val breachResult = watchdogRepository.breachedAccount(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        // zipWith waits for both the lookup and the counter, so results appear no sooner than the
        // animation ends; a lookup error reaches onError straight away.
        breachResult
                .zipWith(completableParent)
                .subscribe(object : SingleObserver<Pair<BreachedWebsiteResult, String>> {
                    override fun onSubscribe(d: Disposable) {
                        homeState.accept(HomeState.SCANNING)
                    }

                    override fun onError(e: Throwable) {
                        homeState.accept(HomeState.SOMETHING_WENT_WRONG)
                        watchdogEntries.accept(emptyList())
                        scanningCompletionPercentage.accept(0)
                        Log.e("ERROR: " + e)

                        // Only HTTP errors carry a body to parse; if the body is missing, Gson
                        // returns null for null input and nothing is tracked.
                        if (e is HttpException) {
                            val gson = Gson()
                            val error = gson.fromJson(e.response().errorBody()?.string(), ServerError::class.java)
                            if (error != null) {
                                mixpanelRepository.trackWatchdogError(error.error.message, error.error.code)
                            }
                        }
                    }

                    override fun onSuccess(result: Pair<BreachedWebsiteResult, String>) {
                        // Entries are published before homeState so a view reacting to
                        // YOU_WERE_HACKED already has the list; the percentage is reset for the
                        // next scan.
                        watchdogEntries.accept(result.first.breaches)
                        scanningCompletionPercentage.accept(0)
                        if (result.first.breaches.isEmpty()) {
                            homeState.accept(HomeState.NO_HACKS)
                            mixpanelRepository.trackNoBreachesFound()
                        } else {
                            homeState.accept(HomeState.YOU_WERE_HACKED)
                            mixpanelRepository.trackBreachesFound(result.first.breaches.size.toString())
                        }
                    }
                })
    }

    /**
     * Returns the home screen to NO_EMAIL and clears results, but leaves the email property and
     * emailValid as they were.
     */
    fun tryAnotherClicked(type: RetryType) {
        when (type) {
            RetryType.TRY_ANOTHER_EMAIL -> mixpanelRepository.trackTryAnotherEmail()
            RetryType.FAILED_RETRY -> mixpanelRepository.trackWatchdogRetry()
        }
        watchdogEntries.accept(emptyList())
        homeState.accept(HomeState.NO_EMAIL)
    }

    /**
     * Both branches have the same shape: doOnEvent runs onComplete on success or error, before the
     * subscriber's callbacks; a false result leaves watchdogProState unchanged. The email
     * argument, not the email property, goes to billing.
     */
    fun purchaseSubscription(activity: Activity, email: String, type: SubscriptionType, onComplete: () -> Unit) {
        when (type) {
            SubscriptionType.MONTHLY -> {
                billingRepository
                        .purchaseMonthly(activity, email)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .doOnEvent { _, _ -> onComplete() }
                        .subscribe({
                            if (it) {
                                watchdogRepository.watchdogRegistration
                                watchdogProState.accept(WatchdogProState.Success)
                            }
                        }, {
                            onPurchaseError(it)
                        })
            }
            SubscriptionType.ANNUALLY -> {
                billingRepository
                        .purchaseAnnual(activity, email)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .doOnEvent { _, _ -> onComplete() }
                        .subscribe({
                            Log.e("RESULT: $it")
                            if (it) {
                                watchdogRepository.watchdogRegistration
                                watchdogProState.accept(WatchdogProState.Success)
                            }
                        }, {
                            onPurchaseError(it)
                        })
            }
        }
    }

    /**
     * On success, the loaded registration's email is changed in place and republished; if no
     * registration is loaded, only FINISH_LOADING is shown. The email property used for scanning
     * is untouched.
     */
    fun updateWatchdogEmail(email: String) {
        settingsState.accept(SettingsState.START_LOADING)
        watchdogRepository.updateWatchdogEmail(email)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : SingleObserver<Success> {
                    override fun onSuccess(t: Success) {
                        // A response with success false leaves the registration as it was and
                        // shows the error state.
                        if (t.success) {
                            settingsState.accept(SettingsState.FINISH_LOADING)
                            watchdogRegistration.value?.let {
                                it.email = email
                                watchdogRegistration.accept(it)
                            }
                        } else {
                            settingsState.accept(SettingsState.ERROR)
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onError(e: Throwable) {
                        // The logged throwable carries only the original message, not its type or
                        // stack trace.
                        Log.logException(Throwable(message = "Update email failed: ${e.message}"))
                        settingsState.accept(SettingsState.ERROR)
                    }

                })
    }

    fun checkPurchases() {
        billingRepository.checkPurchases()
    }

    /**
     * The full cause is logged, but the user always sees the same generic message.
     */
    private fun onPurchaseError(throwable: Throwable) {
        Log.logException(throwable)
        watchdogProState.accept(WatchdogProState.Error("Try again later or contact support"))
    }

    /**
     * Without these removals the billing LiveData would keep a reference to this ViewModel after
     * it is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        billingRepository.watchdogPurchased.removeObserver(watchdogPurchasedObserver)
        billingRepository.retryRegisterForWatchdog.removeObserver(retryRegisterForWatchdogObserver)
    }

}
