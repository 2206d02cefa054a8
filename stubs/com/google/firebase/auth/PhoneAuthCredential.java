// Stand-in for firebase-auth's PhoneAuthCredential (see PhoneAuthProvider.java): a verification id
// with the code the user typed.
package com.google.firebase.auth;

public class PhoneAuthCredential {

    final String verificationId, code;

    PhoneAuthCredential(String verificationId, String code) {
        this.verificationId = verificationId;
        this.code = code;
    }
}
