// Stand-in for Jetpack Credential Manager's request to clear the sign-in state.
package androidx.credentials;

public final class ClearCredentialStateRequest {
}
