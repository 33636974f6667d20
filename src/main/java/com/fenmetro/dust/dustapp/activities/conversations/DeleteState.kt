/*
 * Closed set of singleton delete-mode states, including cancel and animation, for exhaustive
 * `when` checks.
 */
package com.fenmetro.dust.dustapp.activities.conversations

sealed class DeleteState {
    object DeleteEnabled : DeleteState()
    object DeleteDisabled : DeleteState()
    object DeleteCancel : DeleteState()
    object DeleteAnimation : DeleteState()
}
