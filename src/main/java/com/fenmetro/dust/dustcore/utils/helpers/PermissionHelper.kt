/*
 * Requests Android runtime permissions. When the system says a rationale is due, it first shows
 * AlertHelper's permission dialog. Each request uses a code picked from its first permission, so
 * results for several permissions arrive under that one code.
 */
package com.fenmetro.dust.dustcore.utils.helpers

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.utils.helpers.ActivityNavigationHelper

import dust.domain.constants.AppConstants

import java.util.Locale

object PermissionHelper {

    /**
     * True only when the permission is granted to this context at the time of the call.
     */
    fun hasPermission(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED


    /**
     * When a rationale is due, Ok in the dialog opens the app settings screen with
     * PERMISSION_REQUEST_CONTACTS instead of asking again. Otherwise the system prompt is shown
     * directly.
     */
    fun requestContactsPermission(activity: Activity) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.READ_CONTACTS
            )
        ) {
            val rationaleString = activity.getString(R.string.rationale_find_friends)
            AlertHelper.showPermissionDialog(activity, rationaleString
            ) { _, _ ->
                ActivityNavigationHelper.openApplicationSettingsScreen(
                    activity,
                    AppConstants.PERMISSION_REQUEST_CONTACTS
                )
            }
        } else {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.READ_CONTACTS),
                getRequestCode(Manifest.permission.READ_CONTACTS)
            )
        }
    }


    fun requestPermission(
        activity: Activity,
        rationaleString: String,
        vararg permissions: String,
    ) {
        // permissions must not be empty, because permissions[0] is read for both the rationale
        // check and the request code. Only that first permission decides whether the dialog
        // appears. Closing the dialog without Ok makes no request.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
            AlertHelper.showPermissionDialog(
                activity,
                rationaleString.lowercase(Locale.getDefault()),
            ) { _, _ ->
                ActivityCompat.requestPermissions(
                    activity,
                    permissions,
                    getRequestCode(permissions[0])
                )
            }
        } else {
            ActivityCompat.requestPermissions(
                activity,
                permissions,
                getRequestCode(permissions[0])
            )
        }
    }

    /**
     * Same flow, but the request goes through the fragment, so the result is delivered to the
     * fragment. The activity only hosts the dialog.
     */
    fun requestPermission(
        activity: Activity,
        fragment: Fragment,
        rationaleString: String,
        vararg permissions: String
    ) {
        if (fragment.shouldShowRequestPermissionRationale(permissions[0])) {
            AlertHelper.showPermissionDialog(
                activity,
                rationaleString.lowercase(Locale.getDefault()),
            ) { _, _ ->
                fragment.requestPermissions(
                    permissions,
                    getRequestCode(permissions[0])
                )
            }
        } else {
            fragment.requestPermissions(
                permissions,
                getRequestCode(permissions[0])
            )
        }
    }


    /**
     * Maps a permission to its request code, for example CAMERA to PERMISSION_REQUEST_CAMERA. Any
     * permission not listed gets -1.
     */
    private fun getRequestCode(permission: String): Int = when (permission) {
        Manifest.permission.ACCESS_FINE_LOCATION -> AppConstants.PERMISSION_REQUEST_ACCESS_FINE_LOCATION
        Manifest.permission.READ_EXTERNAL_STORAGE -> AppConstants.PERMISSION_REQUEST_READ_EXTERNAL_STORAGE
        Manifest.permission.SEND_SMS -> AppConstants.PERMISSION_REQUEST_SEND_SMS
        Manifest.permission.CAMERA -> AppConstants.PERMISSION_REQUEST_CAMERA
        Manifest.permission.WRITE_EXTERNAL_STORAGE -> AppConstants.PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE
        Manifest.permission.RECORD_AUDIO -> AppConstants.PERMISSION_REQUEST_RECORD_AUDIO
        Manifest.permission.READ_CONTACTS -> AppConstants.PERMISSION_REQUEST_READ_CONTACTS
        else -> -1
    }
}
