// Stand-in for the legacy Google Sign-In account.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

/**
 * Unlike the library's account, this stub has no getAccount, getGrantedScopes, or given and family
 * names.
 */
public class GoogleSignInAccount {
    private final String email;
    private final String id;
    private final String idToken;
    private final String displayName;
    private final String photoUrl;

    GoogleSignInAccount(String email, String id, String idToken, String displayName, String photoUrl) {
        this.email = email;
        this.id = id;
        this.idToken = idToken;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }
}
