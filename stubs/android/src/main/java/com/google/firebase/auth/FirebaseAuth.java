/*
 * Stand-in for Firebase Authentication, which no registry serves. The "auth server" lives in this
 * process: users are kept in memory by phone number and by email, each with a random uid. Phone
 * sign-in sends a 6-digit code and email-link sign-in sends a link; neither leaves the machine:
 * both are printed and kept in an outbox the tests read (PhoneAuthProvider.getSentCode,
 * getSentSignInLink), as a person would read the SMS or the mail. ID tokens are unsigned JWTs
 * (header {"alg":"none","typ":"JWT"}) whose "sub" and "user_id" are the uid, which the backend
 * stand-in reads.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private final Map<String, FirebaseUser> usersByPhone = new HashMap<>();
    private final Map<String, FirebaseUser> usersByEmail = new HashMap<>();
    private final Map<String, String> emailLinks = new HashMap<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    /**
     * Signs in with a phone credential whose code matches the one sent for its verification id;
     * the phone number's user is created on first sign-in.
     */
    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String phone = PhoneAuthProvider.verify(credential);
        if (phone == null) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_VERIFICATION_CODE", "The verification code is invalid."));
        }
        FirebaseUser user = usersByPhone.get(phone);
        if (user == null) {
            user = new FirebaseUser(newUid(), "phone", phone, null);
            usersByPhone.put(phone, user);
        }
        return signedIn(user);
    }

    /**
     * Sends a sign-in link to email: the settings' URL with a one-time code.
     */
    public synchronized Task<Void> sendSignInLinkToEmail(String email, ActionCodeSettings settings) {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_EMAIL", "The email address is badly formatted."));
        }
        String link = settings.getUrl() + "?mode=signIn&oobCode=" + randomString(20);
        emailLinks.put(link, email);
        System.out.println("[auth stand-in] sign-in link for " + email + ": " + link);
        return Tasks.forResult(null);
    }

    public synchronized boolean isSignInWithEmailLink(String link) {
        return link != null && link.contains("mode=signIn") && link.contains("oobCode=");
    }

    /**
     * Signs in with a link sent to that email; each link works once.
     */
    public synchronized Task<AuthResult> signInWithEmailLink(String email, String link) {
        if (email == null || !email.equals(emailLinks.get(link))) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_ACTION_CODE", "The sign-in link is invalid or was used already."));
        }
        emailLinks.remove(link);
        FirebaseUser user = usersByEmail.get(email);
        if (user == null) {
            user = new FirebaseUser(newUid(), "password", null, email);
            usersByEmail.put(email, user);
        }
        return signedIn(user);
    }

    /** The link last sent to email, as its inbox would show it; null if none is pending. */
    public synchronized String getSentSignInLink(String email) {
        for (Map.Entry<String, String> entry : emailLinks.entrySet()) {
            if (entry.getValue().equals(email)) {
                return entry.getKey();
            }
        }
        return null;
    }

    synchronized void changePhone(FirebaseUser user, String oldPhone, String newPhone) {
        if (oldPhone != null) {
            usersByPhone.remove(oldPhone);
        }
        usersByPhone.put(newPhone, user);
    }

    private Task<AuthResult> signedIn(FirebaseUser user) {
        currentUser = user;
        return Tasks.forResult(() -> user);
    }

    static String randomString(int length) {
        StringBuilder out = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            out.append(ALPHABET.charAt(RANDOM.nextInt(ALPHABET.length())));
        }
        return out.toString();
    }

    static int randomInt(int bound) {
        return RANDOM.nextInt(bound);
    }

    private static String newUid() {
        return randomString(28);
    }
}
