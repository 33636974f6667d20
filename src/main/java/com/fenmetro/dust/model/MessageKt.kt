@file:JvmName("MessageKt")

package com.fenmetro.dust.model

/**
 * Appends status unless every entry is already read by status's own account. An empty list is
 * left unchanged.
 */
fun List<MessageStatus>.addStatus(status: MessageStatus) {
    if (any { it.state != Message.State.read || it.accountId != status.accountId }) {
        (this as MutableList<MessageStatus>).add(status)
    }
}
