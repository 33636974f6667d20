/*
 * Visibility toggle as two singleton objects, letting `when` stay exhaustive without else.
 */
package com.fenmetro.dust.dustapp.activities.conversations

sealed class HolderDeleteUnreadState {
    object Invisible : HolderDeleteUnreadState()
    object Visible : HolderDeleteUnreadState()
}
