// Stand-in for Sign in with Google's ID token credential: a custom credential whose data carries
// the account's id, ID token, display name and picture.
package com.google.android.libraries.identity.googleid;

import android.net.Uri;
import android.os.Bundle;

import androidx.credentials.CustomCredential;

public final class GoogleIdTokenCredential extends CustomCredential {
    public static final String TYPE_GOOGLE_ID_TOKEN_CREDENTIAL =
            "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL";

    private GoogleIdTokenCredential(Bundle data) {
        super(TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, data);
    }

    /**
     * Any bundle is accepted here, even one without an ID token, unlike the library's createFrom,
     * which throws GoogleIdTokenParsingException when the data cannot be parsed.
     */
    public static GoogleIdTokenCredential createFrom(Bundle data) {
        return new GoogleIdTokenCredential(data);
    }

    public String getId() {
        return getData().getString("id");
    }

    public String getIdToken() {
        return getData().getString("idToken");
    }

    public String getDisplayName() {
        return getData().getString("displayName");
    }

    public Uri getProfilePictureUri() {
        return getData().getParcelable("profilePictureUri");
    }

    public static final class Builder {
        private final Bundle data = new Bundle();

        public Builder setId(String id) {
            data.putString("id", id);
            return this;
        }

        public Builder setIdToken(String idToken) {
            data.putString("idToken", idToken);
            return this;
        }

        public Builder setDisplayName(String displayName) {
            data.putString("displayName", displayName);
            return this;
        }

        public Builder setProfilePictureUri(Uri profilePictureUri) {
            data.putParcelable("profilePictureUri", profilePictureUri);
            return this;
        }

        public GoogleIdTokenCredential build() {
            return new GoogleIdTokenCredential(data);
        }
    }
}
