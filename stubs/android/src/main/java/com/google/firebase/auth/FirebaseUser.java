/*
 * Stand-in for Firebase Authentication's FirebaseUser (see FirebaseAuth). getIdToken gives the
 * unsigned JWT the backend stand-in reads: "sub" and "user_id" are the uid, with "phone_number" or
 * "email" when known.
 */
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class FirebaseUser {
    private final String uid;
    private final String providerId;
    private String phoneNumber;
    private final String email;

    FirebaseUser(String uid, String providerId, String phoneNumber, String email) {
        this.uid = uid;
        this.providerId = providerId;
        this.phoneNumber = phoneNumber;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    /**
     * This stub returns "phone" or "password". Firebase's FirebaseUser reports "firebase" as its
     * own provider id.
     */
    public String getProviderId() {
        return providerId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    /**
     * forceRefresh is ignored, and a new token with a fresh "iat" is built on every call. The real
     * user reuses a cached token unless a refresh is forced.
     */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        try {
            JSONObject payload = new JSONObject().put("sub", uid).put("user_id", uid)
                    .put("iat", System.currentTimeMillis() / 1000);
            if (phoneNumber != null) {
                payload.put("phone_number", phoneNumber);
            }
            if (email != null) {
                payload.put("email", email);
            }
            String token = encode("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + encode(payload.toString()) + ".";
            return Tasks.forResult(new GetTokenResult(token));
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
    }

    /**
     * Moves this user to the phone number of a verified credential.
     */
    public Task<Void> updatePhoneNumber(PhoneAuthCredential credential) {
        String phone = PhoneAuthProvider.verify(credential);
        if (phone == null) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_VERIFICATION_CODE", "The verification code is invalid."));
        }
        FirebaseAuth.getInstance().changePhone(this, phoneNumber, phone);
        phoneNumber = phone;
        return Tasks.forResult(null);
    }

    private static String encode(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
