/*
 * Four delete-mode states: enabled, disabled, cancel, and the animation step.
 */
package com.fenmetro.dust.ui.chat

sealed class DeleteState {

  object DeleteEnabled : DeleteState()
  object DeleteDisabled : DeleteState()
  object DeleteCancel : DeleteState()
  object DeleteAnimation : DeleteState()
}
