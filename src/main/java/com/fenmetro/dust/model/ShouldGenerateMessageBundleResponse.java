/*
 * Holds one mutable primitive boolean, shouldUpload, so the value can be read or reset but is
 * never null.
 */
package com.fenmetro.dust.model;

public final class ShouldGenerateMessageBundleResponse {
    private boolean shouldUpload;

    public ShouldGenerateMessageBundleResponse(boolean shouldUpload) {
        this.shouldUpload = shouldUpload;
    }

    public final boolean getShouldUpload() {
        return this.shouldUpload;
    }

    public final void setShouldUpload(boolean shouldUpload) {
        this.shouldUpload = shouldUpload;
    }
}
