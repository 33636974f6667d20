/*
 * Single wrapper state carrying a presence value as a plain string.
 */
package com.fenmetro.dust.dustapp.activities.conversations

sealed class Presence {
    data class State(val presence: String) : Presence()
}
