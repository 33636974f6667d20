/*
 * Menu navigation event object that selects the tab whose id is 3.
 */
package com.fenmetro.dust.data

object SettingsTabNavEvent : MenuNavigationEvent() {
    override val tabId = 3
}
