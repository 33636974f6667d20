/*
 * Immutable request with a bio and a website; neither is null-checked, so either may be null.
 */
package com.fenmetro.dust.model;

public final class UpdateAccountRequest {
    private final String bio;
    private final String website;

    public UpdateAccountRequest(String bio, String website) {
        this.bio = bio;
        this.website = website;
    }

    public final String getBio() {
        return this.bio;
    }

    public final String getWebsite() {
        return this.website;
    }
}
