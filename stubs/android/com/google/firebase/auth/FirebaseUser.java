// Stand-in for the unserved library firebase-auth: only the members the app calls.
package com.google.firebase.auth;

/** A user signed in to Firebase. */
public abstract class FirebaseUser {
    public abstract String getUid();
}
