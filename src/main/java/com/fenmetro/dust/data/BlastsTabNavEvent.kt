/*
 * Menu navigation event object that selects the tab whose id is 2.
 */
package com.fenmetro.dust.data

object BlastsTabNavEvent : MenuNavigationEvent() {
    override val tabId = 2
}
