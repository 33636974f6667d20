package app.analytics

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.ui.LauncherActivity
import com.fenmetro.dust.ui.WebViewActivity
import com.fenmetro.dust.ui.onboarding.OnboardingActivity

/**
 * Opens the program's activities and the system screens it sends the user to.
 */
object ActivityNavigator {

    /**
     * Restarts from the launcher: every activity of this task is closed.
     */
    @JvmStatic
    fun openLauncher(activity: Activity) {
        val intent = Intent(activity, LauncherActivity::class.java)
        intent.putExtra("justSignedUp", false)
        activity.startActivity(intent)
        activity.finishAffinity()
    }

    /**
     * The walkthrough with sign-up and sign-in. The activity's extras go along, so an error it
     * carries is shown there.
     */
    @JvmStatic
    /**
     * Opens the main screen as a new task; justSignedUp tells it to greet a new account.
     */
    fun navigateToMain(activity: Activity, justSignedUp: Boolean) {
        val intent = Intent(activity, com.fenmetro.dust.ui.main.MainActivity::class.java)
        intent.putExtra("justSignedUp", justSignedUp)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(activity, intent)
    }

    fun navigateToLogin(activity: Activity) {
        val intent = Intent(activity, OnboardingActivity::class.java)
        activity.intent.extras?.let { intent.putExtras(it) }
        startActivity(activity, intent)
    }

    /**
     * Shows the page in the program's web view. A null activity does nothing.
     */
    @JvmStatic
    fun openUrl(activity: Activity?, url: String) {
        activity ?: return
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("url", url)
        startActivity(activity, intent)
    }

    /**
     * This app's page in the system settings, with its result coming back under requestCode.
     */
    @JvmStatic
    fun launchForResult(activity: Activity, requestCode: Int) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", activity.packageName, null)
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * This app's notification settings, with the result coming back under requestCode.
     */
    @JvmStatic
    fun openNotificationSettings(activity: Activity, requestCode: Int) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        activity.startActivityForResult(intent, requestCode)
    }

    @JvmStatic
    fun startActivity(activity: Activity, intent: Intent) {
        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }
}
