/*
 * Sealed root of navigation events, so when-expressions over it can be exhaustive.
 */
package com.fenmetro.dust.data

sealed class NavigationEvent
