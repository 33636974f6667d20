/*
 * Two singleton visibility states for a delete-all button, matched exhaustively by `when`.
 */
package com.fenmetro.dust.dustapp.activities.conversations

sealed class DeleteAllButtonState {
    object Invisible : DeleteAllButtonState()
    object Visible : DeleteAllButtonState()
}
