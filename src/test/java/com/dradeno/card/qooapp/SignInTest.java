/*
 * Checks the login paths of TWMainActivity against the test's CredentialManager, whose saved
 * credential is what the next request returns, and the legacy sign-in screen with its result
 * intent. Results are read from the JSON logged for GameManager.onLoginResult. A failed login must
 * show a toast and log no result.
 */
package com.dradeno.card.qooapp;

import static com.dradeno.card.qooapp.Host.awaitLogged;
import static com.dradeno.card.qooapp.Host.launch;
import static com.dradeno.card.qooapp.Host.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.credentials.CredentialManager;
import androidx.credentials.CustomCredential;
import androidx.credentials.PasswordCredential;
import androidx.credentials.PublicKeyCredential;

import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private TWMainActivity activity;

    @Before
    public void startTheGame() throws Exception {
        // Clears any credential left by an earlier test, so each test starts with none saved.
        CredentialManager.saveCredential(null);
        activity = launch().get();
    }

    private static JSONObject loginResult() throws Exception {
        // Parses from the first brace, skipping the tag and method name logged before the JSON.
        String line = awaitLogged("GameManager.onLoginResult ");
        return new JSONObject(line.substring(line.indexOf('{')));
    }

    @Test
    public void googleIdTokenLoginReachesGameManagerAndAdjust() throws Exception {
        CredentialManager.saveCredential(new GoogleIdTokenCredential.Builder().setId("ann@example.com")
                .setIdToken("token-1").setDisplayName("Ann")
                .setProfilePictureUri(Uri.parse("https://example.com/ann.png")).build());
        TWMainActivity.doLogin();

        JSONObject result = loginResult();
        // A Google id-token credential fills both username and channelID with its id, and userid
        // comes back as "0".
        assertEquals("ann@example.com", result.getString("username"));
        assertEquals("ann@example.com", result.getString("channelID"));
        assertEquals("token-1", result.getString("Token"));
        assertEquals("Ann", result.getString("displayName"));
        assertEquals("https://example.com/ann.png", result.getString("photoUrl"));
        assertEquals("0", result.getString("userid"));
        // The same id goes to Adjust as userID.
        assertTrue(awaitLogged("trackEvent a7f7y5").contains("{userID=ann@example.com}"));
    }

    @Test
    public void passwordLoginIsBuiltFromItsId() throws Exception {
        CredentialManager.saveCredential(new PasswordCredential("bob", "secret"));
        TWMainActivity.doLogin();

        JSONObject result = loginResult();
        // A password credential's id becomes username and curUserID, and its password becomes the
        // Token.
        assertEquals("bob", result.getString("username"));
        assertEquals("secret", result.getString("Token"));
        assertEquals("bob", activity.curUserID);
    }

    private static void assertLoginToast(String toast) throws Exception {
        ShadowToast.reset();
        TWMainActivity.doLogin();
        // Waits for the request to be made, then up to five seconds for a toast, since the
        // credential result arrives asynchronously.
        awaitLogged("getCredential");
        for (int i = 0; i < 500 && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(10);
            Host.idle();
        }
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertNull(logged("GameManager.onLoginResult"));
    }

    @Test
    public void missingOrUnsupportedCredentialsOnlyToast() throws Exception {
        // With nothing saved the first toast text is expected; a public-key credential and an
        // unknown custom type both get the second text.
        assertLoginToast("google登录失败");
        CredentialManager.saveCredential(new PublicKeyCredential("{}"));
        assertLoginToast("不支持的google验证方式");
        CredentialManager.saveCredential(new CustomCredential("other.TYPE", new Bundle()));
        assertLoginToast("不支持的google验证方式");
    }

    @Test
    public void logoutClearsTheCredentialStateAndReportsResultZero() throws Exception {
        CredentialManager.saveCredential(new PasswordCredential("bob", "secret"));
        TWMainActivity.doLogin();
        loginResult();

        TWMainActivity.doLogout();
        // The logout result is already logged before any waiting; the success message arrives
        // later.
        assertNotNull(logged("GameManager.onLogoutResult {\"action\":\"onLogoutResult\",\"result\":0}"));
        awaitLogged("google注销登录成功");
    }

    @Test
    public void legacySignInScreenResultReachesGameManager() throws Exception {
        TWMainActivity.StartGoogleLoginDirect();
        // peek reads the started intent without removing it, and the get on the next line then
        // removes it to check the request code.
        Intent screen = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(8888, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertEquals(TWMainActivity.WebClientId, screen.getStringExtra("serverClientId"));

        // Neither a canceled result nor an OK result with empty extras yields a login result; the
        // failure line with its status is expected in the log.
        shadowOf(activity).receiveResult(screen, Activity.RESULT_CANCELED, null);
        shadowOf(activity).receiveResult(screen, Activity.RESULT_OK, new Intent());
        assertNotNull(logged("Legacy signin failed : 12500"));
        assertNull(logged("GameManager.onLoginResult"));

        shadowOf(activity).receiveResult(screen, Activity.RESULT_OK, new Intent()
                .putExtra("email", "ann@example.com").putExtra("id", "1077").putExtra("idToken", "token-1")
                .putExtra("displayName", "Ann").putExtra("photoUrl", "https://example.com/ann.png"));
        JSONObject result = loginResult();
        assertEquals("ann@example.com", result.getString("username"));
        // On this path channelID is the id extra, not the email as with the Credential Manager.
        assertEquals("1077", result.getString("channelID"));
        assertEquals("token-1", result.getString("Token"));
        assertEquals("https://example.com/ann.png", result.getString("photoUrl"));
        // The GoogleSignInResult is logged with its token redacted.
        assertNotNull(logged("idToken=<redacted>"));
    }
}
