/*
 * Immutable page of user search hits with hit and page counts.
 */
package com.fenmetro.dust.model;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SearchResult {
    private final List<SearchUser> hits;
    /**
     * Total hit count; like nbPages, it is read only by toString.
     */
    private final int nbHits;
    private final int nbPages;
    private final int page;

    public SearchResult() {
        // Empty result: a new mutable list and zero counts, so getHits is never null.
        this(new ArrayList(), 0, 0, 0);
    }

    @Override
    public String toString() {
        List<SearchUser> hits = this.hits;
        int nbHits = this.nbHits;
        int page = this.page;
        int nbPages = this.nbPages;
        return "SearchResult{hits=" + hits + ", nbHits=" + nbHits + ", page=" + page + ", nbPages=" + nbPages + "}";
    }

    /**
     * Parameters come as hits, nbHits, page, nbPages, which differs from the field declaration
     * order; only hits is null-checked.
     */
    public SearchResult(List<SearchUser> hits, int nbHits, int page, int nbPages) {
        Intrinsics.checkNotNullParameter(hits, "hits");
        this.hits = hits;
        this.nbHits = nbHits;
        this.page = page;
        this.nbPages = nbPages;
    }

    public final List<SearchUser> getHits() {
        return this.hits;
    }

    public final int getPage() {
        return this.page;
    }
}
