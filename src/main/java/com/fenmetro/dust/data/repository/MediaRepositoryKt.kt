/*
 * Module-internal string constants for media directory and profile image paths.
 */
package com.fenmetro.dust.data.repository

internal const val LOCAL_MEDIA_DIRECTORY = "ra_media"
internal const val FIREBASE_MEDIA_PROFILE_PATH = "mediaprofiles"
internal const val FIREBASE_MEDIA_PROFILE_NAME = "profile.jpg"
