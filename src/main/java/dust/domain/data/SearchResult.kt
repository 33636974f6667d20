/*
 * Holds one page of user search hits with page and total counts. nbHits and nbPages are private,
 * so outside code sees them only through toString.
 */
package dust.domain.data

class SearchResult(
    val hits: List<SearchUser>,
    private val nbHits: Int,
    val page: Int,
    private val nbPages: Int
) {

    /**
     * This no-argument constructor yields an empty result with no hits, page 0 and zero counts.
     */
    constructor() : this(ArrayList(), 0, 0, 0)

    override fun toString(): String {
        return "SearchResult{" +
                "hits=" + hits +
                ", nbHits=" + nbHits +
                ", page=" + page +
                ", nbPages=" + nbPages +
                '}'
    }
}
