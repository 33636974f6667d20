/*
 * Fetches web pages with jsoup and pulls out a title, description and preview image URL for each,
 * delivering them as a Single. fetchMetadataForUrls builds the Single. Each subscription runs
 * emitMetadataForUrls, which holds the results lock while it clears the shared list, fetches every
 * URL in turn through fetchMetadata and emits a copy of what was collected. Pages that fail are
 * logged and left out, so the emitted list can be shorter than the input.
 */
package app.chat;

import com.fenmetro.dust.model.UrlMetadata;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.text.StringsKt;
import app.analytics.Logger;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;
public final class HtmlMetadataFetcher {

    private final List results;

    private final Map metadataCache;

    private final void fetchMetadata(String inputUrl) {
        String finalUrl;
        String rawImageUrl;

        Logger.log("Fetching metadata for: " + inputUrl);

        try {
            finalUrl = !StringsKt.contains(inputUrl.substring(0, 4), "http", false)
                ? "https://" + inputUrl
                : inputUrl;

            if (!Intrinsics.areEqual(inputUrl, finalUrl)) {
                java.net.URLEncoder.encode(
                    finalUrl,
                    "UTF-8"
                );
            }

            // HTTP error statuses still yield a parsed document, so an error page's own tags are
            // used. Network failures throw to the catch.
            Document document = Jsoup.connect(finalUrl)
                .ignoreHttpErrors(true)
                .get();

            String title = document.title();
            // jsoup returns an empty string, not null, when no element matches. The length checks
            // are therefore what trigger each fallback here and for the description.
            if (title == null || title.length() == 0) {
                title = document.select("meta[property=og:title]")
                    .attr("content");
            }

            String description =
                document
                    .select("meta[name=description]")
                    .attr("content");

            if (description == null || description.length() == 0) {
                description = document
                    .select("meta[name=Description]")
                    .attr("content");
            }

            if (description == null || description.length() == 0) {
                description = document
                    .select("meta[property=og:description]")
                    .attr("content");
            }

            String imageUrl;
            Elements imageElements =
                document.select("meta[property=og:image]");

            if (imageElements.size() > 0) {
                rawImageUrl = imageElements.attr("content");
                Intrinsics.checkNotNull(rawImageUrl);
                // An og:image tag with empty content is stored as null, the same as having no tag
                // at all.
                imageUrl = rawImageUrl.length() > 0 ? rawImageUrl : null;
            } else {
                imageUrl = null;
            }

            UrlMetadata metadata = new UrlMetadata(
                finalUrl,
                title,
                description,
                imageUrl
            );

            metadataCache.put(finalUrl, metadata);
            // Results are appended in fetch order, so duplicate input URLs give duplicate entries.
            results.add(metadata);
        } catch (Exception e) {
            Logger.logError("Failed to fetch Html Metadata", e);
        }
    }

    private static final void emitMetadataForUrls(
        List urls,
        HtmlMetadataFetcher htmlMetadataFetcher,
        SingleEmitter emitter
    ) {
        Intrinsics.checkNotNullParameter(urls, "$urls");
        Intrinsics.checkNotNullParameter(htmlMetadataFetcher, "this$0");
        Intrinsics.checkNotNullParameter(emitter, "emitter");

        List emitted;
        synchronized (htmlMetadataFetcher.results) {
            htmlMetadataFetcher.results.clear();
            Iterator iterator = urls.iterator();
            while (iterator.hasNext()) {
                String urlValue = (String) iterator.next();
                htmlMetadataFetcher.fetchMetadata(urlValue);
            }
            emitted = new ArrayList(htmlMetadataFetcher.results);
        }
        // Emits a copy of the shared list taken while holding its lock.
        emitter.onSuccess(emitted);
    }

    public final Single fetchMetadataForUrls(List urls) {
        Intrinsics.checkNotNullParameter(urls, "urls");

        // Cleared when called and again on each subscription, which fills it under its lock.
        synchronized (results) {
            results.clear();
        }

        // Single.create defers the work, so nothing is fetched until something subscribes. The
        // fetches then block the subscribing thread.
        Single single = Single.create(emitter -> emitMetadataForUrls(urls, this, emitter));

        Intrinsics.checkNotNullExpressionValue(single, "create(...)");
        return single;
    }

    public HtmlMetadataFetcher() {
        this.metadataCache = new LinkedHashMap();
        this.results = new ArrayList();
    }
}
