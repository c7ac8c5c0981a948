// Stand-in for the unserved library firebase-auth: only the members the app calls.
package com.google.firebase.auth;

/** Makes Firebase credentials from a Facebook access token. */
public class FacebookAuthProvider {
    public static final String PROVIDER_ID = "facebook.com";

    private FacebookAuthProvider() {
    }

    public static AuthCredential getCredential(final String accessToken) {
        return new AuthCredential() {
            @Override
            public String getProvider() {
                return PROVIDER_ID;
            }

            @Override
            public String toString() {
                return "FacebookAuthCredential(" + (accessToken == null ? "" : "token") + ")";
            }
        };
    }
}
