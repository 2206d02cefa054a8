// Stand-in for firebase-auth's FirebaseAuth (see PhoneAuthProvider.java): signs in when the code
// matches the one sent; a number keeps the same uid every time.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        String[] sms;
        synchronized (PhoneAuthProvider.sent) {
            sms = PhoneAuthProvider.sent.get(credential.verificationId);
        }
        if (sms == null || !sms[1].equals(credential.code)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("The verification code is invalid."));
        }
        final FirebaseUser user = new FirebaseUser(
                UUID.nameUUIDFromBytes(sms[0].getBytes(StandardCharsets.UTF_8)).toString().replace("-", ""));
        return Tasks.forResult(() -> user);
    }
}
