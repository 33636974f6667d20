/*
 * Read-only access to the username and photo URL a search hit exposes.
 */
package com.fenmetro.dust.model;

public interface Searchable {
    String getPhotoURL_();

    String getUsername_();
}
