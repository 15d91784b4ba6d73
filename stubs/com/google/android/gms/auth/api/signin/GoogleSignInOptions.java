// Stand-in for the legacy Google Sign-In options: what the sign-in screen is asked for.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInOptions {
    /**
     * Requests nothing here, unlike Google Sign-In, whose DEFAULT_SIGN_IN already requests the
     * user id and basic profile.
     */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    boolean requestEmail;
    boolean requestId;
    String serverClientId;

    public static final class Builder {
        private final GoogleSignInOptions options = new GoogleSignInOptions();

        public Builder(GoogleSignInOptions base) {
            options.requestEmail = base.requestEmail;
            options.requestId = base.requestId;
            options.serverClientId = base.serverClientId;
        }

        public Builder requestEmail() {
            options.requestEmail = true;
            return this;
        }

        public Builder requestId() {
            options.requestId = true;
            return this;
        }

        public Builder requestIdToken(String serverClientId) {
            options.serverClientId = serverClientId;
            return this;
        }

        public GoogleSignInOptions build() {
            return options;
        }
    }
}
