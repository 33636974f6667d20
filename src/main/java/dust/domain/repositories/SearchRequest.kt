/*
 * Search term with optional filter ids, which default to null rather than an empty list.
 */
package dust.domain.repositories

data class SearchRequest(val searchTerm: String, val filterIds: List<String>? = null)
