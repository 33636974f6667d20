/*
 * Callback contract for clicks on a message, a user id, a message receipt, or the view itself.
 */
package com.fenmetro.dust.dustapp.activities.conversations

import dust.domain.data.Message

interface MessageClickInterface {
    fun messageClick(model: Message)
    fun userClick(userId: String)
    fun viewClick()
    fun messageReceiptClick(model: Message)
}
