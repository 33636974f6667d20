/*
 * Sealed root of all navigation events, so handlers can match exhaustively.
 */
package dust.domain.navigation

sealed class NavigationEvent
