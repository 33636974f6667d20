/*
 * Builds the watchdog section's bottom navigation inside HomeActivity. The three tab fragments are
 * added once to the same container and afterwards are only hidden or shown, so each keeps its
 * state between switches. setupWatchdogBottomNav picks the starting tab from the launch Bundle,
 * hides the other tabs, syncs the bar's selected item, hides the bar while the keyboard is up, and
 * installs the tap listener. The listener closure owns currentFragment, the one piece of shared
 * state, and stores showTabFragment's return value in it after each switch. The alerts tab opens
 * only when the repository reports a registration; otherwise an upgrade screen opens and the
 * selection falls back to home.
 */
package com.fenmetro.dust.dustcore.manager

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.activities.main.HomeActivity
import com.fenmetro.dust.dustapp.fragments.watchdog.WatchdogAlertsFragment
import com.fenmetro.dust.dustapp.fragments.watchdog.WatchdogHomeFragment
import com.fenmetro.dust.dustapp.fragments.watchdog.WatchdogProFragment
import com.fenmetro.dust.dustapp.fragments.watchdog.WatchdogSettingsFragment
import dust.domain.constants.AppConstants
import dust.domain.repositories.MixpanelRepository
import dust.domain.repositories.WatchdogRepository
import dust.domain.utils.uiThread
import javax.inject.Inject

class WatchdogBottomNavManager @Inject constructor(
    val activity: HomeActivity,
    val watchdogRepository: WatchdogRepository,
    val mixpanelRepository: MixpanelRepository
) {
    /**
     * A null Bundle or missing flags give the home tab. Settings is tested before alerts, so if
     * both flags are true, settings wins.
     */
    fun setupWatchdogBottomNav(args: Bundle? = null) {
        val homeFragment = WatchdogHomeFragment()
        val alertsFragment = WatchdogAlertsFragment()
        val settingsFragment = WatchdogSettingsFragment()
        // Must always name the visible tab, because showTabFragment hides whatever this holds.
        var currentFragment: Fragment = homeFragment

        val fragmentTransaction =
            activity.supportFragmentManager.beginTransaction().setCustomAnimations(
                R.anim.zoom_in,
                R.anim.fade_out,
                R.anim.fade_in,
                R.anim.zoom_out
            )
        // All three tabs go into one animated transaction, which is added to the back stack.
        fragmentTransaction.add(R.id.home_activity_content, alertsFragment)
        fragmentTransaction.add(R.id.home_activity_content, settingsFragment)
        fragmentTransaction.add(R.id.home_activity_content, homeFragment)
            .addToBackStack(null)
            .commitAllowingStateLoss()

        // A second, unanimated transaction hides the two tabs that were not chosen, leaving
        // exactly one visible.
        val visibilityChangeTransaction = activity.supportFragmentManager.beginTransaction()
        when {
            args?.getBoolean(AppConstants.INTENT_WATCHDOG_SETTINGS) == true -> {
                currentFragment = settingsFragment
                visibilityChangeTransaction.hide(homeFragment)
                visibilityChangeTransaction.hide(alertsFragment)
                // The item listener is attached only further down, so this assignment marks the
                // item without running a switch.
                activity.findViewById<BottomNavigationView>(R.id.watchdog_bottom_nav).selectedItemId =
                    R.id.watchdog_menu_settings
            }

            args?.getBoolean(AppConstants.INTENT_WATCHDOG_ALERTS) == true -> {
                currentFragment = alertsFragment
                visibilityChangeTransaction.hide(homeFragment)
                visibilityChangeTransaction.hide(settingsFragment)
                activity.findViewById<BottomNavigationView>(R.id.watchdog_bottom_nav).selectedItemId =
                    R.id.watchdog_menu_alerts
            }
            else -> {
                visibilityChangeTransaction.hide(settingsFragment)
                visibilityChangeTransaction.hide(alertsFragment)
                activity.findViewById<BottomNavigationView>(R.id.watchdog_bottom_nav).selectedItemId =
                    R.id.watchdog_menu_home
            }
        }
        visibilityChangeTransaction.commitAllowingStateLoss()


        // The bar is removed from layout while the keyboard shows and restored 50 ms after it
        // hides.
        activity.registerKeyboardListener(activity.findViewById<RelativeLayout>(R.id.home_activity_root)) { isShowing ->
            if (isShowing) {
                activity.findViewById<BottomNavigationView>(R.id.watchdog_bottom_nav).visibility = View.GONE
            } else {
                Handler().postDelayed({
                    activity.findViewById<BottomNavigationView>(R.id.watchdog_bottom_nav).visibility = View.VISIBLE
                }, 50)
            }
        }

        activity.findViewById<BottomNavigationView>(R.id.watchdog_bottom_nav).setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.watchdog_menu_home -> {
                    // A checked item means the current tab was tapped again; nothing switches, but
                    // the tap still returns true.
                    if (!item.isChecked) {
                        // The slide direction depends on the origin: leaving alerts slides home in
                        // from the right, and leaving settings slides it in from the left.
                        currentFragment = if (currentFragment == alertsFragment) {
                            showTabFragment(
                                currentFragment,
                                homeFragment,
                                R.anim.slide_in_from_right,
                                R.anim.slide_out_to_left
                            )
                            homeFragment
                        } else {
                            showTabFragment(
                                currentFragment,
                                homeFragment,
                                R.anim.slide_in_from_left,
                                R.anim.slide_out_to_right
                            )
                            homeFragment
                        }

                    }
                    true
                }
                R.id.watchdog_menu_settings -> {
                    if (!item.isChecked) {
                        currentFragment = showTabFragment(
                            currentFragment,
                            settingsFragment,
                            R.anim.slide_in_from_right,
                            R.anim.slide_out_to_left
                        )
                        // The event is tracked only when a registration value exists and its
                        // registered flag is non-null; that flag is passed along.
                        watchdogRepository.getWatchdogRegistration().value?.registered?.let {
                            mixpanelRepository.trackTappedWatchdogSettings(it)
                        }
                    }
                    true
                }
                R.id.watchdog_menu_alerts -> {
                    // Both a missing registration and registered == false take the upgrade branch.
                    if (watchdogRepository.getWatchdogRegistration().value?.registered == true) {
                        if (!item.isChecked) {
                            activity.let {
                                currentFragment = showTabFragment(
                                    currentFragment,
                                    alertsFragment,
                                    R.anim.slide_in_from_left,
                                    R.anim.slide_out_to_right
                                )
                            }
                            mixpanelRepository.trackTappedWatchdogAlerts()
                        }
                    } else {
                        // Alerts need a registration: offer the upgrade and fall back to the home tab
                        activity.openFragment(
                            WatchdogProFragment(), true, false
                        )
                        mixpanelRepository.trackWatchdogUpgradeScreen("Watchdog Home")
                        // The listener still returns true, so alerts would stay checked. Resetting
                        // to home re-enters the listener with an unchecked home item. If home was
                        // already current, showTabFragment(home, home) hides and then shows home,
                        // and it stays visible.
                        uiThread {
                            activity.findViewById<BottomNavigationView>(R.id.watchdog_bottom_nav).selectedItemId =
                                R.id.watchdog_menu_home
                        }
                    }
                    true
                }
                else -> false
            }
        }
    }

    /**
     * The first two animation values are the enter and exit animations; with none, the switch runs
     * without custom animations. The shown fragment is returned so the caller can store it as
     * current.
     */
    private fun showTabFragment(
        currentFragment: Fragment,
        fragmentToShow: Fragment,
        vararg animation: Int
    ): Fragment {
        activity.supportFragmentManager.beginTransaction().apply {
            if (animation.isNotEmpty()) setCustomAnimations(animation[0], animation[1])
        }.apply {
            // Hide runs before show, so if both arguments are the same fragment it ends up
            // visible.
            hide(currentFragment)
            show(fragmentToShow)
        }.commitAllowingStateLoss()
        return fragmentToShow
    }
}
