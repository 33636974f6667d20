/*
 * Dagger factory for HtmlMetadataFetcher. The provider itself is a lazily created singleton, but
 * get and newFetcher build a new fetcher on every call.
 */
package app.chat;

import dagger.internal.Factory;

public final class HtmlMetadataFetcherProvider implements Factory {

    // Holds the shared instance until it is first requested.
    private abstract static class InstanceHolder {

        private static final HtmlMetadataFetcherProvider INSTANCE = new HtmlMetadataFetcherProvider();

        static HtmlMetadataFetcherProvider instance() {
            return INSTANCE;
        }
    }

    public static HtmlMetadataFetcher newFetcher() {
        return new HtmlMetadataFetcher();
    }

    /**
     * Returns the same provider instance on every call.
     */
    public static HtmlMetadataFetcherProvider getInstance() {
        return HtmlMetadataFetcherProvider.InstanceHolder.instance();
    }

    @Override
    public HtmlMetadataFetcher get() {
        return newFetcher();
    }
}
