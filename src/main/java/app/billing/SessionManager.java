/*
 * Runs a Google sign-in and hands the signed-in account to AccountApi. register builds the sign-in
 * client, requesting an ID token for the app's Google client id and the email. login keeps the
 * callback and the purpose code and launches the sign-in screen. The host activity must forward
 * its activity results to handleActivityResult. Only one callback and purpose are held at a time,
 * so a second login before the result arrives replaces the first.
 */
package app.billing;

import android.app.Activity;
import android.content.Intent;

import app.api.AccountApi;
import app.config.AppConstants;
import app.config.AppIdResolver;
import app.config.EventCodes;
import app.login.model.AccountResponse;
import app.playback.Logger;

import cache.CacheManager;
import callback.ResultCallback;

import com.elnenex.shortvideo.entity.bean.LoginParamBean;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * Google sign-in, the counterpart of the Facebook LocalDataManager. login starts the sign-in
 * screen; its result comes back through the activity's onActivityResult to handleActivityResult,
 * which logs in (settingsRequestCode) or binds (giftsRequestCode) the Google account on the server
 * and answers the login callback.
 */
public class SessionManager {
    /**
     * handleActivityResult ignores results carrying any other request code, so the activity can
     * forward all of its results.
     */
    public static final int REQUEST_CODE_SIGN_IN = 9001;

    private static SessionManager instance;
    private GoogleSignInClient client;
    /**
     * Kept after the result has been handled, so it is replaced only by the next login call.
     */
    private ResultCallback<AccountResponse> loginCallback;
    /**
     * A purpose code from EventCodes, not an AppConstants login type. It selects login or bind
     * once the result comes back.
     */
    private int loginType;

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public void register(Activity activity) {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(AppIdResolver.getGoogleClientId(activity))
                .requestEmail()
                .build();
        client = GoogleSignIn.getClient(activity, options);
    }

    public void login(Activity activity, int loginType, ResultCallback<AccountResponse> callback) {
        this.loginCallback = callback;
        this.loginType = loginType;
        // Builds the client on first use if register was never called.
        if (client == null) {
            register(activity);
        }
        activity.startActivityForResult(client.getSignInIntent(), REQUEST_CODE_SIGN_IN);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        if (requestCode != REQUEST_CODE_SIGN_IN) return;
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        if (!task.isSuccessful()) {
            Exception e = task.getException();
            Logger.log("google sign in failed " + e);
            if (loginCallback != null) {
                // An ApiException gives its status code, and any other failure gives
                // EventCodes.actionTitleCode. The message falls back to fixed text when there is
                // no exception.
                int code = e instanceof ApiException ? ((ApiException) e).getStatusCode() : EventCodes.actionTitleCode;
                loginCallback.onFailure(code, e == null ? "google sign in failed" : e.getMessage());
            }
            return;
        }
        GoogleSignInAccount account = task.getResult();
        LoginParamBean bean = new LoginParamBean();
        // The account id and ID token become login_id and login_token in AccountApi.loginParams.
        bean.setLoginId(account.getId());
        bean.setToken(account.getIdToken());
        // Reads loginCallback when the server answers, not now. A login call made in between would
        // receive this answer.
        ResultCallback<AccountResponse> callback = new ResultCallback<AccountResponse>() {
            @Override
            public void onSuccess(int code, AccountResponse result) {
                // The server's own success code is replaced by 1.
                if (loginCallback != null) loginCallback.onSuccess(1, result);
            }

            @Override
            public void onFailure(int code, String message) {
                if (loginCallback != null) loginCallback.onFailure(code, message);
            }
        };
        // A fresh login first clears the cache, because it replaces the current user.
        if (loginType == EventCodes.settingsRequestCode) {
            CacheManager.getInstance().clear();
            AccountApi.getInstance().login(activity, AppConstants.google, bean, callback);
        } else if (loginType == EventCodes.giftsRequestCode) {
            // Binds the Google account to the current user. Any other purpose code does nothing,
            // and the callback is never answered.
            AccountApi.getInstance().bindAccount(activity, AppConstants.google, bean, callback);
        }
    }

    public void clearSession() {
        if (client != null) {
            // Signs out of the Google client only; the server session is not touched.
            client.signOut();
        }
    }
}
