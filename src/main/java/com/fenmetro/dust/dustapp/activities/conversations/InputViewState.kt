/*
 * Two singleton states, Invisible and Visible, for the input view's visibility.
 */
package com.fenmetro.dust.dustapp.activities.conversations

sealed class InputViewState {
    object Invisible : InputViewState()
    object Visible : InputViewState()
}
