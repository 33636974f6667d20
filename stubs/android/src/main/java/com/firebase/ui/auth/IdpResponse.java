/*
 * Stand-in for FirebaseUI Auth's IdpResponse, which no registry serves: the outcome a FirebaseUI
 * sign-in screen returns in its result intent. The program starts no FirebaseUI screen, so a
 * result carries one only when its sender put it there.
 */
package com.firebase.ui.auth;

import android.content.Intent;

import java.io.Serializable;

public class IdpResponse implements Serializable {
    public static final String EXTRA = "extra_idp_response";

    private final FirebaseUiException error;

    public IdpResponse(FirebaseUiException error) {
        this.error = error;
    }

    public static IdpResponse fromResultIntent(Intent data) {
        return data == null ? null : (IdpResponse) data.getSerializableExtra(EXTRA);
    }

    public FirebaseUiException getError() {
        return error;
    }
}
