package deeplink;

import android.text.TextUtils;

import app.config.AppConfig;
import app.playback.Logger;

/**
 * Routes a deep link's deep_link_value (the playlet JSON, e.g. {"playlet_id":12}) to
 * AppConfig.pendingPlayletJson, which MainActivity opens once the app is ready.
 */
public class DeepLinkRouter {
    private static DeepLinkRouter instance;

    public static synchronized DeepLinkRouter getInstance() {
        if (instance == null) {
            instance = new DeepLinkRouter();
        }
        return instance;
    }

    /** source names where the link came from; it is only logged. */
    public void handleDeepLink(String deepLinkValue, String source) {
        Logger.log("deep link " + deepLinkValue + " from " + source);
        // A null or empty value is only logged and leaves any earlier pending playlet in place; a
        // non-empty one replaces it.
        if (!TextUtils.isEmpty(deepLinkValue)) {
            AppConfig.pendingPlayletJson = deepLinkValue;
        }
    }
}
