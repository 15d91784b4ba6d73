// Stand-in for Jetpack Credential Manager's passkey credential.
package androidx.credentials;

import android.os.Bundle;

public final class PublicKeyCredential extends Credential {
    /**
     * Ignores the JSON, which PublicKeyCredential keeps.
     */
    public PublicKeyCredential(String authenticationResponseJson) {
        super("androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL", new Bundle());
    }
}
