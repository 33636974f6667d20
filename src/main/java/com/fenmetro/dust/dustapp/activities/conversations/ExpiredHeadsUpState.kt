/*
 * Singleton Invisible and Visible states for the expired heads-up view.
 */
package com.fenmetro.dust.dustapp.activities.conversations

sealed class ExpiredHeadsUpState {
    object Invisible : ExpiredHeadsUpState()
    object Visible : ExpiredHeadsUpState()
}
