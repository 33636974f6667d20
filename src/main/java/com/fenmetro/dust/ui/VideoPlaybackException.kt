/*
 * Runtime exception that carries a message about a video playback failure.
 */
package com.fenmetro.dust.ui

internal class VideoPlaybackException(s: String) : RuntimeException(s)
