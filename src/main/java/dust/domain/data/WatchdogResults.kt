/*
 * Declares one top-level public read-only Int, ANDROID_OS, equal to 2.
 */
package dust.domain.data

val ANDROID_OS = 2
