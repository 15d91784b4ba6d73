/*
 * Declares one callback method that receives a GoogleSignInResult.
 */
package com.dradeno.card.qooapp.login;

public interface GoogleSignInCallback {
    void onSignInResult(GoogleSignInResult result);
}
