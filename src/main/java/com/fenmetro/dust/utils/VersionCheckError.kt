/*
 * Unchecked error raised when a version string has no major.minor.patch part.
 */
package com.fenmetro.dust.utils

class VersionCheckError(s: String) : RuntimeException(s)
