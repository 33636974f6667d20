/*
 * Two-value state: the delete-all button is either shown or hidden.
 */
package com.fenmetro.dust.ui.chat

sealed class DeleteAllButtonState {

  object Visible : DeleteAllButtonState()
  object Invisible : DeleteAllButtonState()
}
