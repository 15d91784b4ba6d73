// Stand-in for Jetpack Credential Manager's password credential.
package androidx.credentials;

import android.os.Bundle;

public final class PasswordCredential extends Credential {
    private final String id;
    private final String password;

    public PasswordCredential(String id, String password) {
        // Unlike PasswordCredential, data here leaves out the id and password.
        super("android.credentials.TYPE_PASSWORD_CREDENTIAL", new Bundle());
        this.id = id;
        this.password = password;
    }

    public String getId() {
        return id;
    }

    public String getPassword() {
        return password;
    }
}
