/*
 * Hosts the Unity player inside an Android activity and gives the Unity side a set of static entry
 * points that all reach the live activity through the singleton _instance, which onCreate sets.
 * Results go back to Unity as JSON strings sent with UnityPlayer.UnitySendMessage to a
 * "GameManager" object, covering login, logout and pay results as well as ad IDs and finished
 * files. Payment needs StartBilling to open the billing connection once; doPay then parses the
 * order JSON into payParams and launches the billing flow, and the billing callback maps its
 * response code to a pay result that goes to Unity and, on success, to Adjust. Google sign-in has
 * two paths: the credential-manager client behind doLogin, and a legacy GoogleSignIn intent
 * started by StartGoogleLoginDirect whose result comes back through onActivityResult with request
 * code 8888. Worker threads held in lstExtraThread receive tasks made of source, target and
 * output-directory strings.
 */
package com.dradeno.card.qooapp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.OnAdidReadListener;
import com.adjust.sdk.OnGoogleAdIdReadListener;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dradeno.card.qooapp.billing.BillingServiceClient;
import com.dradeno.card.qooapp.billing.BillingServiceClientListener;
import com.dradeno.card.qooapp.login.GoogleCredentialManagerSign;
import com.dradeno.card.qooapp.login.GoogleSignInCallback;
import com.dradeno.card.qooapp.login.GoogleSignInResult;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;
import com.unity3d.utils.LogUtil;
import com.unity3d.utils.OCPayParams;
import com.unity3d.utils.OcCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class TWMainActivity extends Activity implements
        IUnityPlayerLifecycleEvents, BillingServiceClientListener {
    /**
     * Assigned in onCreate and overwritten by each new instance; every static entry point
     * dereferences it, so none of them may run before onCreate.
     */
    public static TWMainActivity _instance;
    public static String AndroidClientId = "YOUR_ANDROID_CLIENT_ID.apps.googleusercontent.com";
    /**
     * Passed to requestIdToken in StartGoogleLoginDirect, so the legacy sign-in returns an ID
     * token issued for this client ID.
     */
    public static String WebClientId = "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com";
    /**
     * Set true by both sign-in result handlers.
     */
    private boolean isLogin = false;
    public String strUsername = "";
    public String strToken = "";
    /**
     * Never changed in this file, so the legacy login result always carries 0 in its "userid"
     * field.
     */
    public int userID = 0;
    /**
     * Set by SetUserID and OnGoogleResultEx, and attached as the "userID" callback parameter of
     * the Adjust purchase event.
     */
    public String curUserID = "";
    /**
     * Set only by SetRoleID and passed as the role argument of launchBillingFlow, so Unity must
     * call SetRoleID before doPay or the flow gets an empty role.
     */
    public String curRoleID = "";
    public String curProductID = "";
    public String strChannelID = "";
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Filled by StartCopyWorker, scanned by AddExtraTask to pick a worker, and joined in
     * onDestroy; it is a plain ArrayList with no locking.
     */
    List<ExtraThread> lstExtraThread = new ArrayList<ExtraThread>();

    /**
     * Replaced on each ExcutePay call; onPayResult reads productId and price from it, so the
     * Adjust purchase event describes the most recent pay request.
     */
    public OCPayParams payParams = new OCPayParams();
    /**
     * Set true when ExcutePay starts and false when the billing client reports a response.
     */
    public boolean isPaying = false;
    public String device_id = "";
    public String gaid = "";
    /**
     * order_id of the latest pay request; echoed in every onPayResult message to Unity and in the
     * Adjust purchase event.
     */
    public String curOrderID = "";
    public List<QueryProductDetailsParams.Product> lProducct = new ArrayList<QueryProductDetailsParams.Product>();
    /**
     * Guards StartBilling so the billing connection is opened at most once per activity instance.
     */
    boolean isPayInited = false;

    private BillingServiceClient mBillingManager;
    private GoogleCredentialManagerSign mGoogleSignInClient;

    private GoogleSignInClient mDirectGoogleSignInClient;
    protected UnityPlayer mUnityPlayer;

    @Override
    public void onBillingResponse(int response, BillingResult billingResult) {
        _instance.isPaying = false;
        // Only used for the log line below; the result code sent to Unity comes from response
        // alone.
        String message = ((response == BillingResponseCode.OK) ? "Purchase Successful" : "Purchase Failed")
                + " " + billingResult.toString();

        // The billing callback may arrive off the main thread, so the Unity notification is posted
        // to the UI thread.
        runOnUiThread(() -> {
            LogUtil.i("onBillingResponse:" + message);

            // OK maps to PAY_SUCCESS, USER_CANCELED to PAY_CANCEL, and every other code, for
            // example ITEM_ALREADY_OWNED, to PAY_FAILED.
            if (response == BillingResponseCode.OK) {
                _instance.onPayResult(OcCode.PAY_SUCCESS);
            } else if (response == BillingResponseCode.USER_CANCELED) {
                _instance.onPayResult(OcCode.PAY_CANCEL);
            } else {
                _instance.onPayResult(OcCode.PAY_FAILED);
            }
        });
    }

    @Override
    public void onProductDetailsFetched(Map<String, ProductDetails> productDetails) {
        runOnUiThread(() -> {
            // Only logs the fetched details; a product whose getOneTimePurchaseOfferDetails is
            // null makes requireNonNull throw and stops the loop.
            for (ProductDetails detail : productDetails.values()) {
                String message = "ID:" + detail.getProductId() + " Name:" + detail.getName() +
                        " Descript:" + detail.getDescription() + " Price:" +
                        Objects.requireNonNull(detail.getOneTimePurchaseOfferDetails()).getFormattedPrice();
                LogUtil.i("onProductDetailsFetched:" + message);
            }
        });
    }

    @Override
    public void onUnityPlayerUnloaded() {
        // When Unity unloads, the task is moved to the background instead of the activity being
        // finished.
        moveTaskToBack(true);
    }

    @Override
    public void onUnityPlayerQuitted() {
        // Quitting Unity kills the whole process, so no further lifecycle callbacks run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    // Setup your java code for creating a Unity Player.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup activity layout
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Set first so that callbacks created later in this method, and any static entry point,
        // find the instance.
        _instance = this;
        // The "unity" extra passes through updateUnityCommandLineArguments and is written back
        // into the launch intent before the UnityPlayer is constructed, so an override's change is
        // in place when the player starts.
        String cmdLine = getIntent().getStringExtra("unity");
        cmdLine = updateUnityCommandLineArguments(cmdLine);
        getIntent().putExtra("unity", cmdLine);
        // The activity is both the context and the lifecycle listener, which routes Unity unload
        // and quit to onUnityPlayerUnloaded and onUnityPlayerQuitted.
        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        mGoogleSignInClient = new GoogleCredentialManagerSign();

        Log.i("unity_with_android_plus", "老子就是自定义的Application");
		GoogleCredentialManagerSign.init(this, this.getBaseContext());
        // Only creates the billing client with this activity as listener; the connection is not
        // opened until StartBilling calls initBiling.
        mBillingManager = new BillingServiceClient(_instance, this);
        // Adjust reports the ID asynchronously; it is cached in device_id and sent to Unity, and
        // StartBilling resends the cached value, which is still empty if this callback has not
        // fired.
        Adjust.getAdid(new OnAdidReadListener() {
            @Override
            public void onAdidRead(String device_id) {
                LogUtil.i("onAdidRead:" + device_id);
                _instance.device_id = device_id;
                UnityPlayer.UnitySendMessage("GameManager", "onAdjustID", device_id);
            }
        });

        // Same pattern as the Adjust ID: the Google advertising ID is cached in gaid and sent to
        // Unity when it arrives.
        Adjust.getGoogleAdId(this, new OnGoogleAdIdReadListener() {
            @Override
            public void onGoogleAdIdRead(String gaid) {
                LogUtil.i("onGoogleAdIdRead:" + gaid);
                _instance.gaid = gaid;
                UnityPlayer.UnitySendMessage("GameManager", "onGoogleAdId", gaid);
            }
        });
        // Capture the screen view
        recordScreenView();
    }

    /**
     * Hook for subclasses to change the Unity command line; this version returns it unchanged.
     */
    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

    /**
     * Expects JSON such as {"produce_id":"p1","price":4.99}; the price is logged as given, not
     * divided by 100 as in ExcutePay, with currency fixed to USD, and the same bundle is logged as
     * both first_purchase and purchase. A missing key throws JSONException, which is caught, and
     * then no event is logged.
     */
    public static void FirebasePurchase(String gameinfo)
    {
        try {
            Log.i("doPay start", gameinfo);
		    JSONObject info = new JSONObject(gameinfo);
		    Log.i("MainActivity", "FirebasePurchase start");
            String string_id = info.getString("produce_id");
            double price = info.getDouble("price");
            Bundle pBundle = new Bundle();
            pBundle.putString("currency", "USD");
            pBundle.putDouble("value", price);
            pBundle.putString("item_id", string_id);
            _instance.mFirebaseAnalytics.logEvent("first_purchase",pBundle);
            _instance.mFirebaseAnalytics.logEvent("purchase",pBundle);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }

    /**
     * Expects "username" and "login_type" keys and logs the same bundle as both a login and a
     * register event on every call; a missing key skips both events.
     */
    public static void FirebaseRegisterEvent(String gameinfo)
    {
        try {
            Log.i("doPay start", gameinfo);
            JSONObject info = new JSONObject(gameinfo);
            Log.i("MainActivity", "doPay start");
            String user_name = info.getString("username");
            String login_type = info.getString("login_type");

            Bundle pBundle = new Bundle();
            pBundle.putString("user_name", user_name);
            pBundle.putString("login_type", login_type);
            _instance.mFirebaseAnalytics.logEvent("login",pBundle);
            _instance.mFirebaseAnalytics.logEvent("register",pBundle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only from StartBilling, which guarantees a single call per instance.
     */
    public void initBiling()
    {
        mBillingManager.startBillingConnection();
    }

    /**
     * Sends the same onPayResult JSON shape as onPayResult but with the caller's order ID, and
     * tracks no Adjust event.
     */
    public void onPaySuccess(String orderID)
    {
        try {

            JSONObject res = new JSONObject();
            res.put("action" , "onPayResult");
            res.put("result" , OcCode.PAY_SUCCESS);
            res.put("order_id" ,orderID );
            UnityPlayer.UnitySendMessage("GameManager", "onPayResult", res.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same message as onPaySuccess but with a caller-chosen result code.
     */
    public void onPayFaieled(String orderID, int result)
    {
        try {

            JSONObject res = new JSONObject();
            res.put("action" , "onPayResult");
            res.put("result" , result);
            res.put("order_id" ,orderID );
            UnityPlayer.UnitySendMessage("GameManager", "onPayResult", res.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs one screen_view event with a fixed screen name and class, once per onCreate.
     */
    private void recordScreenView() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "hccard");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MainActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    /**
     * Unity receives {"action":"onPayResult","result":code,"order_id":curOrderID}; curOrderID is
     * the order of the latest ExcutePay, or an empty string if there was none.
     */
    public void onPayResult(int result)
    {
        try {

            JSONObject res = new JSONObject();
            res.put("action" , "onPayResult");
            res.put("result" , result);
            res.put("order_id" , _instance.curOrderID);
            UnityPlayer.UnitySendMessage("GameManager", "onPayResult", res.toString());
            // Only PAY_SUCCESS produces an Adjust purchase event. Result codes other than the three
            // pay codes are still forwarded to Unity, just without a log line.
            if(result == OcCode.PAY_SUCCESS)
            {
                Log.i("one center", "支付成功");

                // Product ID and price come from payParams, so they match the last ExcutePay; a
                // price of 4.99 becomes the callback parameter "4.99".
                AdjustEvent adjustEvent = new AdjustEvent("purchase");
                adjustEvent.setOrderId(_instance.curOrderID);
                adjustEvent.setProductId(payParams.productId);
                adjustEvent.setPurchaseToken("iujv72");
                adjustEvent.addCallbackParameter("price", String.format("%.2f", payParams.price));
                adjustEvent.addCallbackParameter("userID", curUserID);
                Adjust.trackEvent(adjustEvent);


            }
            else if(result == OcCode.PAY_FAILED)
            {
                Log.i("one center", "支付失败");
            }
            else if(result == OcCode.PAY_CANCEL)
            {
                Log.i("MainActivity", "支付取消");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // To support deep linking, we need to make sure that the client can
        // get access to
        // the last sent intent. The clients access this through a JNI api that
        // allows them
        // to get the intent set on launch. To update that after launch we have
        // to manually
        // replace the intent with the one caught here.
        setIntent(intent);
        mUnityPlayer.newIntent(intent);
        Log.i("MainActivity", "onNewIntent");

    }

    // Quit Unity
    @Override
    protected void onDestroy() {
        // Each worker is joined without a timeout, so destruction waits until every worker thread
        // ends; any exception, including interruption, is swallowed and the remaining workers are
        // skipped.
        try {
            for(int i=0;i<_instance.lstExtraThread.size();i++) {
                _instance.lstExtraThread.get(i).join();
            }
        }catch(Exception e) {
        }

        // The Unity player is destroyed only after the workers have finished, then the billing
        // connection is closed.
        mUnityPlayer.destroy();
        mBillingManager.endBillingConnection();
        super.onDestroy();
        Log.i("MainActivity", "onDestroy");
    }

    // Pause Unity
    @Override
    protected void onPause() {
        super.onPause();
        Log.i("MainActivity", "onPause");
        onWindowFocusChanged(true );
        // Unity is told about the pause through GameManager.onPause and Adjust is paused; the
        // player itself is paused in onStop.
        UnityPlayer.UnitySendMessage("GameManager", "onPause", "");
        Adjust.onPause();
        mUnityPlayer.resume();
    }

    // Resume Unity
    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the player before notifying Unity, so the GameManager.onResume message reaches a
        // running player.
        mUnityPlayer.resume();
        UnityPlayer.UnitySendMessage("GameManager", "onResume", "");
        Log.i("MainActivity", "onResume");
        Adjust.onResume();
    }
    /**
     * Calls onStart, onRestart and onResume in that order on the live instance, so Unity gets
     * another onResume message and Adjust.onResume runs twice, once inside onResume and once here.
     */
    public static void doResume() {
        _instance.onStart();
        _instance.onRestart();
        _instance.onResume();
        _instance.mUnityPlayer.requestFocus();
        Log.i("MainActivity", "doResume");
        Adjust.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 is handled, and only the first grant result is checked; an empty
        // result array, as when the request is interrupted, counts as denied.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                performActionRequiringPermission();
            } else {
                handlePermissionDenied();
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Save Instance State Here
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        Log.i("MainActivity", "onSaveInstanceState");
    }

    public void doExit() {
    }

    /**
     * Recreates the billing client if it is null, then passes product, order and role IDs to
     * launchBillingFlow; the outcome arrives later through onBillingResponse.
     */
    public void pay(String productId,String Orderid,String Roleid) {
        if (mBillingManager == null) {
            mBillingManager = new BillingServiceClient(_instance, this);
        }
        mBillingManager.launchBillingFlow(productId,Orderid,Roleid);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i("MainActivity", "onRestart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The player is paused here, on stop, rather than in onPause.
        mUnityPlayer.pause();
        Log.i("MainActivity", "onStop");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Low-memory warnings are forwarded to Unity.
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Unity receives onLoginResult with result 0 and type 10, with both "username" and "channelID"
     * set to userID and "userid" fixed to "0"; the ID token is sent in full but logged only as
     * redacted or null.
     */
    public void OnGoogleResultEx(String userID, String displayName, String idToken, String photoUrl)
    {
        Log.d("TWMainActivity", "idToken:" + (idToken != null ? "<redacted>" : "null"));
        Log.d("TWMainActivity", "displayName:" + displayName);
        Log.d("TWMainActivity", "photoUrl:" + photoUrl);

        try {
            JSONObject res = new JSONObject();
            res.put("action" , "onLoginResult");
            res.put("result" , 0);
            res.put("type", 10); // 10是google
            res.put("username", userID);
            res.put("channelID", userID);
            res.put("Token", idToken);
            res.put("displayName", displayName);
            res.put("photoUrl", photoUrl);
            Log.i("one center", "get username : " + userID);
            isLogin = true;

            Log.i("one center", "channelID:" + userID);
            Log.i("one center", "Token:" + (idToken != null ? "<redacted>" : "null"));
            Log.i("one center", "userid : " + userID);
            strChannelID = userID;
            strToken = userID;
            strUsername = userID;
            curUserID = userID;

            res.put("userid",  "0");

            UnityPlayer.UnitySendMessage("GameManager", "onLoginResult", res.toString());

            // Runs after the message to Unity, storing the ID again and tracking the Adjust user
            // event.
            SetUserID(userID);

        } catch (JSONException e) {
            Log.i("one center", "onLoginSuccess JSONException  get token success,  tokenInfo : " + e.toString());
        }
    }





    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {



        super.onActivityResult(requestCode, resultCode, data);

        // 8888 matches the request code used in StartGoogleLoginDirect; a non-OK result is only
        // logged, so Unity gets no login result for it.
        if(requestCode == 8888) {
            if (resultCode != Activity.RESULT_OK) {
                Log.e("TWMainActivity","Legacy signin failed : Unknown");
                return;
            }

            // getResult throws ApiException when sign-in failed; that is only logged, and Unity
            // receives nothing.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                Log.d("TWMainActivity","Legacy signin success");

                // The anonymous GoogleSignInResult does its work in an instance initializer, so
                // the fields are filled and the Unity message is sent while the object is built,
                // before signInCallback receives it; signInCallback is assigned in
                // StartGoogleLoginDirect, which runs before this intent result can arrive.
                signInCallback.onSignInResult(new GoogleSignInResult(){
                    {
                        isSuccess = true;
                        failStatusCode = 0;
                        idToken = account.getIdToken();
                        displayName = account.getDisplayName();
                        // An account without a photo gets an empty string rather than null.
                        photoUrl = account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : "";

                        Log.d("TWMainActivity", "idToken:" + (idToken != null ? "<redacted>" : "null"));
                        Log.d("TWMainActivity", "displayName:" + displayName);
                        Log.d("TWMainActivity", "photoUrl:" + photoUrl);

                        try {
                            JSONObject res = new JSONObject();
                            res.put("action" , "onLoginResult");
                            res.put("result" , 0);
                            res.put("type", 10); // 10是google
                            // Unlike OnGoogleResultEx, this path sends the account email as
                            // username and the Google account ID as channelID.
                            res.put("username", account.getEmail());
                            res.put("channelID", account.getId());
                            res.put("Token", account.getIdToken());
                            res.put("displayName", displayName);
                            res.put("photoUrl", photoUrl);
                            Log.i("one center", "get username : " + account.getEmail());
                            TWMainActivity.this.isLogin = true;

                            Log.i("one center", "channelID:" + account.getId());
                            Log.i("one center", "Token:" + (account.getIdToken() != null ? "<redacted>" : "null"));
                            Log.i("one center", "userid : " + account.getId());
                            TWMainActivity.this.strChannelID = account.getId();
                            TWMainActivity.this.strToken = account.getIdToken();
                            TWMainActivity.this.strUsername = account.getEmail();

                            // userID is never changed in this file, so this sends 0.
                            res.put("userid",  TWMainActivity.this.userID);
                            UnityPlayer.UnitySendMessage("GameManager", "onLoginResult", res.toString());

                        } catch (JSONException e) {
                            Log.i("one center", "onLoginSuccess JSONException  get token success,  tokenInfo : " + e.toString());
                        }


                    }
                });


            } catch (ApiException e) {
                Log.e("TWMainActivity","Legacy signin failed : " + e.getMessage());
            }

        }

    }


    /**
     * Runs on the UI thread, so it may be called from any thread; it builds sign-in options
     * requesting email, account ID and an ID token for WebClientId, then starts the sign-in
     * activity whose result returns to onActivityResult with request code 8888.
     */
    public static void StartGoogleLoginDirect()
    {

        _instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reassigned on every call; the callback only logs the result, because
                // onActivityResult already sends the Unity message.
                signInCallback = result -> onSignInResult(result);
                Log.i("MainActivity", "doLogin start");
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestId()
                        .requestIdToken(WebClientId)
                        .build();

                _instance.mDirectGoogleSignInClient = GoogleSignIn.getClient(_instance, gso);
                Intent signInIntent = _instance.mDirectGoogleSignInClient.getSignInIntent();
                _instance.startActivityForResult(signInIntent, 8888);
                Log.i("MainActivity", "doLogin start");

            }
        });
    }

    private static GoogleSignInCallback signInCallback;
    /**
     * Only logs the result at warning level.
     */
    private static void onSignInResult(GoogleSignInResult result) {
        Log.w("TWMainActivity",result.toString());
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only TRIM_MEMORY_RUNNING_CRITICAL is forwarded; lower trim levels are left to the
        // framework.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    // Handle configuration changes in the UnityPlayer
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Unity is told of the new configuration after the framework has applied it.
        mUnityPlayer.configurationChanged(newConfig);
        Log.i("MainActivity", "onConfigurationChanged");
    }

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override public boolean onKeyUp(int keyCode, KeyEvent event)     { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onKeyDown(int keyCode, KeyEvent event)   { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onTouchEvent(MotionEvent event)          { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onGenericMotionEvent(MotionEvent event)  { return mUnityPlayer.injectEvent(event); }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
        Log.i("MainActivity", "onWindowFocusChanged");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events, which can carry a string of characters, go straight to Unity;
        // other keys take normal dispatch, which reaches onKeyDown and onKeyUp above.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }
    /**
     * Starts four new workers on every call and appends them, so calling it twice leaves eight
     * workers in the list.
     */
    public static  void StartCopyWorker(){
        for(int i=0;i<4;i++)
        {
            ExtraThread worker = new ExtraThread();
            worker.start();
            _instance.lstExtraThread.add(worker);
        }
    }
    /**
     * Waits at most 10 ms for each worker and does not remove any from the list, so AddExtraTask
     * can still pick them and onDestroy still joins them.
     */
    public static  void StopCopyWorker(){
        for(int i=0;i<_instance.lstExtraThread.size();i++)
        {
            ExtraThread worker = _instance.lstExtraThread.get(i);
            try {
                worker.join(10);
            }catch(Exception e) {
            }
        }

    }



    /**
     * Unity receives {"action":"onLogoutResult","result":resultcode}; a JSON error is dropped
     * without any message.
     */
    public void onGoogleLogoutResult( int resultcode )
    {
        try {
            Log.i("one center", "logout success");
            JSONObject res = new JSONObject();
            res.put("action" , "onLogoutResult");
            res.put("result" , resultcode);
            UnityPlayer.UnitySendMessage("GameManager", "onLogoutResult", res.toString());

        } catch (JSONException e) {
        }
    }


    private void startGoogle() {
		mGoogleSignInClient.googleLogin();
    }

    /**
     * Uses the credential-manager client; StartGoogleLoginDirect is the separate legacy path.
     */
    public static void doLogin() {
        Log.i("MainActivity", "doLogin start");
        _instance.startGoogle();
    }


    /**
     * Unity is told result 0 straight after GoogleLoginOut returns; no outcome from it is checked
     * here.
     */
    public static void doLogout() {
        Log.i("MainActivity", "doLogout start");
        _instance.mGoogleSignInClient.GoogleLoginOut();
        _instance.onGoogleLogoutResult( 0 );
        Log.i("MainActivity", "doLogout end");
    }

    /**
     * Posting to the UI thread lets Unity call this from any thread.
     */
    public static void showToastAnywhere( final String text )
    {
        _instance.runOnUiThread( new Runnable() {
            @Override
            public void run() {
                Toast.makeText(_instance,text, Toast.LENGTH_LONG).show();
            }
        } );
    }

    public static void doShare(String premessage)
    {

    }
    public static void showAccountDialog() {
        Log.i("MainActivity", "showAccountDialog start");
        Log.i("MainActivity", "showAccountDialog end");
    }

    /**
     * Expects {"id":"..."} and registers that ID with the billing client; a missing "id" is caught
     * and no product is added.
     */
    public static void AddProductEx(String info) {
        Log.i("MainActivity","AddProduct:" + info);
        try {
            JSONObject res = new JSONObject(info);
            String id = res.getString("id");
            _instance.mBillingManager.AddProduct(id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Expects {"id":"..."}; the ID is stored in curRoleID and later passed to launchBillingFlow.
     */
    public static void SetRoleID(String info) {
        Log.i("MainActivity","SetRoleID:" + info);
        try {
            JSONObject res = new JSONObject(info);
            String id = res.getString("id");
            _instance.curRoleID = id;
            Log.i("MainActivity","SetRoleID:" + id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * The info argument is ignored; the flag is set before the connection starts, so later calls
     * return early even if the connection fails, and the cached Adjust ID and Google ad ID are
     * resent to Unity, empty if their callbacks have not yet fired.
     */
    public static void StartBilling(String info) {
        if (_instance.isPayInited == true)
            return;

        _instance.isPayInited = true;
        _instance.initBiling();
        UnityPlayer.UnitySendMessage("GameManager", "onAdjustID", _instance.device_id);
        UnityPlayer.UnitySendMessage("GameManager", "onGoogleAdId", _instance.gaid);
    }

    /**
     * Requires order_id, price, produce_id_name, productName, productDesc, role_id, role_level,
     * role_name, serverid and server_name; all are read before pay, so a missing key throws
     * JSONException, no billing flow starts, and isPaying stays true.
     */
    public void ExcutePay(final String gameinfo) {
        isPaying = true;
        try {
            Log.i("doPay start", gameinfo);
            JSONObject out = new JSONObject(gameinfo);
            Log.i("MainActivity", "doPay start");
            // payParams is replaced before any key is read, so even a failed parse leaves a fresh
            // object that onPayResult will later read.
            OCPayParams payInfo = payParams = new OCPayParams();
            payInfo.setBuyNum(1);
            payInfo.setCoinNum(100);
            _instance.curOrderID = out.getString("order_id");
            payInfo.setExtension(out.getString("order_id"));
            // price arrives in cents
            float price = out.getInt("price") / 100f;
            // Locale.US keeps a dot as decimal separator so Float.parseFloat can read it back:
            // price 499 becomes 4.99f, then "4.99", then 4.99f.
            String strPrice = String.format(Locale.US, "%.2f",price);
            payInfo.setPrice(Float.parseFloat(strPrice));
            payInfo.setMoney(strPrice);
            Log.i("MainActivity", "price:"+price);
            String productID = out.getString("produce_id_name");
            _instance.curProductID = productID;
            payInfo.setProductId(productID);
            payInfo.setProductName(out.getString("productName"));
            payInfo.setProductDesc(out.getString("productDesc"));
            payInfo.setRoleId(out.getString("role_id"));
            int roleLevel = out.getInt("role_level");
            payInfo.setRoleLevel(roleLevel);
            payInfo.setRoleName(out.getString("role_name"));
            int serverid = out.getInt("serverid");
            // serverid is read as a JSON int and stored as its decimal string, e.g. 12 becomes
            // "12".
            payInfo.setServerId(String.valueOf(serverid));
            payInfo.setServerName(out.getString("server_name"));
            payInfo.setVip("vip1");
            payInfo.setOrderID(out.getString("order_id"));
            // The role argument comes from curRoleID set by SetRoleID, not from role_id in this
            // JSON.
            pay(productID, _instance.curOrderID,_instance.curRoleID);
            Log.i("MainActivity", "doPay end:" + payInfo.getPayInfo());
            Log.i("MainActivity", "PayUrl:" + payInfo.getPayUrl());
            Log.i("MainActivity", "orderID:" + payInfo.getOrderID());
            Log.i("MainActivity", "PayNotifyUrl:" + payInfo.getPayNotifyUrl());
            Log.i("MainActivity", "pKey:" + payInfo.getpKey());
            Log.i("MainActivity", "params:" + payInfo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Static entry point from Unity that forwards to ExcutePay on the live instance.
     */
    public static void doPay(String gameinfo) {
        _instance.ExcutePay(gameinfo);
    }
    /**
     * Forwards the finished path to Unity's onFinishFile handler.
     */
    public static void FinishFile(String filepath)
    {
        Log.i("MainActivity", "FinishFile!" + " " + filepath);
        UnityPlayer.UnitySendMessage("GameManager", "onFinishFile", filepath);
    }

    /**
     * Appends param to a fixed deep-link prefix and starts an activity for it; if no app can
     * handle the link, the exception is swallowed and nothing is shown.
     */
    public static void doJoinQQGroup(String param) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + param));

        try {
            _instance.startActivity(intent);
        } catch (Exception e) {
            //加群失败
        }
    }

    // Hands the task to the worker with the fewest queued tasks
    public static void AddExtraTask(String strFrom, String strTo,String strOutDir) {
        // The strict comparison sends ties to the earliest worker, e.g. queued counts [2,0,0,1]
        // pick index 1; a worker with 99999 or more queued tasks is never chosen, and with no
        // workers the task is dropped.
        Log.i("MainActivity","AddExtraTask!" + " from:"+ strFrom +" to:"+strTo + " OurDir:" + strOutDir);
        ExtraThread worker = null;
        int nMin = 99999;
        for(int i=0;i<_instance.lstExtraThread.size();i++)
        {
            int nTaskCount = _instance.lstExtraThread.get(i).GetTaskCount();
            if( nMin > nTaskCount) {
                worker = _instance.lstExtraThread.get(i);
                nMin = nTaskCount;
            }
        }
        if(worker!=null)
            worker.AddExtraTask(strFrom,strTo,strOutDir);
    }

    public static void testDump()
    {


    }

    public  static void submitExtendData(String strJosn)
    {


    }
    public static void doInitDump(String status)
    {

    }

    public  static void OpenUrl(String strJson)
    {

    }

    public static void DoGoogleShop()
    {


    }

    public static void doShowUserCenter()
    {

    }

    @Override
    protected void onStart() {

        Log.i("MainActivity", "onStart start");
        super.onStart();

        // Focus goes back to the Unity view each time the activity starts.
        _instance.mUnityPlayer.requestFocus();
        Log.i("MainActivity", "onStart end");
    }
    private void handlePermissionDenied() {
    }

    private void performActionRequiringPermission() {
    }

    /**
     * Stores the ID and tracks an Adjust event with a fixed event token, carrying the ID as the
     * "userID" callback parameter.
     */
    public static void SetUserID(String userId) {

        _instance.curUserID = userId;
        AdjustEvent adjustEvent = new AdjustEvent("a7f7y5");
        adjustEvent.addCallbackParameter("userID", userId);
        Adjust.trackEvent(adjustEvent);

    }

    /**
     * Expects {"event":token,"param":value}; both keys are required, and one "param" callback
     * parameter is attached to the tracked event.
     */
    public static void SendAdjustEvent(String eventInfo) {
        Log.i("MainActivity", "SendAdjustEvent:"+eventInfo);
        try {
            JSONObject res = new JSONObject(eventInfo);
            String event = res.getString("event");
            String param = res.getString("param");
            AdjustEvent adjustEvent = new AdjustEvent(event);
            adjustEvent.addCallbackParameter("param", param);
            Adjust.trackEvent(adjustEvent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
