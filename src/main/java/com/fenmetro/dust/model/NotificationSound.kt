/*
 * Stores which sound a notification plays, defaulting to DEFAULT when unspecified.
 */
package com.fenmetro.dust.model

data class NotificationSound(
    var type: Type = Type.DEFAULT
) {
    enum class Type {
        DEFAULT, SYSTEM, PIANO, ALERT, DING
    }
}
