/*
 * Holds a theme choice as a nested type plus a dark-mode flag, defaulting to DEFAULT with dark
 * mode on.
 */
package dust.domain.data

data class Theme(
    var type: Type = Type.DEFAULT,
    var darkMode: Boolean = true
) {
    /**
     * Nested, so it is referenced as Theme.Type and is distinct from the top-level Type enum in
     * this package.
     */
    enum class Type {
        DEFAULT,
        CLASSIC,
        BLUE,
        PURPLE,
        RED
    }
}
