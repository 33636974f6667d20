/*
 * Stand-in for Firebase Authentication's AuthResult (see FirebaseAuth): the user a sign-in signed
 * in.
 */
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
