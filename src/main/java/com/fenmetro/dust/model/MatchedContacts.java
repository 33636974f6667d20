/*
 * One result set of matched contacts plus a cursor string. matched starts as an empty list and its
 * setter rejects null, so getMatched never returns null. cursor has no check and stays null until
 * set.
 */
package com.fenmetro.dust.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class MatchedContacts {
    private String cursor;
    private List<Contact> matched = CollectionsKt.emptyList();

    public final String getCursor() {
        return this.cursor;
    }

    public final List<Contact> getMatched() {
        return this.matched;
    }

    public final void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public final void setMatched(List<Contact> matched) {
        Intrinsics.checkNotNullParameter(matched, "<set-?>");
        this.matched = matched;
    }
}
