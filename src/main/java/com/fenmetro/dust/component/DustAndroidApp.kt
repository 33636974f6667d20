/*
 * Wires Dagger injection for the app and keeps the chat socket connected only while the app is in
 * use. Process start and stop events, screen on and off broadcasts, connectivity changes and
 * activity resumes all call connectSocket or disconnectSocket, and each call mirrors its outcome
 * into connectionStatus. The activity callbacks track the visible activity in currentActivity and
 * count started activities, so the connectivity receiver and the disposable container exist only
 * while at least one activity is started. Each resumed activity is also pushed into
 * activitySubject, which navigateToActivity listens to.
 */
package com.fenmetro.dust.component

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import account.AccountManager
import app.analytics.Logger
import app.chat.BlastRepository
import app.main.RemoteConfig
import app.res.AttrIds
import app.session.ChatViewModel
import app.session.NetworkConnectionManager
import app.session.SessionManager
import app.ui.ActivityResultHelper
import app.ui.LiveDataUtils
import com.fenmetro.dust.data.manager.DeviceManager
import network.ApiConfig
import com.fenmetro.dust.network.SocketPort
import com.fenmetro.dust.ui.LauncherActivity
import com.fenmetro.dust.ui.main.MainActivity
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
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
import kotlin.reflect.KClass

/**
 * Registers itself in onCreate as its own activity lifecycle callback, so the overrides below see
 * every activity in the process.
 */
class DustAndroidApp : Application(), HasAndroidInjector,
    Application.ActivityLifecycleCallbacks {

    // App dependancies
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>
    /**
     * These fields are filled by appComponent.inject(this) in onCreate, and reading any of them
     * before that throws UninitializedPropertyAccessException.
     */
    lateinit var socketPort: SocketPort
    lateinit var accountStore: AccountManager
    lateinit var accountManager: SessionManager
    lateinit var networkConnectionManager: NetworkConnectionManager
    lateinit var deviceManager: DeviceManager
    lateinit var remoteConfigPort: RemoteConfig
    lateinit var settingsStore: ChatViewModel
    lateinit var analyticsTracker: BlastRepository

    // DI injectors generated via Dagger
    lateinit var appComponent: DustAppInjector
        private set

    // Activity tracking
    private var numActivitiesStarted: Int = 0
    /**
     * Set on start and resume and cleared on pause, so it is null between an activity pausing and
     * the next one starting or resuming.
     */
    var currentActivity: Activity? = null
        private set
    /**
     * A PublishSubject replays nothing, so only resumes that happen after a subscription are seen.
     */
    private val activitySubject = PublishSubject.create<Activity>()

    /**
     * Non-null exactly while the receiver is registered, and doubles as the registration flag.
     */
    private var connectivityReceiver: BroadcastReceiver? = null
    /**
     * Null while no activity is started, and then the connectivity receiver's add call does
     * nothing.
     */
    private var disposables: CompositeDisposable? = null

    /**
     * Records the state last requested through connectSocket or disconnectSocket, not a confirmed
     * socket state.
     */
    val connectionStatus = MutableLiveData<Boolean>()

    init {
        LiveDataUtils.update(connectionStatus, false)
    }

    companion object {
        /**
         * getInstance returns the WeakReference itself and is null until onCreate runs, so callers
         * must handle both a null reference and a cleared one.
         */
        private var appInstance: WeakReference<DustAndroidApp>? = null
        fun getInstance() = appInstance
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return dispatchingAndroidInjector
    }

    /**
     * Order matters here: the component is built and injected before the callbacks, observers and
     * receivers are registered, because each of them reads injected fields.
     */
    override fun onCreate() {
        configureLogging()
        super.onCreate()
        ApiConfig.setBuildType("prod")
        appComponent = DaggerDustComponent.builder().setApplication(this).build()
        appComponent.inject(this)
        registerActivityLifecycleCallbacks(this)
        observeAppLifecycle()
        registerScreenReceiver()
        appInstance = WeakReference(this)
        FirebaseAnalytics.getInstance(this).setUserProperty("deviceId", deviceManager.getDeviceUuid())

        // Errors RxJava cannot deliver to a subscriber reach this global handler, which prints
        // them and records them wrapped in RxJavaPluginsException.
        RxJavaPlugins.setErrorHandler { throwable ->
            throwable.printStackTrace()
            Logger.recordException(RxJavaPluginsException(throwable))
        }
    }

    private fun configureLogging() {
        Logger.setEnabled(false)
    }

    private fun ensureDisposables() {
        if (disposables != null) {
            // We already have a list of disposables, don't recreate it.
            return
        }
        disposables = CompositeDisposable()
    }

    /**
     * Observe the app's lifecycle and disconnect from the chat socket when the app is in the
     * background.
     */
    private fun observeAppLifecycle() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : LifecycleObserver {
            // The two-argument ON_ANY form receives every process event, and only ON_START and
            // ON_STOP are acted on.
            @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
            fun onAny(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_STOP) {
                    disconnectSocket()
                }

                if (event == Lifecycle.Event.ON_START) {
                    connectSocket()
                    // Remote config is fetched again each time the process returns to the
                    // foreground.
                    remoteConfigPort.fetchConfig()
                }
            }
        })
    }

    /**
     * Turning the screen off disconnects the socket even with an activity visible, and turning it
     * on reconnects, subject to the checks in connectSocket.
     */
    private fun registerScreenReceiver() {
        val filter = IntentFilter()
        filter.addAction("android.intent.action.SCREEN_ON")
        filter.addAction("android.intent.action.SCREEN_OFF")

        registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                when (intent?.action) {
                    "android.intent.action.SCREEN_ON" -> connectSocket()
                    "android.intent.action.SCREEN_OFF" -> disconnectSocket()
                }
            }
        }, filter)
    }

    fun connectSocket() {
        // This guard lets the many triggers call connectSocket freely without opening a second
        // connection, and when it fails connectionStatus is left unchanged.
        if (accountStore.isLoggedIn() && !socketPort.isConnectedOrConnecting()) {
            socketPort.connectToSocket()
            LiveDataUtils.update(connectionStatus, true)
        }
    }

    fun disconnectSocket() {
        // Runs unconditionally, even when the user is logged out or the socket is already down.
        socketPort.disconnect()
        LiveDataUtils.update(connectionStatus, false)
    }

    private fun registerConnectivityReceiver() {
        // The null check makes repeated calls register only one receiver.
        if (connectivityReceiver == null) {
            connectivityReceiver = createConnectivityReceiver()
            registerReceiver(
                connectivityReceiver,
                IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            )
        }
    }

    private fun unregisterConnectivityReceiver() {
        connectivityReceiver?.let {
            unregisterReceiver(it)
            connectivityReceiver = null
        }
    }

    private fun disposeSubscriptions() {
        // Disposing cancels any pending connectivity timers. The field is reset to null because a
        // disposed CompositeDisposable immediately disposes anything added later, so
        // ensureDisposables has to build a fresh one.
        disposables?.dispose()
        disposables = null
    }

    private fun cancelNotifications() {
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        ActivityResultHelper.runCleanup {
            notificationManager.cancelAll()
        }
    }

    private fun createConnectivityReceiver(): BroadcastReceiver {
        return object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Each broadcast schedules its own two-second delay before re-checking the
                // network, so three broadcasts within two seconds lead to three checks. All of the
                // delays end up acting on the latest state.
                disposables?.add(
                    Single.timer(2L, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe { _ -> onConnectivityChanged() }
                )
            }

            private fun onConnectivityChanged() {
                // Reads the network state when the timer fires rather than from the intent, so the
                // decision reflects the state after the delay.
                val shouldConnect = networkConnectionManager.isConnected()
                networkConnectionManager.setConnected(shouldConnect)
                if (shouldConnect) {
                    connectSocket()
                } else {
                    disconnectSocket()
                }
            }
        }
    }

    private fun redirectToLauncher() {
        // Acts only when the resumed activity is MainActivity. NEW_TASK is needed because
        // startActivity is called on the application context.
        if (currentActivity != null && currentActivity is MainActivity) {
            val launcherActivityIntent = Intent(
                    currentActivity,
                    LauncherActivity::class.java
            )
            launcherActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(launcherActivityIntent)
        }
    }

    /**
     * Subscribes to activitySubject before starting the target, so its resume cannot be missed.
     * The returned Completable finishes when an activity whose class equals activityClass exactly
     * resumes, and a subclass does not count. For example, from MainActivity to LauncherActivity
     * it completes on LauncherActivity's resume. If the target never resumes, it never completes
     * and the subscription stays open.
     */
    fun navigateToActivity(activityClass: KClass<out Activity>): Completable {
        val completable = CompletableSubject.create()
        if (currentActivity == null) {
            // No current activity to navigate from, complete immediately
            completable.onComplete()
            return completable
        }

        val currentActivityClass = currentActivity!!::class

        if (activityClass == currentActivityClass) {
            // We're already in the desired activity, complete immediately
            completable.onComplete()
            return completable
        }

        // The local copy lets the compiler smart-cast to non-null for the calls below.
        val currentActivity = currentActivity
        if (currentActivity != null) {
            var disposable: Disposable? = null
            fun onActivityResumed(resumedActivity: Activity) {
                if (activityClass == resumedActivity::class) {
                    completable.onComplete()
                    // observeOn(mainThread) delivers asynchronously, so disposable is already
                    // assigned when this runs.
                    disposable?.dispose()
                }
            }
            disposable = activitySubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onActivityResumed)

            val intent = Intent(currentActivity, activityClass.java)
            currentActivity.startActivity(intent)
            // Replaces the default transition with the animations from AttrIds.
            currentActivity.overridePendingTransition(AttrIds.enterAnim, AttrIds.exitAnim)
        }

        return completable
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        FirebaseCrashlytics.getInstance().log("onActivityCreated: ${activity.localClassName}")
    }

    override fun onActivityDestroyed(activity: Activity) {
        FirebaseCrashlytics.getInstance().log("onActivityDestroyed: ${activity.localClassName}")
        try {
            // On Samsung devices, reflection points the SemClipboardManager's mContext field at
            // the application context. Any failure, such as a missing class or field, is
            // swallowed.
            if ("samsung" == Build.MANUFACTURER) {
                // Point the Samsung clipboard manager's context at the application context
                val sbSrv = getSystemService(Class.forName("com.samsung.android" +
                        ".content.clipboard.SemClipboardManager"))!!
                val mContext = sbSrv::class.java.getDeclaredField("mContext")
                mContext.isAccessible = true
                mContext.set(sbSrv, applicationContext)
            }
        } catch (e: Exception) {}
    }

    override fun onActivityPaused(activity: Activity) {
        FirebaseCrashlytics.getInstance().log("onActivityPaused: ${activity.localClassName}")
        // Because this clears currentActivity, a navigateToActivity call made between a pause and
        // the next resume completes immediately without navigating.
        currentActivity = null
    }

    override fun onActivityResumed(activity: Activity) {
        FirebaseCrashlytics.getInstance().log("onActivityResumed: ${activity.localClassName}")
        currentActivity = activity
        activitySubject.onNext(activity)

        // Outside the launcher, a missing account means the session is inconsistent. If the user
        // is marked logged in, signInAndLaunch is tried with redirectToLauncher as a callback, and
        // otherwise the user is sent straight to the launcher.
        if (activity !is LauncherActivity && accountStore.account == null) {
            // We're not at the launcher activity with a null account - we may have a session
            // in an invalid state somehow.
            if (accountStore.isLoggedIn()) {
                // We're theoretically logged in, but have no account and are trying to display
                // an activity other than the launcher, which would result in weird behaviour.
                // Check to make sure we're actually logged in or not.
                accountManager.signInAndLaunch(activity, { redirectToLauncher() }, null, null, true)
            } else {
                redirectToLauncher()
            }
        } else {
            // it's possible we are in a state where we are logged in
            // but not connected to the socket
            // ensure we are always connected on activity resume
            connectSocket()
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // Set here as well as on resume, so navigateToActivity can navigate from an activity that
        // has started but not yet resumed.
        currentActivity = activity
        // The count going from 0 to 1 means the app has just come to the foreground.
        if (numActivitiesStarted == 0) {
            // We are going from having no activities in memory to having one.
            // At this point, resume all subscriptions and cancel any notifications.
            cancelNotifications()
            registerConnectivityReceiver()
            ensureDisposables()
        }

        numActivitiesStarted++
        FirebaseCrashlytics.getInstance().log("onActivityStarted: ${activity.localClassName} " +
                "numActivitiesStarted: $numActivitiesStarted")
    }

    override fun onActivityStopped(activity: Activity) {
        // Activities start before the previous one stops, so a switch such as 1 to 2 to 1 never
        // reaches 0 and keeps the receiver registered.
        numActivitiesStarted--
        FirebaseCrashlytics.getInstance().log("onActivityStopped: ${activity.localClassName} " +
                "numActivitiesStarted: $numActivitiesStarted")
        if (numActivitiesStarted == 0) {
            // Only the connectivity receiver and its timers are torn down here. The screen
            // receiver and the process observer stay active.
            disposeSubscriptions()
            unregisterConnectivityReceiver()
        }
    }

    /**
     * Nothing is saved per activity.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
