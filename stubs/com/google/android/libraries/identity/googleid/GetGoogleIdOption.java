// Stand-in for Sign in with Google's Credential Manager option: the server client id it asks for.
package com.google.android.libraries.identity.googleid;

import androidx.credentials.CredentialOption;

public final class GetGoogleIdOption extends CredentialOption {
    boolean filterByAuthorizedAccounts = true;
    String serverClientId;

    public static final class Builder {
        private final GetGoogleIdOption option = new GetGoogleIdOption();

        public Builder setFilterByAuthorizedAccounts(boolean filterByAuthorizedAccounts) {
            option.filterByAuthorizedAccounts = filterByAuthorizedAccounts;
            return this;
        }

        public Builder setServerClientId(String serverClientId) {
            option.serverClientId = serverClientId;
            return this;
        }

        /**
         * No check here, while the real build throws when serverClientId is empty or unset.
         */
        public GetGoogleIdOption build() {
            return option;
        }
    }
}
