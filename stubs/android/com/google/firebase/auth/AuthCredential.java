// Stand-in for the unserved library firebase-auth: only the members the app calls.
package com.google.firebase.auth;

/** A credential of a sign-in provider, handed to FirebaseAuth.signInWithCredential. */
public abstract class AuthCredential {
    /** The provider's id, e.g. "facebook.com". */
    public abstract String getProvider();
}
