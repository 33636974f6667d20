package com.fenmetro.dust.dustapp.utils.helpers

import dust.domain.RemoteConfigPort

import java.util.regex.Matcher
import java.util.regex.Pattern

import com.fenmetro.dust.utils.Log

object VersionHelper {

	// SEMVER versionCode format

	fun isAppVersionSupported(remoteConfigPort: RemoteConfigPort): Boolean {
		val appVersion = parseVersion("6.4.2.2927")
				.split(".")

		val requiredVersion = parseVersion(remoteConfigPort.minimumSupportVersion).split(".")
		// An unparsed minimum is message text, not a version, so it is not compared.
		if (requiredVersion[0].startsWith("Failed to parse version code: ")) return true

		// Compare Major
		return when {
			// Compare Major
			appVersion[0].toInt() > requiredVersion[0].toInt()                                                    -> true
			// Compare Major, compare Minor
			appVersion[0] == requiredVersion[0] && appVersion[1].toInt() > requiredVersion[1].toInt()             -> true
			// Compare Major, compare Minor, compare Patch
			appVersion[0] == requiredVersion[0] && appVersion[1] == requiredVersion[1] && appVersion[2].toInt() >= requiredVersion[2].toInt() -> true
			else                                                                                                  -> false
		}
	}

	private fun parseVersion(versionCode: String): String {
		// find() keeps the first three numeric parts anywhere in the string, e.g. "v6.4.2-beta"
		// gives "6.4.2".
		val matcher: Matcher = Pattern.compile("([0-9]+\\.[0-9]+\\.[0-9]+).*").matcher(versionCode)
		return if (matcher.find()) {
			matcher.group(1)
		} else {
			val message = "Failed to parse version code: $versionCode"
			Log.logException(VersionCheckError(message))
			message
		}
	}
}
