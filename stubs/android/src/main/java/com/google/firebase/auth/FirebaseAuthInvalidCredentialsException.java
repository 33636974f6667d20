/*
 * Stand-in for Firebase Authentication's FirebaseAuthInvalidCredentialsException (see
 * FirebaseAuth): a wrong code, link, phone number or email address.
 */
package com.google.firebase.auth;

public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {
    public FirebaseAuthInvalidCredentialsException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
