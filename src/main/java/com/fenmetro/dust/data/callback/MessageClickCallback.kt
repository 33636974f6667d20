/*
 * Listener contract for taps on a view, a message, its receipt or a user.
 */
package com.fenmetro.dust.data.callback

import com.fenmetro.dust.model.Message

interface MessageClickCallback {
    fun viewClick()
    fun messageClick(model: Message)
    fun messageReceiptClick(model: Message)
    fun userClick(userId: String)
}
