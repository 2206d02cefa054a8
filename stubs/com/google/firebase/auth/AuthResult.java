// Stand-in for firebase-auth's AuthResult (see PhoneAuthProvider.java).
package com.google.firebase.auth;

public interface AuthResult {

    FirebaseUser getUser();
}
