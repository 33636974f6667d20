/*
 * Three button states: hidden, or shown and either enabled or disabled, all singletons.
 */
package com.fenmetro.dust.dustapp.activities.conversations

sealed class DeleteSelectionButtonState {
    object Invisible : DeleteSelectionButtonState()
    object Enabled : DeleteSelectionButtonState()
    object Disabled : DeleteSelectionButtonState()
}
