package app.alerts

/**
 * Callbacks of the search result rows. Each item is the row's (view type, value) pair, or null
 * for a row that no longer exists.
 */
interface SearchResultClickListener {
    fun onItemChecked(item: Pair<Int, Any?>?, checked: Boolean)

    fun onItemClicked(item: Pair<Int, Any?>?)

    fun onAvatarClicked(item: Pair<Int, Any?>?)
}
