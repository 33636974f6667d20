/*
 * Stand-in for Firebase Authentication's PhoneAuthProvider (see FirebaseAuth). verifyPhoneNumber
 * "sends" a random 6-digit code: it is printed and kept as the phone's last SMS (getSentCode), and
 * onCodeSent follows on the main thread. A number not in +<digits> form fails as invalid.
 */
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PhoneAuthProvider {
    private static final Map<String, String[]> pending = new HashMap<>();
    private static final Map<String, String> sentCodes = new HashMap<>();

    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        String phone = options.phoneNumber == null ? "" : options.phoneNumber.replaceAll("[\\s()-]", "");
        Handler main = new Handler(Looper.getMainLooper());
        if (!phone.matches("\\+\\d{7,15}")) {
            main.post(() -> options.callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_PHONE_NUMBER", "The format of the phone number provided is incorrect.")));
            return;
        }
        String code = String.format(Locale.ROOT, "%06d", FirebaseAuth.randomInt(1000000));
        String verificationId = FirebaseAuth.randomString(24);
        synchronized (PhoneAuthProvider.class) {
            pending.put(verificationId, new String[]{phone, code});
            sentCodes.put(phone, code);
        }
        System.out.println("[auth stand-in] SMS to " + phone + ": your code is " + code);
        main.post(() -> options.callbacks.onCodeSent(verificationId, new ForceResendingToken()));
    }

    public static PhoneAuthCredential getCredential(String verificationId, String code) {
        return new PhoneAuthCredential(verificationId, code);
    }

    /** The code last sent to phoneNumber, as the phone's messages would show it. */
    public static synchronized String getSentCode(String phoneNumber) {
        return sentCodes.get(phoneNumber);
    }

    /** The phone number a credential proves, or null when its code is wrong. */
    static synchronized String verify(AuthCredential credential) {
        if (!(credential instanceof PhoneAuthCredential)) {
            return null;
        }
        PhoneAuthCredential phoneCredential = (PhoneAuthCredential) credential;
        String[] entry = pending.get(phoneCredential.verificationId);
        if (entry == null || !entry[1].equals(phoneCredential.smsCode)) {
            return null;
        }
        pending.remove(phoneCredential.verificationId);
        return entry[0];
    }

    public static class ForceResendingToken {
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }
}
