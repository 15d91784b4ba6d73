/*
 * Runs Google sign-in through the AndroidX Credential Manager and passes the resulting identity to
 * TWMainActivity. init must be called first, because it stores the activity and context in static
 * fields that googleLogin reads. googleLogin builds a request holding one Google ID option,
 * creates and stores the CredentialManager, and starts an asynchronous fetch whose callbacks go to
 * handleSignIn or handleFailure. handleSignIn sorts the credential by type and forwards password
 * or Google ID token results to OnGoogleResultEx, showing a toast for other kinds. GoogleLoginOut
 * clears credential state through the same stored manager, so it does nothing until googleLogin
 * has run at least once.
 */
package com.dradeno.card.qooapp.login;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.CancellationSignal;
import android.util.Log;

import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.Credential;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CustomCredential;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.PasswordCredential;
import androidx.credentials.PublicKeyCredential;
import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.GetCredentialException;

import com.google.android.libraries.identity.googleid.GetGoogleIdOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.dradeno.card.qooapp.TWMainActivity;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GoogleCredentialManagerSign {
    private static Activity mActivity;
    private static Context mContext;
    private static boolean oneTapStatus = false;
    private static CredentialManager credentialManager;
    /**
     * Chooses which TWMainActivity client ID googleLogin sends as the server client ID; with its
     * default of true, WebClientId is used.
     */
    private static boolean useWebClientID = true;
    // One worker serves every login and logout callback, so repeated calls leave no idle threads.
    private static final Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Must run before googleLogin: the manager is created from mContext, and the credential
     * request is started from mActivity.
     */
    public static void init(Activity activity,Context context){
        mActivity =activity;
        mContext = context;
    }

    //获取授权信息（可获取免密、password、google）的信息
    public void googleLogin(){
        String ClientId = useWebClientID ? TWMainActivity.WebClientId : TWMainActivity.AndroidClientId;

        // A new manager is made on every login and replaces the stored one, which GoogleLoginOut
        // then reuses.
        credentialManager = CredentialManager.create(mContext);
        // With the filter off, the picker offers every Google account on the device, not only
        // accounts that have already authorized this app.
        GetGoogleIdOption googleIdOption = new GetGoogleIdOption.Builder()
                .setFilterByAuthorizedAccounts(false)
                .setServerClientId(ClientId)
                .build();
        GetCredentialRequest request = new GetCredentialRequest.Builder()
                .addCredentialOption(googleIdOption)
                .build();

        // The listener runs only if this signal is cancelled, and then shows a cancellation toast.
        CancellationSignal cancellationSignal = new CancellationSignal();
        cancellationSignal.setOnCancelListener(()->{
            if(oneTapStatus){
                oneTapStatus = false;
            }
            TWMainActivity.showToastAnywhere("google登录 取消");
        });

        // Both callbacks run on the shared single-thread executor, not the UI thread, so handleSignIn
        // and handleFailure run in the background.
        credentialManager.getCredentialAsync(mActivity,request,cancellationSignal, executor,new CredentialManagerCallback<GetCredentialResponse, GetCredentialException>(){
            @Override
            public void onResult(GetCredentialResponse getCredentialResponse) {
                handleSignIn(getCredentialResponse);
            }

            @Override
            public void onError(GetCredentialException e) {
                handleFailure(e);
            }
        });
    }

    //回调函数授权回调
    public static void handleSignIn(GetCredentialResponse result) {
        // Checks run in order: passkey, then password, then custom. Only a custom credential of
        // the Google ID token type reaches OnGoogleResultEx with token data.
        Credential credential = result.getCredential();

        // Publickey credential support
        if (credential instanceof PublicKeyCredential) {//密钥方式
            TWMainActivity.showToastAnywhere("不支持的google验证方式");
        }

        // Password credential
        else if (credential instanceof PasswordCredential) {//密码登录方式
            PasswordCredential passwordCredential = (PasswordCredential) credential;
            String username = passwordCredential.getId();
            String password = passwordCredential.getPassword();
            TWMainActivity._instance.OnGoogleResultEx(username,username,password,username);
        }

        // GoogleIdToken credential
        else if (credential instanceof CustomCredential) {//自定义登录方式
            // Any custom type other than the Google ID token credential falls through to the
            // unsupported branch.
            if (GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL.equals(credential.getType())) {
                // Parses the custom credential's data bundle into typed fields: ID, display name,
                // ID token and picture URI.
                GoogleIdTokenCredential googleIdTokenCredential = GoogleIdTokenCredential.createFrom(((CustomCredential) credential).getData());
                String tokenID = googleIdTokenCredential.getIdToken();
                // accounts without a profile picture have no URI
                Uri pictureUri = googleIdTokenCredential.getProfilePictureUri();
                // A missing picture is sent as an empty string rather than null.
                TWMainActivity._instance.OnGoogleResultEx(googleIdTokenCredential.getId(),googleIdTokenCredential.getDisplayName(),tokenID,pictureUri != null ? pictureUri.toString() : "");
            } else {
                // Catch any unrecognized custom credential type here.
                Log.e("GoogleLog", "Unexpected type of credential");
                TWMainActivity.showToastAnywhere("不支持的google验证方式");
            }
        } else {
            // Catch any unrecognized credential type here.
            Log.e("GoogleLog", "Unexpected type of credential");
            TWMainActivity.showToastAnywhere("不支持的google验证方式");
        }
    }

    //授权（获取）异常回调
    private void handleFailure(GetCredentialException e) {
        // Handle failure
        Logger.getLogger(Thread.currentThread().getStackTrace()[1].getClassName()).log(Level.SEVERE, "Error getting (or preparing) credential: " + e);
        // The line above logs the exception under the name of the class in stack frame 1, which is
        // this handler's own class. The user sees only a generic failure toast.
        TWMainActivity.showToastAnywhere("google登录失败");
    }

    //注销授权信息
    public void GoogleLoginOut(){
        ClearCredentialStateRequest request = new ClearCredentialStateRequest();
        CancellationSignal cancellationSignal = new CancellationSignal();
        cancellationSignal.setOnCancelListener(()->{
            if(oneTapStatus){
                oneTapStatus = false;
            }
            Log.e("GoogleLog","Preparing credentials with Google was cancelled.");
        });
        // If googleLogin never ran, the manager is still null, and logout returns without clearing
        // anything.
        if(credentialManager != null){
            // Clearing runs on the shared executor, and both outcomes are only logged, so callers
            // get no signal of success.
            credentialManager.clearCredentialStateAsync(request,cancellationSignal,executor,new CredentialManagerCallback<Void, ClearCredentialException>() {
                @Override
                public void onResult(Void unusedResult) {//注销授权信息成功回调
                    Log.e("GoogleLog","google注销登录成功");
                }

                @Override
                public void onError(ClearCredentialException e) {//注销授权信息失败错误信息
                    Log.e("GoogleLog","注销出错"+e);
                }
            });
        }
    }
}
