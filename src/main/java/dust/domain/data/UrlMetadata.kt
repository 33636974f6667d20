package dust.domain.data

/**
 * UrlMetadata defines a url with meta data.
 */
data class UrlMetadata(
    val link: String,
    val title: String? = null,
    val description: String? = null,
    val image: String? = null
)
