/*
 * Base activity that injects its managers, puts the subclass layout into a container of a common
 * base layout, and shows a no-connection banner when the observed network state flips. Back
 * presses go to a callback that RABaseFragment registers, fragments open as replace transactions
 * on fragManager, and a single stored listener reports keyboard visibility from view heights.
 */
package com.fenmetro.dust.dustcore.components

import android.os.Bundle
import android.os.StrictMode
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager

import com.google.firebase.analytics.FirebaseAnalytics
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.widget.animateViewInFromTop
import com.fenmetro.dust.dustapp.widget.animateViewOutToTop
import com.fenmetro.dust.dustcore.manager.NotificationSoundManager
import com.fenmetro.dust.dustcore.manager.ThemeManager
import com.fenmetro.dust.dustcore.utils.helpers.AlertHelper
import com.fenmetro.dust.dustcore.utils.helpers.AuxiliaryHelper

import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

import dust.domain.NetworkConnectionManager
import dust.domain.constants.AppConstants

import javax.inject.Inject

/**
 * Base activity that hosts the child layout, shows the no-connection banner
 * and provides shared helpers for opening fragments.
 */
abstract class RABaseActivity : AppCompatActivity(), HasAndroidInjector {

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>
    @Inject
    lateinit var notificationSoundManager: NotificationSoundManager
    @Inject
    lateinit var themeManager: ThemeManager
    @Inject
    lateinit var networkConnectionManager: NetworkConnectionManager
    @Inject
    lateinit var auxiliaryHelper: AuxiliaryHelper

    private var keyboardListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var parentContainer: FrameLayout? = null
    private var errorView: TextView? = null
    protected var fragManager = supportFragmentManager

    abstract val contentId: Int

    /**
     * When non-null, onBackPressed invokes this instead of the default handling; only
     * registerOnBackPressedCallback can change it.
     */
    var callback: (() -> Unit)? = null
        private set

    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    override fun androidInjector() = dispatchingAndroidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the lateinit managers used below are set before
        // anything reads them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())

        themeManager.setSavedTheme(this)
        notificationSoundManager.setSavedSound()

        // The base layout comes first because the container and banner are looked up in it.
        setContentView(R.layout.activity_base)
        parentContainer = findViewById(R.id.view_container)
        errorView = findViewById(R.id.tv_no_internet_connection)

        addChildView(contentId)

        initObserveNetworkChange()

        initFirebaseAnalytics()
    }

    private fun initObserveNetworkChange() {
        networkConnectionManager.networkChange.observe(this, {
            // Skips null values and values equal to lastNetworkState, so the banner animates only
            // on a change: true slides it out, false slides it in.
            if (
                it != null &&
                networkConnectionManager.lastNetworkState != it
            ) {
                if (!it)
                    errorView?.animateViewInFromTop()
                else
                    errorView?.animateViewOutToTop()
            }
        })
    }

    private fun addChildView(@LayoutRes contentId: Int) {
        val childView = View.inflate(this, contentId, null)
        // Clearing the container first keeps exactly one child layout in it even if this is called
        // again.
        parentContainer?.removeAllViews()
        parentContainer?.addView(childView)
    }

    override fun onResume() {
        super.onResume()
        setVisibilityErrorView()
    }

    private fun setVisibilityErrorView() {
        // On resume the banner is set without animation from the current value; null leaves it
        // unchanged.
        networkConnectionManager.networkChange.value?.let {
            if (it)
                errorView?.visibility = View.INVISIBLE
            else
                errorView?.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AlertHelper.dismissProgressDialog()
    }

    override fun onBackPressed() {
        // RABaseFragment registers its onBackPressed here; its default clears the callback and
        // calls this again, which then reaches the system handler.
        if (callback != null) callback?.invoke() else super.onBackPressed()
    }

    fun registerOnBackPressedCallback(callback: (() -> Unit)?) {
        this.callback = callback
    }

    fun registerKeyboardListener(rootView: View, callback: (keyboardVisible : Boolean) -> Unit) {
        keyboardListener = ViewTreeObserver.OnGlobalLayoutListener {
            // The gap between the root view and this view is taken as keyboard height; for example
            // root 2000 px and view 1400 px give 600, above 2000/4 = 500, so visible is true.
            val heightDiff = rootView.rootView.height - rootView.height
            val keyboardVisible = heightDiff > rootView.rootView.height/ 4
            callback(keyboardVisible)
        }
        // Only the latest listener is kept in the field, so unregisterKeyboardListener removes
        // only the last one registered.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(keyboardListener)
    }

    fun unregisterKeyboardListener(rootView: View) {
        keyboardListener?.let {
            rootView.viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
    }

    fun removeAllFragments() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry; it is skipped once state is
        // saved, when FragmentManager throws on pops.
        if (!isFinishing && !fragManager.isStateSaved)
            fragManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    fun openFragment(frag: RABaseFragment, backStack: Boolean, animate: Boolean) {
        this.openFragment(frag, backStack, animate, android.R.id.content, null)
    }

    fun openFragment(frag: RABaseFragment, backStack: Boolean, animate: Boolean, containerId: Int, tag: String?, vararg animations: Int) {
        if (!isFinishing) {
            val trans = fragManager.beginTransaction()
            frag.retainInstance = false
            // Explicit animations win over animate: 2 values set enter and exit, 4 add pop enter
            // and pop exit, and any other count applies none.
            if (animations.isNotEmpty()) {
                if (animations.size == 2) {
                    trans.setCustomAnimations(animations[0], animations[1])
                } else if (animations.size == 4) {
                    trans.setCustomAnimations(animations[0], animations[1], animations[2], animations[3])
                }
            } else if (animate) {
                trans.setCustomAnimations(
                    R.anim.slide_in_from_right,
                    R.anim.slide_out_to_left,
                    R.anim.slide_in_from_left,
                    R.anim.slide_out_to_right
                )
            }
            if (tag != null) {
                trans.replace(containerId, frag, tag)
            } else {
                trans.replace(containerId, frag)
            }

            if (backStack)
                trans.addToBackStack(null)
            // commitAllowingStateLoss lets the commit run after state is saved instead of
            // throwing, at the cost that the change may be lost on restore.
            trans.commitAllowingStateLoss()
        }
    }

    private fun initFirebaseAnalytics() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        mFirebaseAnalytics?.setUserProperty(
            AppConstants.ANALYTICS_USER_PROPERTY_DEVICE_ID,
            auxiliaryHelper.deviceUniqueID
        )
    }
}
