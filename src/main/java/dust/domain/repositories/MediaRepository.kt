/*
 * Private names for a profile media path, file name and local directory.
 */
package dust.domain.repositories

private const val FIREBASE_MEDIA_PROFILE_PATH = "mediaprofiles"
private const val FIREBASE_MEDIA_PROFILE_NAME = "profile.jpg"
private const val LOCAL_MEDIA_DIRECTORY = "ra_media"
