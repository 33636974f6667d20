/*
 * Menu navigation event object that selects the tab whose id is 1.
 */
package com.fenmetro.dust.data

object ChatListTabNavEvent : MenuNavigationEvent() {
    override val tabId = 1
}
