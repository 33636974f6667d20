/*
 * Immutable request body with required text and optional URL metadata that defaults to null.
 */
package dust.domain.data

data class BlastRequest(

    val text: String,
    val urls: List<UrlMetadata>? = null

)
