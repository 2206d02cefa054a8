// Stand-in for Firebase phone sign-in (firebase-auth), a sign-in service that can't be had here:
// the code that would come by SMS is written to the log under the tag "SMS".
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {

    private static final PhoneAuthProvider instance = new PhoneAuthProvider();
    private static final SecureRandom random = new SecureRandom();
    // verification id -> {phone number, code sent}
    static final Map<String, String[]> sent = new HashMap<>();

    public static PhoneAuthProvider getInstance() {
        return instance;
    }

    /**
     * Ignores timeout, unit and activity and never checks the number, so it only ever calls
     * onCodeSent. Firebase can instead call onVerificationFailed for a bad number, or
     * onVerificationCompleted without a typed code.
     */
    public void verifyPhoneNumber(String number, long timeout, TimeUnit unit, Activity activity,
                                  final OnVerificationStateChangedCallbacks callbacks) {
        final String verificationId = UUID.randomUUID().toString();
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        synchronized (sent) {
            sent.put(verificationId, new String[]{number, code});
        }
        Log.i("SMS", number + ": " + code);
        new Handler(Looper.getMainLooper()).post(() -> callbacks.onCodeSent(verificationId, new ForceResendingToken()));
    }

    public static PhoneAuthCredential getCredential(String verificationId, String code) {
        return new PhoneAuthCredential(verificationId, code);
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
