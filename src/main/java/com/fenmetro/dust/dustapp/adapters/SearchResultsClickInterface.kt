/*
 * Callbacks through which a search results list reports taps and selection changes, each receiving
 * the row's Pair.
 */
package com.fenmetro.dust.dustapp.adapters

interface SearchResultsClickInterface {
    fun onItemSelected(item: Pair<Int, Any?>?, checked: Boolean)
    fun onProfileImageClick(item: Pair<Int, Any?>?)
    fun onSearchResultClick(item: Pair<Int, Any?>?)
}
