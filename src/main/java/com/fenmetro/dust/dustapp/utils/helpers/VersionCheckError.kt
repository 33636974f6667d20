/*
 * Exception carrying the reason a version string could not be parsed.
 */
package com.fenmetro.dust.dustapp.utils.helpers

internal class VersionCheckError(reason: String) : RuntimeException(reason)
