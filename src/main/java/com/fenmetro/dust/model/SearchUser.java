/*
 * Immutable user search hit that is both Searchable and Displayable; id, username and photo URL
 * are all required.
 */
package com.fenmetro.dust.model;

import kotlin.jvm.internal.Intrinsics;

public final class SearchUser extends BaseDTO implements Searchable, Displayable {
    private final String photoURL;
    private final String username;

    /**
     * Unlike Participant, photoURL is mandatory here, so a hit without a photo cannot be built.
     */
    public SearchUser(String id, String username, String photoURL) {
        super(id);
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(photoURL, "photoURL");
        this.username = username;
        this.photoURL = photoURL;
    }

    @Override
    public String getDisplayName() {
        // Display name is the username, read through the Searchable accessor so both interfaces
        // report the same value.
        return getUsername_();
    }

    @Override
    public String toString() {
        return "SearchUser{username='" + this.username + "', id='" + getId() + "', photoURL='" + this.photoURL + "'}";
    }

    @Override
    public String getPhotoURL_() {
        return this.photoURL;
    }

    @Override
    public String getUsername_() {
        return this.username;
    }
}
