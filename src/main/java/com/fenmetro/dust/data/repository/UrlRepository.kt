/*
 * Fetches web pages with Jsoup and pulls a title, description and image URL from each, returning
 * them as UrlMetadata in one Single. The public method walks the list inside Single.create and
 * calls the private per-URL fetch in turn. A failing URL yields null and is dropped. Each success
 * is also stored in a map keyed by the URL actually fetched.
 */
package com.fenmetro.dust.data.repository

import com.fenmetro.dust.model.UrlMetadata
import com.fenmetro.dust.utils.Log
import io.reactivex.Single
import java.net.URLEncoder
import javax.inject.Inject
import javax.inject.Singleton
import org.jsoup.Jsoup

@Singleton
class UrlRepository @Inject constructor() {

    private val urlMetadataMap = mutableMapOf<String, UrlMetadata>()

    fun fetchUrlMetadata(urls: List<String>): Single<List<UrlMetadata>> {
        // The fetches run on the subscribing thread when subscribed, one blocking call after
        // another. The output can be shorter than the input, so positions need not match.
        return Single.create { emitter ->
            emitter.onSuccess(urls.mapNotNull { fetchUrlMetadata(it) })
        }
    }

    private fun fetchUrlMetadata(url: String): UrlMetadata? {
        Log.e("Fetching metadata for: $url")

        try {
            var newUrl = url

            // Prepend a scheme when the URL does not start with one
            val beginning = url.substring(0, 4)
            if (!beginning.contains("http")) {
                newUrl = "https://$url"
                val utf8String = URLEncoder.encode(newUrl, "UTF-8")
            }

            // With HTTP errors ignored, an error status page is parsed like any other page instead
            // of throwing.
            val doc = Jsoup.connect(newUrl).ignoreHttpErrors(true).get()
            var title: String? = doc.title()

            // attr returns an empty string when nothing matches, so title and description can end
            // up empty rather than null.
            if (title.isNullOrEmpty()) {
                title = doc.select("meta[property=og:title]").attr("content")
            }

            var description = doc.select("meta[name=description]").attr("content")

            if (description.isNullOrEmpty()) {
                description = doc.select("meta[name=Description]").attr("content")
            }

            if (description.isNullOrEmpty()) {
                description = doc.select("meta[property=og:description]").attr("content")
            }

            var imageUrl: String? = null
            val meta = doc.select("meta[property=og:image]")

            // Unlike title and description, an absent or empty og:image leaves imageUrl null.
            if (meta.size > 0) {
                val imageContent = meta.attr("content")
                if (imageContent.isNotEmpty()) {
                    imageUrl = imageContent
                }
            }
            val urlMetadata = UrlMetadata(newUrl, title, description, imageUrl)
            urlMetadataMap[newUrl] = urlMetadata
            return urlMetadata
        } catch (e: Exception) {
            Log.e(message = "Failed to fetch Html Metadata", exception = e)
            return null
        }
    }
}
