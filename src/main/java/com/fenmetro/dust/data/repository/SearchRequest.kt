/*
 * Holds a search term with optional filter ids; null means none were given.
 */
package com.fenmetro.dust.data.repository

data class SearchRequest(val searchTerm: String, val filterIds: List<String>? = null)
