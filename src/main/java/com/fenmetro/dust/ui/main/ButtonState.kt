/*
 * The three states a button can be in: gone, dragging or loaded.
 */
package com.fenmetro.dust.ui.main

enum class ButtonState {
    GONE,
    DRAGGING,
    LOADED
}
