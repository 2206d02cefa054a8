// Stand-in for Firebase Realtime Database's DatabaseError (see FirebaseDatabase.java): the app only
// names it in onCancelled, which the in-memory tree never calls.
package com.google.firebase.database;

public class DatabaseError {
}
