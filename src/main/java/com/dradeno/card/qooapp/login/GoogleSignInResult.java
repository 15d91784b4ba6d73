/*
 * Holds one legacy Google sign-in outcome; toString prints every field for logs but writes the id
 * token only as <redacted> when present, or null when absent.
 */
package com.dradeno.card.qooapp.login;

/**
 * The outcome of a legacy Google sign-in, handed to a GoogleSignInCallback.
 */
public class GoogleSignInResult {
    protected boolean isSuccess;
    protected int failStatusCode;
    protected String idToken;
    protected String displayName;
    protected String photoUrl;

    @Override
    public String toString() {
        return "GoogleSignInResult{isSuccess=" + isSuccess + ", failStatusCode=" + failStatusCode
                + ", idToken=" + (idToken != null ? "<redacted>" : "null")
                + ", displayName=" + displayName + ", photoUrl=" + photoUrl + "}";
    }
}
