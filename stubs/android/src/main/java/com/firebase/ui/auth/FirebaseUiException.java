/*
 * Stand-in for FirebaseUI Auth's FirebaseUiException (see IdpResponse): a failed sign-in and its
 * FirebaseUI error code (1 is "no network").
 */
package com.firebase.ui.auth;

public class FirebaseUiException extends Exception {
    private final int errorCode;

    public FirebaseUiException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
