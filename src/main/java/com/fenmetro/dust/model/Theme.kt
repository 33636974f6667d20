/*
 * Mutable theme choice that defaults to Type.DEFAULT with dark mode on.
 */
package com.fenmetro.dust.model

data class Theme (
        var type: Type = Type.DEFAULT,
        var darkMode: Boolean = true
) {
    enum class Type {
        DEFAULT,
        CLASSIC,
        BLUE,
        PURPLE,
        RED
    }
}
