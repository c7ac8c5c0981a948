// Stand-in for the unserved library firebase-auth: only the members the app calls.
package com.google.firebase.auth;

/** The result of a Firebase sign-in. */
public interface AuthResult {
    FirebaseUser getUser();
}
