/*
 * Callbacks a search results list raises for selection, profile taps and row taps.
 */
package com.fenmetro.dust.ui.adapter

import kotlin.Pair

interface SearchResultsClickInterface {
	fun onItemSelected(item: Pair<Int, Any>?, checked: Boolean)
	fun onProfileImageClick(item: Pair<Int, Any>?)
	fun onSearchResultClick(item: Pair<Int, Any>?)
}
