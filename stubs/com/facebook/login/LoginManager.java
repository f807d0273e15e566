// Stand-in for the Facebook SDK (com.facebook.login.LoginManager): a local sign-in. There is no
// Facebook server or login screen: logInWithReadPermissions answers on the main looper with the
// device's local account (a user id generated once and kept in SharedPreferences) and a fresh
// random token, which becomes the current AccessToken. A test may make the next logins cancel
// (setCancelForTest); nothing in the app calls that hook.
package com.facebook.login;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.UUID;

public class LoginManager {
    public static final Companion Companion = new Companion();
    private static final LoginManager instance = new LoginManager();
    private static volatile boolean cancel;
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() { return instance; }

    /** Test hook; nothing in the app calls it. While true, logins end with onCancel. */
    public static void setCancelForTest(boolean cancelLogin) { cancel = cancelLogin; }
    /**
     * The CallbackManager is ignored and the callback is called directly; the Facebook SDK routes
     * the login result through that manager.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) { this.callback = callback; }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        new Handler(Looper.getMainLooper()).post(() -> {
            FacebookCallback<LoginResult> cb = callback;
            if (cb == null) return;
            if (cancel) {
                cb.onCancel();
                return;
            }
            SharedPreferences prefs = activity.getSharedPreferences("com.facebook.login.local", Activity.MODE_PRIVATE);
            String userId = prefs.getString("user_id", null);
            if (userId == null) {
                userId = UUID.randomUUID().toString();
                prefs.edit().putString("user_id", userId).apply();
            }
            AccessToken token = new AccessToken(UUID.randomUUID().toString(), userId);
            AccessToken.setCurrentAccessToken(token);
            cb.onSuccess(new LoginResult(token));
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public static final class Companion {
        private Companion() {
        }

        public LoginManager getInstance() { return instance; }
    }
}
