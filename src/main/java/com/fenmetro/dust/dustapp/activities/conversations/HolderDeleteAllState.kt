/*
 * Two singleton states, Invisible and Visible, so `when` needs only two branches.
 */
package com.fenmetro.dust.dustapp.activities.conversations

sealed class HolderDeleteAllState {
    object Invisible : HolderDeleteAllState()
    object Visible : HolderDeleteAllState()
}
