/*
 * Decides whether the built-in app version meets a minimum version read from remote config. Both
 * strings are reduced to their first major.minor.patch part and compared part by part as integers.
 * An unparseable minimum is logged and treated as supported, so the check never blocks on bad
 * config.
 */
package com.fenmetro.dust.utils

import com.fenmetro.dust.data.adapter.RemoteConfigPort
import java.util.regex.Pattern

object VersionHelper {

    fun isAppVersionSupported(remoteConfigPort: RemoteConfigPort): Boolean {
        val currentVersion = parseVersion("6.5.6").split(".")
        val supportedVersion = parseVersion(remoteConfigPort.minimumSupportVersion).split(".")
        // An unparsed minimum is message text, not a version, so it is not compared.
        if (supportedVersion[0].startsWith("Failed to parse version code: ")) return true

        // Worked example with current 6.5.6: minimum 5.9.9 passes on major, 6.4.9 on minor, 6.5.6
        // on patch, while 6.5.7 or 7.0.0 fail.
        return if (currentVersion[0].toInt() > supportedVersion[0].toInt()) {
            true
        } else if (
            currentVersion[0] == supportedVersion[0] &&
            currentVersion[1].toInt() > supportedVersion[1].toInt()
        ) {
            true
        } else {
            currentVersion[0] == supportedVersion[0] &&
                currentVersion[1] == supportedVersion[1] &&
                currentVersion[2].toInt() >= supportedVersion[2].toInt()
        }
    }

    private fun parseVersion(version: String): String {
        val pattern = Pattern.compile("([0-9]+\\.[0-9]+\\.[0-9]+).*")
        val matcher = pattern.matcher(version)
        // find() takes the first x.y.z anywhere in the text, so "v7.0.1-beta" gives "7.0.1"; on
        // failure the message text is returned and the caller spots it by its prefix.
        return if (matcher.find()) matcher.group(1) ?: "Failed to parse version code: $version" else {
            val error = VersionCheckError("Failed to parse version code: $version")
            Log.logException(error)
            "Failed to parse version code: $version"
        }
    }
}
