/*
 * Starts app screens with intents. openOnboarding, openHomeScreen, openForceUpdate and openInvite
 * all go through openIntent, which starts the intent from the app's current activity with a fade
 * transition. openLauncher, openApplicationSettingsScreen and openWebViewActivity start from the
 * context or activity they are given instead.
 */
package com.fenmetro.dust.dustapp.utils.helpers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings

import androidx.appcompat.app.AppCompatActivity

import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.activities.launcher.LauncherActivity
import com.fenmetro.dust.dustapp.activities.main.MessengerActivity
import com.fenmetro.dust.dustapp.activities.onboarding.OnboardingActivity
import com.fenmetro.dust.dustcore.components.DustAndroidApp

import dust.app.ui.activities.ForceUpdateActivity
import com.fenmetro.dust.ui.WebViewActivity
import dust.domain.constants.AppConstants

object ActivityNavigationHelper {

	// Start launcher activity and close all another opened actiities
	fun openLauncher(context: Context, fromSignUp: Boolean = false) {
		val intent = Intent(context, LauncherActivity::class.java)
		intent.putExtra(AppConstants.INTENT_EXTRA_JUST_SIGNED_UP, fromSignUp)
		// The launcher is started before finishAffinity closes this activity and the ones below it
		// in its task; context must be an AppCompatActivity or the cast throws.
		context.startActivity(intent)
		(context as AppCompatActivity).finishAffinity()
	}

	fun openOnboarding(context: DustAndroidApp) {
		val intent = Intent(context, OnboardingActivity::class.java)
		openIntent(context, intent)
	}

	fun openHomeScreen(context: DustAndroidApp, args: Bundle?) {
		val intent = Intent(context, MessengerActivity::class.java)
		// Null args adds no extras; otherwise every key in args is copied onto the intent.
		if (args != null) {
			intent.putExtras(args)
		}

		openIntent(context, intent)
	}

	fun <T : Activity> openApplicationSettingsScreen(activity: T, requestCode: Int) {
		val intent = Intent()
		intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
		// Builds "package:<this app's package name>", so the settings page opened is this app's
		// own details page.
		val uri = Uri.fromParts("package", activity.packageName, null)
		intent.data = uri
		// The result comes back to this activity's onActivityResult under requestCode.
		activity.startActivityForResult(intent, requestCode)
	}

	fun openWebViewActivity(activity: Activity?, url: String) {
		// A null activity means nothing is started.
		activity?.let {
			val intent = Intent(it, WebViewActivity::class.java)
			// The URL travels as the "url" extra.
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

	// General open intent function - start intent and stay in app
	fun openIntent(context: DustAndroidApp, intent: Intent) {
		// With no current activity both calls do nothing; the current activity is looked up
		// separately for each call.
		context.getCurrentActivity()?.startActivity(intent)
		context.getCurrentActivity()?.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
	}
}
