/*
 * Defines three button states: gone, dragging and loaded.
 */
package com.fenmetro.dust.dustapp.fragments.main

enum class ButtonState {
    GONE, DRAGGING, LOADED
}
