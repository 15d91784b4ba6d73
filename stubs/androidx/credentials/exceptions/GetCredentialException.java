// Stand-in for Jetpack Credential Manager's failure of a credential request.
package androidx.credentials.exceptions;

public class GetCredentialException extends Exception {
    public static final String TYPE_NO_CREDENTIAL = "android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL";
    /**
     * Unlike the library's class, this stub has no getType accessor.
     */
    private final String type;

    public GetCredentialException(String type, String errorMessage) {
        super(errorMessage);
        this.type = type;
    }

    @Override
    public String toString() {
        return "GetCredentialException " + type + ": " + getMessage();
    }
}
