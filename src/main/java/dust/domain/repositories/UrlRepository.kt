/*
 * Builds title, description and image metadata for a list of URLs. Each page is fetched with Jsoup
 * and read from its HTML title and meta tags. The public method runs the fetches one after another
 * inside a Single, on whatever thread subscribes, since no scheduler is set here. The private
 * overload handles one URL, adding its result to the shared list and to a map keyed by the final
 * URL. Any exception is logged, and that URL adds nothing.
 */
package dust.domain.repositories

import dust.domain.data.UrlMetadata

import io.reactivex.Single

import java.net.URLEncoder

import javax.inject.Inject
import javax.inject.Singleton

import org.jsoup.Jsoup

import trikita.log.Log

@Singleton
class UrlRepository @Inject constructor() {

  private val urlMetadataMap: MutableMap<String, UrlMetadata> = mutableMapOf()
  private val urlMetadataList: MutableList<UrlMetadata> = mutableListOf()

  fun fetchUrlMetadata(urls: List<String>): Single<List<UrlMetadata>> {
    // The list is shared across calls. It is cleared and filled under its lock on each
    // subscription, and a copy is emitted after every URL has been tried in turn.
    return Single.create { emitter -> run {
      val urlMetadata = synchronized(urlMetadataList) {
        urlMetadataList.clear()
        urls.forEach { fetchUrlMetadata(it) }
        urlMetadataList.toList()
      }
      emitter.onSuccess(urlMetadata)
    } }
  }

  private fun fetchUrlMetadata(inputUrl: String) {
    Log.e("Fetching metadata for: $inputUrl")
    try {
      var url = inputUrl
      // Inputs shorter than four characters make substring throw; the catch below logs it and that
      // URL yields no entry.
      val httpOrHttps = url.substring(0,4)
      if (!httpOrHttps.contains("http")) {
        url = "https://$url"
        URLEncoder.encode(url, "UTF-8")
      }
      // With HTTP errors ignored, Jsoup returns the body of an error status page instead of
      // throwing, so that page's title and tags are used.
      val doc = Jsoup.connect(url).ignoreHttpErrors(true).get()
      var pageTitle = doc.title()
      if (pageTitle.isNullOrEmpty()) {
        pageTitle = doc.select("meta[property=og:title]").attr("content")
      }
      // Three description sources are tried in order; Jsoup's attr gives an empty string when
      // nothing matches, so the next one is tried.
      var pageDescription = doc.select("meta[name=description]").attr("content")
      if (pageDescription.isNullOrEmpty()) {
        pageDescription = doc.select("meta[name=Description]").attr("content")
      }
      if (pageDescription.isNullOrEmpty()) {
        pageDescription = doc.select("meta[property=og:description]").attr("content")
      }
      var pageImage: String? = null
      val img = doc.select("meta[property=og:image]")
      // The image stays null unless an og:image tag exists with non-empty content, whereas title
      // and description can end up as empty strings.
      if (img.size > 0) {
        val imgUrl = img.attr("content")
        if (imgUrl.isNotEmpty()) { pageImage = imgUrl }
      }
      // The stored URL is the one after any https prefix was added, not the raw input.
      val urlMetadata = UrlMetadata(url, pageTitle, pageDescription, pageImage)
      urlMetadataMap[url] = urlMetadata
      urlMetadataList.add(urlMetadata)
    } catch (e: Exception) {
      Log.e("Failed to fetch Html Metadata", e)
    }
  }
}
