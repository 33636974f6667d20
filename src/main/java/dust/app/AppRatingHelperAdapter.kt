/*
 * Implements the app rating port on top of the activity that the application reports as current.
 * It opens the Play Store listing, shows the rating fragment and reports whether the chats list is
 * on screen. Each of these three does nothing, or returns false, when there is no current
 * activity, and versionName returns a fixed string.
 */
package dust.app

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.fenmetro.dust.dustapp.fragments.main.ChatsFragment
import com.fenmetro.dust.dustcore.components.DustAndroidApp
import dust.app.ui.fragments.AppRatingFragment
import dust.domain.repositories.AppRatingHelperPort
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppRatingHelperAdapter @Inject constructor(
    private val dustAndroidApp: DustAndroidApp
) : AppRatingHelperPort {

    override fun rateOnAppStore() {
        val activity = dustAndroidApp.currentActivity ?: return
        // Tries the market: scheme first. If no activity handles it, it retries with the https
        // store address, still limited to the Play Store package, and a second failure propagates.
        try {
            var intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("market://details?id=com.fenmetro.cyberdust")
                setPackage("com.android.vending")
            }
            ContextCompat.startActivity(activity, intent, null)
        } catch (ei: ActivityNotFoundException) {
            var intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("https://play.google.com/store/apps/details?id=com.fenmetro.cyberdust")
                setPackage("com.android.vending")
            }
            ContextCompat.startActivity(activity, intent, null)
        }
    }

    override fun showRatingPrompt() {
        dustAndroidApp.currentActivity?.let {
            // The cast throws ClassCastException if the current activity is not a
            // FragmentActivity.
            AppRatingFragment.openAppRatingFragment(it as FragmentActivity)
        }
    }

    override fun isChatsTabVisible(): Boolean {
        (dustAndroidApp.currentActivity as? FragmentActivity)?.let { activity ->
            activity.supportFragmentManager?.let { fm ->
                return fm.fragments?.firstOrNull { it is ChatsFragment }?.let {
                    // The chats list counts as visible only when its user-visible hint is set and
                    // the back stack is empty, so any pushed screen makes this false. With no
                    // ChatsFragment it is also false.
                    return (it as Fragment).userVisibleHint && fm.backStackEntryCount == 0
                } ?: false
            }
        }

        return false
    }

    override fun versionName(): String {
        return "6.4.2.2927"
    }

}
