/*
 * Conversation participant keyed by the id held in BaseDTO, with a required, changeable username
 * and an optional photo URL.
 */
package com.fenmetro.dust.model;

import kotlin.jvm.internal.Intrinsics;

public class Participant extends BaseDTO implements Displayable {
    /**
     * Not set by the constructor, so it stays null until setPhotoURL is called.
     */
    private String photoURL;
    private String username;

    public Participant(String id, String username) {
        super(id);
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(username, "username");
        this.username = username;
    }

    @Override
    public String getDisplayName() {
        // Routes through getName, which is not final, so a subclass that overrides getName also
        // changes the display name.
        return getName();
    }

    @Override
    public String toString() {
        return "Participant{id='" + getId() + "', username='" + this.username + "', photoURL" + this.photoURL + "'}";
    }

    public String getName() {
        return this.username;
    }

    public final String getPhotoURL() {
        return this.photoURL;
    }

    public final String getUsername() {
        return this.username;
    }

    public final void setPhotoURL(String photoURL) {
        this.photoURL = photoURL;
    }

    public final void setUsername(String username) {
        Intrinsics.checkNotNullParameter(username, "<set-?>");
        this.username = username;
    }
}
