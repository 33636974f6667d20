/*
 * Mutable wrapper around an array of DownloadBundle entries. The array must be non-null in both
 * constructor and setter, and the getter returns the stored array itself, so callers can change
 * its elements.
 */
package com.fenmetro.dust.model;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadBundleResponse {
    private DownloadBundle[] preKeyBundleArray;

    public DownloadBundleResponse(DownloadBundle[] preKeyBundleArray) {
        Intrinsics.checkNotNullParameter(preKeyBundleArray, "preKeyBundleArray");
        this.preKeyBundleArray = preKeyBundleArray;
    }

    public final DownloadBundle[] getPreKeyBundleArray() {
        return this.preKeyBundleArray;
    }

    public final void setPreKeyBundleArray(DownloadBundle[] preKeyBundleArray) {
        Intrinsics.checkNotNullParameter(preKeyBundleArray, "<set-?>");
        this.preKeyBundleArray = preKeyBundleArray;
    }
}
