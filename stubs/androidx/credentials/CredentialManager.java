// Stand-in for Jetpack Credential Manager with the device's credential store played in-process.
// The device holds no credential until a test's own call to saveCredential puts one there; a
// request then answers with it, or with a GetCredentialException when there is none.
package androidx.credentials;

import android.content.Context;
import android.os.CancellationSignal;
import android.util.Log;

import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.GetCredentialException;

import java.util.concurrent.Executor;

public final class CredentialManager {
    private static final String TAG = "CredentialManager";
    private static volatile Credential savedCredential;

    /** Test-only: the credential the device holds (null for none). */
    public static void saveCredential(Credential credential) {
        savedCredential = credential;
    }

    public static CredentialManager create(Context context) {
        return new CredentialManager();
    }

    /**
     * The cancellationSignal is never checked in this stub, so a request cannot be cancelled,
     * unlike Credential Manager, where cancelling the signal stops the request.
     */
    public void getCredentialAsync(Context context, GetCredentialRequest request,
            CancellationSignal cancellationSignal, Executor executor,
            CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
        Credential credential = savedCredential;
        Log.i(TAG, "getCredential for " + request.credentialOptions.size() + " option(s): "
                + (credential == null ? "none saved" : credential.getType()));
        executor.execute(() -> {
            if (credential == null) {
                callback.onError(new GetCredentialException(GetCredentialException.TYPE_NO_CREDENTIAL,
                        "No credentials available"));
            } else {
                callback.onResult(new GetCredentialResponse(credential));
            }
        });
    }

    public void clearCredentialStateAsync(ClearCredentialStateRequest request,
            CancellationSignal cancellationSignal, Executor executor,
            CredentialManagerCallback<Void, ClearCredentialException> callback) {
        Log.i(TAG, "clearCredentialState");
        executor.execute(() -> callback.onResult(null));
    }
}
