// Stand-in for the legacy Google Sign-In entry point. The sign-in screen's result Intent carries
// the account as the extras "email", "id", "idToken", "displayName" and "photoUrl"; without an
// "id" it carries no account and the sign-in fails.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    private static final int SIGN_IN_FAILED = 12500;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("id") == null) {
            Log.i("GoogleSignIn", "no account in the sign-in result");
            return new Task<>(null, new ApiException(SIGN_IN_FAILED, "no account in the sign-in result"));
        }
        return new Task<>(new GoogleSignInAccount(data.getStringExtra("email"), data.getStringExtra("id"),
                data.getStringExtra("idToken"), data.getStringExtra("displayName"),
                data.getStringExtra("photoUrl")), null);
    }
}
