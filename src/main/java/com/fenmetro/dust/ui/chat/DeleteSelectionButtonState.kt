/*
 * Delete-selection button state: invisible, or else enabled or disabled.
 */
package com.fenmetro.dust.ui.chat

sealed class DeleteSelectionButtonState {

  object Invisible : DeleteSelectionButtonState()
  object Enabled : DeleteSelectionButtonState()
  object Disabled : DeleteSelectionButtonState()
}
