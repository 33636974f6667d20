/*
 * Sealed pair of singleton states controlling whether the warning view shows.
 */
package com.fenmetro.dust.dustapp.activities.conversations

sealed class HolderDeleteWarningState {
    object Invisible : HolderDeleteWarningState()
    object Visible : HolderDeleteWarningState()
}
