/*
 * Menu navigation event object that selects the tab whose id is 0.
 */
package com.fenmetro.dust.data

object PeopleTabNavEvent : MenuNavigationEvent() {
    override val tabId = 0
}
