/*
 * Stand-in for Firebase Authentication's AuthCredential (see FirebaseAuth).
 */
package com.google.firebase.auth;

public abstract class AuthCredential {
    public abstract String getProvider();
}
