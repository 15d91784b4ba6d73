// Stand-in for Jetpack Credential Manager's base option of a credential request.
package androidx.credentials;

public abstract class CredentialOption {
}
