/*
 * Extends Application to build and inject the Dagger graph, track the activity on screen, and open
 * or close the socket connection from several foreground and background signals. Those signals are
 * process start and stop, screen on and off, activity resume, and a connectivity broadcast that is
 * rechecked after a delay. The activity lifecycle callbacks keep `currentActivity` and a
 * started-activity counter up to date. `navigateToScreen` and the relaunch path read
 * `currentActivity`, and the counter decides when the connectivity receiver and its timers exist.
 * `foregroundState` publishes the latest foreground or background decision.
 */
package com.fenmetro.dust.dustcore.components

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.activities.launcher.LauncherActivity
import com.fenmetro.dust.dustapp.activities.main.MessengerActivity
import com.fenmetro.dust.dustcore.coordinators.AccountCoordinator
import com.fenmetro.dust.dustcore.coordinators.DeviceCoordinator
import com.fenmetro.dust.dustcore.coordinators.FirebaseSessionCoordinator
import com.fenmetro.dust.dustcore.datastore.AccountStore

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

import dust.app.dagger.AppComponent
import dust.app.dagger.DaggerAppComponent
import dust.domain.NetworkConnectionManager
import dust.domain.RemoteConfigPort
import dust.domain.SocketPort
import dust.domain.UseCases
import dust.domain.constants.AppConstants
import dust.domain.constants.ServerConstants
import dust.domain.repositories.BlastsRepository
import dust.domain.viewmodel.accept

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.PublishSubject

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.reflect.KClass

import com.fenmetro.dust.utils.Log

class DustAndroidApp : Application(), HasAndroidInjector, Application.ActivityLifecycleCallbacks {

    companion object {
        /**
         * Assigned near the end of `onCreate`, so it is null until the application has been
         * created.
         */
        var weakRef: WeakReference<DustAndroidApp>? = null
            private set
    }

    lateinit var appComponent: AppComponent
        private set
    /**
     * Set when an activity starts or resumes and cleared when one pauses, so it is null between a
     * pause and the next resume.
     */
    var currentActivity: Activity? = null
    @Inject
    lateinit var remoteConfigPort: RemoteConfigPort
    @Inject
    lateinit var accountStore: AccountStore
    @Inject
    lateinit var accountCoordinator: AccountCoordinator
    @Inject
    lateinit var socketPort: SocketPort
    @Inject
    lateinit var deviceCoordinator: DeviceCoordinator
    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>
    @Inject
    lateinit var useCases: UseCases
    @Inject
    lateinit var networkConnectionManager: NetworkConnectionManager
    @Inject
    lateinit var blastsRepository: BlastsRepository

    /**
     * A PublishSubject does not replay, so a subscriber only sees activities that resume after it
     * subscribes.
     */
    private val activityResumedSubject: PublishSubject<Activity> = PublishSubject.create()

    /**
     * Counts started minus stopped activities. A change from 0 to 1 or from 1 to 0 sets up or
     * tears down the connectivity receiver.
     */
    private var numActivitiesStarted = 0
    private var networkChangeDisposable: CompositeDisposable? = null
    private var broadcastNetworkConnection: BroadcastReceiver? = null
    /**
     * Starts as false. It is set false on every background call but only set true when a
     * foreground call actually starts a socket connection.
     */
    val foregroundState = MutableLiveData<Boolean>().apply { accept(false) }

    override fun onCreate() {
        initDebugLogging()
        super.onCreate()
        ServerConstants.setup("prod")
        appComponent =
            DaggerAppComponent
                .builder()
                .application(this)
                .build()
        // Injection must finish before the callbacks and receivers below are registered, because
        // they read the injected fields.
        appComponent.inject(this)
        registerActivityLifecycleCallbacks(this)
        registerProcessLifecycleListener()
        initScreenStateBroadcastReceiver()

        weakRef = WeakReference(this)

        // Errors RxJava cannot deliver to a subscriber are logged here, wrapped in
        // `RxJavaPluginsException`, instead of reaching the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler { throwable ->
            throwable.printStackTrace()
            Log.logException(RxJavaPluginsException(throwable))
        }
    }

    private fun registerProcessLifecycleListener() {

        ProcessLifecycleOwner.get().lifecycle.addObserver(object: LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
            fun onAny(owner: LifecycleOwner, event: Lifecycle.Event) {
                // ON_STOP fires once the last activity of the process has stopped, and ON_START
                // when the first one starts again. Every other event is ignored.
                if (event == Lifecycle.Event.ON_STOP) {
                    onApplicationBackground()
                }
                if (event == Lifecycle.Event.ON_START) {
                    onApplicationForeground()
                    // Remote config is refetched on every return of the process to the foreground.
                    remoteConfigPort.fetch()
                }
            }
        })
    }

    private fun initDebugLogging() {
        Log.usePrinter(Log.ANDROID, false)
    }

    private fun initScreenStateBroadcastReceiver() {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_SCREEN_ON)
        filter.addAction(Intent.ACTION_SCREEN_OFF)

        // This receiver is registered once and never unregistered, so screen events drive the
        // socket for the whole life of the process.
        registerReceiver(
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent?) {
                    val action = intent?.action
                    when (action) {
                        Intent.ACTION_SCREEN_ON -> {
                            onApplicationForeground()
                        }
                        Intent.ACTION_SCREEN_OFF -> {
                            onApplicationBackground()
                        }
                    }
                }
            }, filter)
    }

    fun onApplicationForeground() {
        // Connects only when a Firebase session exists and the socket is neither connected nor
        // connecting. If the socket is already up, nothing happens, including no update to
        // `foregroundState`.
        if (FirebaseSessionCoordinator.hasFirebaseSession()
            && !socketPort.isConnectedOrConnecting()) {
                socketPort.connectToSocket()
            foregroundState.accept(true)
            }
    }

    fun onApplicationBackground() {
        // Disconnects unconditionally, with no session check.
        socketPort.disconnect()
        foregroundState.accept(false)
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return dispatchingAndroidInjector
    }

    fun navigateToScreen(activityClass: KClass<out Activity>): Completable {
        val completeSubject: CompletableSubject = CompletableSubject.create()
        // With no resumed activity, or when the requested class is already showing, the result
        // completes at once and nothing is started. Because `currentActivity` is cleared on pause,
        // a call made between a pause and a resume also completes immediately.
        if (currentActivity == null || activityClass == currentActivity!!::class) {
            completeSubject.onComplete()
            return completeSubject
        }

        var disposable: Disposable? = null
        // The subscription is made before `startActivity` so the target's resume event cannot be
        // missed. Matching uses the exact class, so a subclass of `activityClass` does not
        // complete it. If that class never resumes, the subscription stays alive.
        disposable = activityResumedSubject.observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (activityClass == it::class) {
                    completeSubject.onComplete()
                    disposable?.dispose()
                }
            }
        currentActivity?.startActivity(Intent(currentActivity, activityClass.java))
        currentActivity?.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)

        return completeSubject
    }

    private fun clearNotifications() {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Any RuntimeException from cancelling notifications is swallowed.
        try {
            notificationManager.cancelAll()
        } catch (ex: RuntimeException) {
        }
    }

    override fun onActivityPaused(activity: Activity) {
        FirebaseCrashlytics.getInstance().log("onActivityPaused: ${activity.localClassName}")

        currentActivity = null
    }

    override fun onActivityResumed(activity: Activity) {
        FirebaseCrashlytics.getInstance().log("onActivityResumed: ${activity.localClassName}")
        currentActivity = activity
        activityResumedSubject.onNext(activity)

            // Example: a non-launcher activity resumes with no logged-in account. A null or blank
            // stored id calls `relaunchAccount(true)`, while an id such as "abc" calls
            // `relaunchAccount(false)`.
            if (currentActivity is LauncherActivity || accountStore.loggedInAccount != null) {
                onApplicationForeground()
            } else {
                val accountId = accountStore.loggedInAccountId
                if (accountId.isNullOrBlank()) {
                    relaunchAccount(true)
                } else {
                    relaunchAccount(false)
                }
            }
    }

    override fun onActivityStarted(activity: Activity) {
            currentActivity = activity
            // Only the first start after all activities have stopped clears notifications and sets
            // up connectivity monitoring.
            if (numActivitiesStarted == 0) {
                clearNotifications()
                registerBroadcastNetworkConnection()
                initNetworkDisposable()
            }
            numActivitiesStarted++
            FirebaseCrashlytics.getInstance().log("onActivityStarted: ${activity.localClassName} numActivitiesStarted: $numActivitiesStarted")

    }

    override fun onActivityDestroyed(activity: Activity) {
        FirebaseCrashlytics.getInstance().log("onActivityDestroyed: ${activity.localClassName}")


        // On Samsung devices, clear the context held by the clipboard manager
        try {
            // `getSystemService(Class)` requires API 23, hence the version check. Reflection then
            // sets the manager's private `mContext` field to null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.MANUFACTURER == "samsung") {
                @SuppressLint("PrivateApi") val mgr =
                    getSystemService(Class.forName("com.samsung.android.content.clipboard.SemClipboardManager"))
                val mContextField = mgr.javaClass.getDeclaredField("mContext")
                mContextField.isAccessible = true
                mContextField.set(mgr, null)
            }
        } catch (ex: ClassNotFoundException) {
        } catch (ex: IllegalAccessException) {
            ex.printStackTrace()
        } catch (ex: NoSuchFieldException) {
            ex.printStackTrace()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityStopped(activity: Activity) {
        numActivitiesStarted--
        FirebaseCrashlytics.getInstance().log("onActivityStopped: ${activity.localClassName} numActivitiesStarted: $numActivitiesStarted")
        // When the count returns to 0, pending delayed checks are disposed first and then the
        // receiver is removed, so no check runs after monitoring stops.
        if (numActivitiesStarted == 0) {
            unregisterNetworkDisposable()
            unregisterBroadcastNetworkConnection()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        FirebaseCrashlytics.getInstance().log("onActivityCreated: ${activity.localClassName}")

    }

    private fun relaunchAccount(launchMessenger: Boolean) {
        currentActivity?.let {
            // Nothing runs without a current activity. On the launcher itself, or without a
            // Firebase session, it goes straight to `goToLauncher`.
            if (currentActivity is LauncherActivity || !FirebaseSessionCoordinator.hasFirebaseSession()) {
                goToLauncher()
            } else {
                // `launchMessenger` selects which of the two `launchAccount` calls is made. Both
                // pass a lambda that calls `goToLauncher`.
                if (launchMessenger) {
                    accountCoordinator.launchAccount(it, null) {
                        goToLauncher()
                    }
                } else {
                    accountCoordinator.launchAccount(it, null, {
                        goToLauncher()
                    }, null)
                }
            }
        }
    }

    private fun goToLauncher() {
        currentActivity?.let {
            // Only a MessengerActivity on screen is replaced. From other activities this does
            // nothing.
            if (it is MessengerActivity) {
                val intent = Intent(currentActivity, LauncherActivity::class.java)
                // The intent is started from the application context, which is not an Activity, so
                // it needs `FLAG_ACTIVITY_NEW_TASK`.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        }
    }

    private fun registerBroadcastNetworkConnection() {
        // The null check makes repeated calls register only one receiver. Unregistering resets the
        // field so the next first start registers again.
        if (broadcastNetworkConnection == null) {
            broadcastNetworkConnection = getNetworkBroadcast()
            this.registerReceiver(
                this.broadcastNetworkConnection,
                IntentFilter(AppConstants.connectivityChange)
            )
        }
    }

    private fun unregisterBroadcastNetworkConnection() {
        broadcastNetworkConnection?.let {
            this.unregisterReceiver(broadcastNetworkConnection)
            broadcastNetworkConnection = null
        }
    }

    private fun initNetworkDisposable() {
        // Reuses an existing container, and creates a new one after a previous dispose has nulled
        // it.
        if (networkChangeDisposable == null) {
            networkChangeDisposable = CompositeDisposable()
        }
    }

    private fun unregisterNetworkDisposable() {
        networkChangeDisposable?.dispose()
        networkChangeDisposable = null
    }

    private fun getNetworkBroadcast(): BroadcastReceiver {
        return object : BroadcastReceiver() {
            /**
             * Each broadcast adds its own timer. Three broadcasts within two seconds therefore
             * produce three checks, and all of them use the network state at the time they fire.
             * If the container is null, no check is scheduled.
             */
            override fun onReceive(context: Context, intent: Intent) {
                // Check the network state after 2 seconds, then connect or disconnect
                networkChangeDisposable?.add(
                    Single.timer(2, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // The observed availability is stored first, and then it drives the
                            // connect or disconnect below.
                            val isNetworkAvailable =
                                networkConnectionManager.isNetworkAvailable()
                            networkConnectionManager.setConnectedNetworkState(
                                isNetworkAvailable
                            )
                            if (isNetworkAvailable) {
                                onApplicationForeground()
                            } else {
                                onApplicationBackground()
                            }
                        }
                )
            }
        }
    }
}
