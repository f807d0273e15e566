// Stand-in for the Facebook SDK (com.facebook.AccessToken): a token of the local sign-in
// stand-in (see com.facebook.login.LoginManager). Refreshing issues a new token for the same user.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class AccessToken {
    private static volatile AccessToken current;
    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() { return token; }
    public String getUserId() { return userId; }
    /**
     * Only sets the field here; the Facebook SDK also caches the new token and broadcasts the
     * change.
     */
    public static void setCurrentAccessToken(AccessToken token) { current = token; }

    public static void refreshCurrentAccessTokenAsync(AccessTokenRefreshCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AccessToken old = current;
            if (old == null) {
                if (callback != null) callback.OnTokenRefreshFailed(new FacebookException("No current access token to refresh"));
                return;
            }
            current = new AccessToken(UUID.randomUUID().toString(), old.userId);
            if (callback != null) callback.OnTokenRefreshed(current);
        });
    }

    public interface AccessTokenRefreshCallback {
        void OnTokenRefreshed(AccessToken accessToken);

        void OnTokenRefreshFailed(FacebookException exception);
    }
}
