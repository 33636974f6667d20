/*
 * Sealed base for navigation events that switch menu tabs, each carrying a tab id.
 */
package com.fenmetro.dust.data

sealed class MenuNavigationEvent : NavigationEvent() {
    abstract val tabId: Int
}
