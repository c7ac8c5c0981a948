// Stand-in for the unserved library firebase-auth: only the members the app calls.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Firebase sign-in. This stand-in has no Firebase backend: nobody is ever signed in, a sign-in with
 * a credential completes with a failure, and signing out clears nothing.
 */
public class FirebaseAuth {
    private static FirebaseAuth instance;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return null;
    }

    /**
     * In Firebase itself the credential signs the user in and the task completes with an
     * AuthResult.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return Tasks.forException(new UnsupportedOperationException(
                "Firebase sign-in (" + credential.getProvider() + ") is not available in this build"));
    }

    public void signOut() {
    }
}
