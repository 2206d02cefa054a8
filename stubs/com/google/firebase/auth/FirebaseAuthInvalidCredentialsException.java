// Stand-in for firebase-auth's FirebaseAuthInvalidCredentialsException (see PhoneAuthProvider.java):
// a wrong code.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthInvalidCredentialsException extends FirebaseException {

    public FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
