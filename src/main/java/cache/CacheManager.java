package cache;

import android.content.Context;

import app.config.AppConfig;
import app.playback.CacheUtil;
import app.playback.ThreadPoolManager;

/**
 * Drops what the app holds for the signed-in user. clear empties the in-memory data (home feed,
 * offers, search list, unread count) when the account changes or the main screen closes; clearAll
 * also deletes the cached files, at logout.
 */
public class CacheManager {
    public static CacheManager instance;

    public Context context;

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // The application context keeps the singleton from holding an Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Resets static fields on the calling thread; nothing else is notified.
     */
    public void clear() {
        AppConfig.homeData = null;
        AppConfig.payItem = null;
        AppConfig.repurchase = null;
        AppConfig.pendingPayItem = null;
        AppConfig.pendingRepurchase = null;
        AppConfig.searchHotData = null;
        AppConfig.unreadCount = 0;
    }

    public void clearAll() {
        clear();
        // Before init only the in-memory data is cleared; cached files stay.
        if (context != null) {
            final Context ctx = context;
            // Files are deleted on a pool thread, so clearAll returns before they are gone.
            ThreadPoolManager.getInstance().execute(() -> CacheUtil.clearCache(ctx));
        }
    }
}
