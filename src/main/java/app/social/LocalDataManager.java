/*
 * Drives Facebook login. initialize registers a callback with LoginManager. login first tries to
 * refresh the current access token and falls back to an interactive read-permission login. Every
 * token, whether refreshed or from that callback, goes through handleLoginToken, which sends the
 * user id and token to AccountApi as either a login or an account binding. Results reach the
 * ResultCallback stored by the latest login call. One singleton holds this state, and the host
 * activity must forward onActivityResult so the registered callback fires.
 */
package app.social;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.playback.Logger;
import app.playback.SpUtils;

import app.config.AppConstants;
import app.config.AppIdResolver;
import app.config.EventCodes;

import app.api.AccountApi;

import app.login.model.AccountResponse;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.elnenex.shortvideo.entity.bean.LoginParamBean;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import callback.ResultCallback;

import cache.CacheManager;

import org.jetbrains.annotations.Nullable;

public class LocalDataManager {

    public static volatile LocalDataManager instance;
    /**
     * Stays the empty list until initialize completes.
     */
    public List<String> permissions = Collections.emptyList();
    public AccessToken accessToken;
    public Activity activity;
    public CallbackManager callbackManager;
    public LoginManager loginManager;
    /**
     * Each login call overwrites this, so a result from an earlier attempt is delivered to the
     * newest callback.
     */
    public ResultCallback<AccountResponse> loginCallback;
    /**
     * handleLoginToken compares this against the settings and gifts request codes to choose login
     * or binding. Any other value lets a valid token end with no callback at all.
     */
    public int loginType;

    public static LocalDataManager getInstance() {
        if (instance == null) {
            synchronized (LocalDataManager.class) {
                if (instance == null) {
                    instance = new LocalDataManager();
                }
            }
        }
        return instance;
    }

    public void initialize(Activity activity) {
        // Without the SDK, callbackManager and loginManager stay null, so onActivityResult and
        // logout then do nothing.
        if (!isSdkAvailable()){
            Logger.log("FBHelper not exist");
            return;
        }
        this.activity = activity;
        // This same CallbackManager must receive onActivityResult, or the FacebookCallback below
        // never runs.
        callbackManager = CallbackManager.Factory.create();
        loginManager = ensureLoginManager(activity);

        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                Logger.log("facebook onSuccess");
                accessToken = result.getAccessToken();
                handleLoginToken(accessToken);
            }
            @Override
            public void onCancel() {
                Logger.log("facebook onCancel");
                if (loginCallback != null) {
                    loginCallback.onFailure(EventCodes.actionUrlCode, "login cancel");
                }
            }

            @Override
            public void onError(FacebookException error) {
                // A null error returns before anything else, leaving loginCallback without a
                // result.
                if (error == null) return;
                // The stored last login type is reset to an empty string only on error, not on
                // cancel.
                SpUtils.putString(AppConstants.lastLoginType, "");
                Logger.log("facebook onError " + error.toString() + " " + error.getMessage());
                if (loginCallback != null) {
                    loginCallback.onFailure(EventCodes.actionTitleCode, error.getMessage());
                }
            }
        });

        permissions = Arrays.asList("public_profile", "gaming_profile", "email");
    }

    /**
     * Returns true once LoginManager.Companion can be read. Returns false only when that access
     * throws an Exception or a LinkageError.
     */
    public boolean isSdkAvailable() {
        try {
            // Reading the companion object forces its class to load. A missing SDK shows up here
            // as NoClassDefFoundError, which is a LinkageError.
            LoginManager.Companion companion = LoginManager.Companion;
            return true;
        } catch (Exception | LinkageError e) {
            e.printStackTrace();
            return false;
        }
    }

    public void login(Activity activity, int loginType, ResultCallback<AccountResponse> callback) {
        // These are stored before the availability check, so when the SDK is absent the method
        // returns without ever calling the callback.
        loginCallback = callback;
        this.loginType = loginType;

        if (!isSdkAvailable()){
            Logger.log("FBHelper not exist");
            return;
        }

        try {
            // An empty app id skips the whole flow without calling the callback. An exception
            // while reading the id is only logged.
            if (!TextUtils.isEmpty(AppIdResolver.getFacebookAppId(activity))) {
                // The stored token is tried first. If the refresh fails, the interactive login
                // starts, and its outcome arrives through the callback registered in initialize
                // once onActivityResult is forwarded.
                AccessToken.refreshCurrentAccessTokenAsync(new AccessToken.AccessTokenRefreshCallback() {
                    @Override
                    public void OnTokenRefreshed(@Nullable AccessToken accessToken) {
                        LocalDataManager.this.accessToken = accessToken;
                        // A null refreshed token is reported by handleLoginToken as a failure.
                        handleLoginToken(LocalDataManager.this.accessToken);
                    }

                    @Override
                    public void OnTokenRefreshFailed(@Nullable FacebookException e) {
                        // ensureLoginManager makes sure a LoginManager exists even if initialize
                        // never ran.
                        ensureLoginManager(activity).logInWithReadPermissions(activity, permissions);
                    }
                });
            }
    }catch (Exception e){
        // Only the synchronous part is covered; exceptions thrown inside the refresh callbacks are
        // not caught here.
        Logger.log("facebook_app_id 不存在,请查看接入文档");
    }

        }

public void logout() {
        if (loginManager != null) {
        // Ends the SDK session only; the loginCallback, loginType and accessToken fields keep
        // their values.
        loginManager.logOut();
        }
        }

public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code are ignored here.
        if (requestCode == EventCodes.defaultRequestCode) {
        if (callbackManager != null) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        }
        }

public void handleLoginToken(AccessToken token) {
        if (token == null) {
            if (loginCallback != null) {
                loginCallback.onFailure(EventCodes.actionTitleCode, "facebook login token is null");
            }
            return;
        }
        LoginParamBean bean = new LoginParamBean();
        bean.setLoginId(token.getUserId());
        bean.setToken(token.getToken());
        // The avatar address is built from the user id and saved to preferences before the server
        // call, so it is kept even if that call fails.
        String avatarUrl = "https://graph.facebook.com/" + token.getUserId() + "/picture?type=large";
        Logger.log("avatarUrl:"+avatarUrl);
        SpUtils.putString(AppConstants.headerImg, avatarUrl);
        if (loginType == EventCodes.settingsRequestCode){
            // The cache is cleared only on the login branch, never before binding.
            CacheManager.getInstance().clear();
            AccountApi.getInstance().login(activity, AppConstants.facebook, bean, new ResultCallback<AccountResponse>() {
                @Override
                public void onFailure(int code, String message) {
                    if (loginCallback != null) {
                        // Login failures replace the server's code with actionTitleCode, while
                        // binding failures pass the code through. Both success paths report code 1
                        // whatever the server returned.
                        loginCallback.onFailure(EventCodes.actionTitleCode, message);
                    }
                }

                @Override
                public void onSuccess(int code, AccountResponse result) {
                    if(loginCallback!=null)
                        loginCallback.onSuccess(1,result);
                }
            });
        }else if (loginType == EventCodes.giftsRequestCode){
            AccountApi.getInstance().bindAccount(activity, AppConstants.facebook, bean, new ResultCallback<AccountResponse>() {
                @Override
                public void onFailure(int code, String message) {
                    if (loginCallback != null) {
                        loginCallback.onFailure(code, message);
                    }
                }

                @Override
                public void onSuccess(int code, AccountResponse result) {
                    if(loginCallback!=null)
                        loginCallback.onSuccess(1,result);
                }
            });
        }
    }

    /**
     * Creates the shared LoginManager lazily. If getInstance throws an Exception, the SDK is
     * initialized from the application context and getInstance is tried once more; a second
     * failure propagates, and Errors are not caught.
     */
    public final LoginManager ensureLoginManager(Activity activity) {
        LoginManager manager = null;
        try {
            if (loginManager == null) {
                loginManager = LoginManager.getInstance();
            }
            manager = loginManager;
        } catch (Exception e) {
            FacebookSdk.sdkInitialize(activity.getApplicationContext());
            e.printStackTrace();
            loginManager = LoginManager.getInstance();
            manager = loginManager;
        }
        return manager;
    }
}
