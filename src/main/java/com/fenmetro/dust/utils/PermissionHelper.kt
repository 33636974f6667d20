/*
 * Wraps Android runtime permission checks and requests for contacts, image storage, notifications,
 * camera and microphone. Every check goes through hasPermission, which compares ContextCompat's
 * result with PERMISSION_GRANTED. A request either goes straight to the system or, when
 * shouldShowRequestPermissionRationale is true, first shows an AlertHelper dialog whose positive
 * action carries on. Request codes come from getRequestCode or from fixed literals, so whatever
 * handles the results sees these numbers. The object keeps no state between calls.
 */
package com.fenmetro.dust.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.fenmetro.cyberdust.R
import java.util.Locale

object PermissionHelper {
    fun hasPermission(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    fun requestContactsPermission(activity: Activity) {
        // When a rationale is due because the user refused before, the dialog leads to the app
        // settings screen instead of asking again; otherwise the system prompt is shown with code
        // 100.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CONTACTS)) {
            AlertHelper.showPermissionDialog(activity, activity.getString(R.string.rationale_find_friends), { _, _ -> ActivityNavigationHelper.openApplicationSettingsScreen(activity, 130) })
        } else {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.READ_CONTACTS), getRequestCode(Manifest.permission.READ_CONTACTS))
        }
    }

    fun requestImageStoragePermission(activity: Activity) {
        // From API 33 (TIRAMISU), image reads need READ_MEDIA_IMAGES, requested with code 110;
        // older versions ask for READ_EXTERNAL_STORAGE with code 109, the same code getRequestCode
        // gives it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(activity, arrayOf(android.Manifest.permission.READ_MEDIA_IMAGES), 110)
        } else {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 109)
        }
    }

    fun hasImageStoragePermission(activity: Activity): Boolean {
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            hasPermission(activity, android.Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    fun checkNotificationsPermission(activity: Activity) {
        // Below API 33 notifications need no runtime grant, so nothing is requested; on 33 and up
        // the prompt appears only while the permission is missing.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU && !hasPermission(activity, android.Manifest.permission.POST_NOTIFICATIONS)) {
            ActivityCompat.requestPermissions(activity, arrayOf(android.Manifest.permission.POST_NOTIFICATIONS),
                333
            )
        }
    }

    /**
     * True only when both audio and camera are granted, the same pair that requestCameraPermission
     * asks for.
     */
    fun hasCameraPermission(activity: Activity): Boolean {
        return hasPermission(activity, Manifest.permission.RECORD_AUDIO)
                && hasPermission(activity, Manifest.permission.CAMERA)
    }

    fun requestCameraPermission(activity: Activity, fragment: Fragment) {
        requestPermission(activity, fragment, activity.getString(R.string.rationale_camera), Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }

    /**
     * The first permission that needs a rationale, else the first given, picks the request code.
     * For CAMERA then RECORD_AUDIO with no rationale, the code is 103. Every permission is still
     * requested together.
     */
    private fun requestPermission(activity: Activity, rationaleString: String, vararg permissions: String) {
        var permissionName = ""
        for (aPermission in permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, aPermission)) {
                permissionName = aPermission
                break
            }
        }
        if (permissionName.isNotEmpty()) {
            AlertHelper.showPermissionDialog(activity, rationaleString.lowercase(Locale.getDefault()), { _, _ ->
                ActivityCompat.requestPermissions(activity, permissions, getRequestCode(permissionName))
            })
        } else {
            // No permission needs a rationale here, so the first one picks the request code.
            ActivityCompat.requestPermissions(activity, permissions, getRequestCode(permissions[0]))
        }
    }

    /**
     * Same flow as the private overload, but the request is made through the fragment, so the
     * result is delivered to it; the rationale check still uses the activity.
     */
    fun requestPermission(activity: Activity, fragment: Fragment, rationaleString: String, vararg permissions: String) {
        var permissionName = ""
        for (aPermission in permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, aPermission)) {
                permissionName = aPermission
                break
            }
        }
        // With a rationale due, nothing is requested unless the user accepts the dialog; the text
        // is lowercased in the default locale first.
        if (permissionName.isNotEmpty()) {
            AlertHelper.showPermissionDialog(activity, rationaleString.lowercase(Locale.getDefault()), { _, _ ->
                fragment.requestPermissions(permissions, getRequestCode(permissionName))
            })
        } else {
            // At least one permission must be passed, since permissions[0] is read; an empty
            // vararg throws here.
            fragment.requestPermissions(permissions, getRequestCode(permissions[0]))
        }
    }

    /**
     * Any permission not listed, such as READ_MEDIA_IMAGES or POST_NOTIFICATIONS, maps to 0.
     */
    private fun getRequestCode(permission: String): Int {
        return when (permission) {
            Manifest.permission.READ_CONTACTS -> 100
            Manifest.permission.CAMERA -> 103
            Manifest.permission.RECORD_AUDIO -> 104
            Manifest.permission.ACCESS_FINE_LOCATION -> 105
            Manifest.permission.READ_EXTERNAL_STORAGE -> 109
            Manifest.permission.SEND_SMS -> 129
            else -> 0
        }
    }
}
