/*
 * Pairs an email with an os code; when no code is passed, os defaults to the ANDROID_OS constant.
 */
package dust.domain.data

data class UpdateWatchdogEmailBody(
    val email: String,
    val os: Int = ANDROID_OS
)
