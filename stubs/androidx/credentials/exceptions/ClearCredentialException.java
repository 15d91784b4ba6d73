// Stand-in for Jetpack Credential Manager's failure to clear the sign-in state.
package androidx.credentials.exceptions;

public class ClearCredentialException extends Exception {
}
