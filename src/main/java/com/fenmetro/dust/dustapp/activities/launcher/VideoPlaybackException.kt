/*
 * Runtime exception used to log intro video playback errors and failures.
 */
package com.fenmetro.dust.dustapp.activities.launcher

class VideoPlaybackException(message:String): RuntimeException(message)
