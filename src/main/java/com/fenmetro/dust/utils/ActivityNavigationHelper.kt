/*
 * Starts the app's screens and the system app-settings page. Most methods build an explicit
 * intent, optionally with extras, and pass it to openIntent, which starts it from the application
 * object's currentActivity with a fade transition. If no activity is current, nothing is launched.
 * openLauncher instead starts from the context it is given and then closes the activities behind
 * it, while the settings and web-view methods start from the activity passed in.
 */
package com.fenmetro.dust.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings

import androidx.appcompat.app.AppCompatActivity

import com.fenmetro.cyberdust.R
import com.fenmetro.dust.component.DustAndroidApp
import dust.app.ui.activities.ForceUpdateActivity
import com.fenmetro.dust.ui.LauncherActivity
import com.fenmetro.dust.ui.WebViewActivity
import com.fenmetro.dust.ui.main.MainActivity
import com.fenmetro.dust.ui.onboarding.OnboardingActivity

object ActivityNavigationHelper {

    fun openLauncher(context: Context, fromSignUp: Boolean = false) {
        val intent = Intent(context, LauncherActivity::class.java)
        intent.putExtra("justSignedUp", fromSignUp)
        // The cast that follows throws ClassCastException if context is not an AppCompatActivity;
        // finishAffinity then closes this activity and those below it in the task with the same
        // affinity.
        context.startActivity(
            intent
        )
        (context as AppCompatActivity).finishAffinity()
    }

    fun openOnboarding(context: DustAndroidApp, bundle: Bundle? = null) {
        val intent = Intent(context, OnboardingActivity::class.java)
        if (bundle != null)
            intent.putExtras(bundle)
        openIntent(context, intent)
    }

    fun openHomeScreen(context: DustAndroidApp, bundle: Bundle? = null) {
        val intent = Intent(context, MainActivity::class.java)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        openIntent(context, intent)
    }

    fun <T : Activity> openApplicationSettingsScreen(activity: T, requestCode: Int) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", activity.packageName, null)
        intent.data = uri
        // The result comes back to this activity's onActivityResult under requestCode.
        activity.startActivityForResult(intent, requestCode)
    }

    fun openWebViewActivity(activity: Activity?, url: String) {
        activity?.let {
            val intent = Intent(it, WebViewActivity::class.java)
            intent.putExtra("url", url)
            it.startActivity(intent)
            it.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }
    }

    fun openForceUpdate(context: DustAndroidApp) {
        val intent = Intent(context, ForceUpdateActivity::class.java)
        openIntent(context, intent)
    }

    fun openInvite(context: DustAndroidApp, intent: Intent) {
        openIntent(context, intent)
    }

    fun openIntent(context: DustAndroidApp, intent: Intent) {
        // currentActivity is read twice; if it is null, both calls are skipped and the intent is
        // dropped without error.
        context.currentActivity?.startActivity(intent)
        context.currentActivity?.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

}
