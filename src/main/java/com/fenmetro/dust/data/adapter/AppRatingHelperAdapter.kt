/*
 * Singleton that carries out app rating actions against whatever activity the app reports as
 * current. It opens the store listing, shows the rating fragment, and checks whether the chats tab
 * is on screen. The activity-based methods do nothing, or return false, when there is no current
 * activity.
 */
package com.fenmetro.dust.data.adapter

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

import androidx.core.content.ContextCompat.startActivity
import androidx.fragment.app.FragmentActivity

import com.fenmetro.dust.component.DustAndroidApp
import com.fenmetro.dust.data.repository.AppRatingHelperPort
import com.fenmetro.dust.ui.AppRatingFragment
import com.fenmetro.dust.ui.chat.ChatsFragment

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppRatingHelperAdapter @Inject constructor(private val dustAndroidApp: DustAndroidApp) :
    AppRatingHelperPort {

    override fun versionName() = "6.5.6"

    override fun rateOnAppStore() {
        dustAndroidApp.currentActivity?.let { activity ->
            try {
                // First tries the market scheme in the store app; when no activity handles it,
                // retries with the web listing address.
                startActivity(
                    activity,
                    Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse("market://details?id=com.fenmetro.cyberdust")
                        setPackage("com.android.vending")
                    },
                    null
                )
            } catch (e: ActivityNotFoundException) {
                startActivity(
                    activity,
                    Intent(Intent.ACTION_VIEW).apply {
                        data =
                            Uri.parse("https://play.google.com/store/apps/details?id=com.fenmetro.cyberdust")
                        setPackage("com.android.vending")
                    },
                    null
                )
            }
        }
    }

    override fun showRatingPrompt() {
        dustAndroidApp.currentActivity?.let {
            // Assumes the current activity is a FragmentActivity; any other type makes this cast
            // throw.
            AppRatingFragment.openAppRatingFragment(it as FragmentActivity)
        }
    }

    /**
     * True only when the chats fragment is user-visible and the fragment manager's back stack is
     * empty, so a screen pushed on top counts as hidden.
     */
    override fun isChatsTabVisible(): Boolean {
        (dustAndroidApp.currentActivity as? FragmentActivity)?.supportFragmentManager?.let {
            it.fragments.forEach { fragment ->
                // Only the first chats fragment found decides the result
                if (fragment is ChatsFragment) {
                    return fragment.userVisibleHint && it.backStackEntryCount == 0
                }
            }
        }
        return false
    }
}
