/*
 * Base activity that builds a shared screen frame: onCreate injects dependencies, applies the
 * saved theme and sound, inflates activity_base and puts the subclass layout named by contentId
 * inside its container. A no-connection banner slides in or out as connectivity changes and is
 * resynced on resume. Fragments hand it a back-press callback that replaces the default back
 * handling, and helpers detect the keyboard and clear the fragment back stack.
 */
package com.fenmetro.dust.ui

import android.os.Bundle
import android.os.StrictMode
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.fragment.app.FragmentManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.data.manager.DeviceManager
import com.fenmetro.dust.data.manager.NetworkConnectionManager
import com.fenmetro.dust.data.manager.NotificationSoundManager
import com.fenmetro.dust.data.manager.ThemeManager
import com.fenmetro.dust.utils.AlertHelper
import com.fenmetro.dust.utils.extensions.animateViewInFromTop
import com.fenmetro.dust.utils.extensions.animateViewOutToTop
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

abstract class RABaseActivity : AppCompatActivity(),
    HasAndroidInjector {

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var themeManager: ThemeManager

    @Inject
    lateinit var notificationSoundManager: NotificationSoundManager

    @Inject
    lateinit var networkConnectionManager: NetworkConnectionManager

    @Inject
    lateinit var deviceManager: DeviceManager

    private var parentContainer: FrameLayout? = null
    private var errorView: TextView? = null

    /**
     * Read once when the activity is constructed; subclasses use it for their fragment
     * transactions.
     */
    protected var fragmentManager: FragmentManager = supportFragmentManager

    @get:LayoutRes
    abstract val contentId: Int

    /**
     * Holds the back handler of the fragment that registered last; only
     * registerOnBackPressedCallback can change it.
     */
    var callback: (() -> Unit)? = null
        private set
    /**
     * Only the most recently registered keyboard listener is kept, so unregistering removes just
     * that one.
     */
    private var keyboardListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    override fun androidInjector(): AndroidInjector<Any> {
        return dispatchingAndroidInjector
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen has to be installed before super.onCreate.
        installSplashScreen()
        // Injection runs before super.onCreate so injected fields and the injector exist when
        // fragments are restored there.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        StrictMode.setThreadPolicy(
            StrictMode.ThreadPolicy.Builder()
                .permitAll().build()
        )

        // The theme is applied before setContentView so the inflated views take it.
        themeManager.setSavedTheme(this)
        notificationSoundManager.setSavedSound()
        setContentView(R.layout.activity_base)
        parentContainer = findViewById(R.id.view_container)
        errorView = findViewById(R.id.tv_no_internet_connection)
        // The subclass layout is inflated only after the base container has been found.
        addChildView(contentId)
        initObserveNetworkChange()
        initFirebaseAnalytics()
    }

    private fun initObserveNetworkChange() {
        networkConnectionManager.networkChange.observe(this) {
            // Reacts only to a non-null value that differs from lastNetworkState, so a repeated
            // state does not replay the animation.
            if (it != null && networkConnectionManager.lastNetworkState != it) {
                if (!it) {
                    errorView?.animateViewInFromTop()
                } else {
                    errorView?.animateViewOutToTop()
                }
            }
        }
    }

    private fun addChildView(@LayoutRes contentId: Int) {
        // Inflated with no parent, so the layout params of the child root are not applied before
        // it is added to the container.
        val view = View.inflate(this, contentId, null)
        parentContainer?.removeAllViews()
        parentContainer?.addView(view)
    }

    override fun onResume() {
        super.onResume()
        // Sets the banner straight from the current value without animating, since changes made
        // while paused were not animated.
        setVisibilityErrorView()
    }

    private fun setVisibilityErrorView() {
        networkConnectionManager.networkChange.value?.let {
            if (it) {
                errorView?.visibility = View.INVISIBLE
            } else {
                errorView?.visibility = View.VISIBLE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the progress dialog held by AlertHelper when the activity goes away.
        AlertHelper.dismissProgressDialog()
    }

    override fun onBackPressed() {
        // invoke returns Unit, which is never null, so the default back handling runs only when no
        // callback is registered.
        callback?.invoke() ?: super.onBackPressed()
    }

    fun registerOnBackPressedCallback(callback: (() -> Unit)?) {
        this.callback = callback
    }

    fun registerKeyboardListener(rootView: View, callback: (Boolean) -> Unit) {
        keyboardListener = ViewTreeObserver.OnGlobalLayoutListener {
            // a height difference of more than a quarter of the root view is probably a keyboard
            callback(
                rootView.rootView.height - rootView.height >
                    rootView.rootView.height / 4
            )
        }.also {
            rootView.viewTreeObserver.addOnGlobalLayoutListener(it)
        }
    }

    fun unregisterKeyboardListener(rootView: View) {
        keyboardListener?.let {
            rootView.viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
    }

    fun removeAllFragments() {
        // Popping after the state is saved would throw, so the call is skipped while finishing or
        // after onSaveInstanceState.
        if (!isFinishing && !fragmentManager.isStateSaved) {
            // A null name with the inclusive flag pops every entry on the back stack.
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    private fun initFirebaseAnalytics() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // Tags analytics events from this install with the device UUID.
        mFirebaseAnalytics?.setUserProperty(
            "deviceId",
            deviceManager.getDeviceUuid()
        )
    }
}
