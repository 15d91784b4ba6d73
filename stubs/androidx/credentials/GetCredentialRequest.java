// Stand-in for Jetpack Credential Manager's credential request: the options it asks for.
package androidx.credentials;

import java.util.ArrayList;
import java.util.List;

public final class GetCredentialRequest {
    final List<CredentialOption> credentialOptions = new ArrayList<>();

    public static final class Builder {
        private final GetCredentialRequest request = new GetCredentialRequest();

        public Builder addCredentialOption(CredentialOption option) {
            request.credentialOptions.add(option);
            return this;
        }

        /**
         * An empty option list builds here, while Credential Manager throws instead.
         */
        public GetCredentialRequest build() {
            return request;
        }
    }
}
