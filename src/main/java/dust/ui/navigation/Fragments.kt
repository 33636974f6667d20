package dust.ui.navigation

/**
 * Ordinals double as pager positions and bottom menu item indexes.
 */
internal enum class Fragments {
    PEOPLE,
    CHAT_LIST,
    BLASTS,
    PROFILE // self profile, settings and more...
}
