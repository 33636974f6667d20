/*
 * Immutable request body holding the new photo URL for an account; the URL must be non-null.
 */
package com.fenmetro.dust.model;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateAccountPhotoRequest {
    private final String photoURL;

    public UpdateAccountPhotoRequest(String photoURL) {
        Intrinsics.checkNotNullParameter(photoURL, "photoURL");
        this.photoURL = photoURL;
    }

    public final String getPhotoURL() {
        return this.photoURL;
    }
}
