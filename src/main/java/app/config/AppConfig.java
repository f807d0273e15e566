package app.config;

import android.app.Activity;

import app.login.model.HomeData;

import com.elnenex.shortvideo.App;
import com.elnenex.shortvideo.entity.bean.AdConfig;
import com.elnenex.shortvideo.entity.bean.AnnouncementBean;
import com.elnenex.shortvideo.entity.bean.LanguageBean;
import com.elnenex.shortvideo.entity.bean.PayItemBean;
import com.elnenex.shortvideo.entity.bean.ProductBean;
import com.elnenex.shortvideo.entity.bean.RepurchaseBean;
import com.elnenex.shortvideo.entity.bean.SearchBean;
import com.elnenex.shortvideo.entity.bean.UserBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Process-wide mutable state with no locking. Only running is volatile, so writes to other fields
 * may not be seen promptly on other threads.
 */
public final class AppConfig {
    /**
     * Filled lazily by AppIdResolver.
     */
    public static String skitAppId;
    public static String packageId;
    public static boolean enabled;
    public static boolean ready;
    public static int mode;
    public static volatile boolean running;

    public static App app;
    public static UserBean currentUser;
    public static AdConfig adConfig;
    public static AnnouncementBean announcement;
    public static PayItemBean payItem;
    public static RepurchaseBean repurchase;
    public static PayItemBean pendingPayItem;
    public static RepurchaseBean pendingRepurchase;

    /**
     * Starts as an empty list, while productMap and searchHotData start null.
     */
    public static ArrayList<LanguageBean> languages = new ArrayList<>();

    public static HashMap<String, ProductBean> productMap;
    public static ArrayList<SearchBean> searchHotData;
    public static boolean configLoaded;
    public static boolean visible;

    public static int launchCount;
    /**
     * Keyed by class, so it holds at most one Activity per class. Held activities stay reachable
     * until their entry is removed.
     */
    public static HashMap<Class<?>, Activity> activityStack = new HashMap<>();

    public static int index, offset, total, amount, step, limit, slot, score, tally, count, depth;
    public static String label, title, note, tag, caption, marker, memo, extra;
    public static boolean active, pending, checked;

    public static HomeData homeData;

    /**
     * Values of config/init. reviewMode is package_auditing: while the store reviews the app,
     * rating tasks and the game are hidden. allPriceEnabled 1 shows the "all prices" entry.
     */
    public static String privacyUrl, termsUrl, deleteAccountUrl;
    public static boolean reviewMode, deviceAllowed;
    public static int weekSigninEnable, rotaryStatus, barrageStatus, allPriceEnabled, codeStatus;
    /**
     * Video source of the players: AppConstants.fileId (FileId + token) or AppConstants.url
     * (app id + secret key).
     */
    public static String playType;

    /**
     * Unread inbox replies (user inbox_num).
     */
    public static int unreadCount;
    /**
     * Unlock the next episode with coins without asking; stored under AppConstants.authUnLock.
     */
    public static boolean autoUnlock;
    /**
     * Ad views counted by the server (user_view_history_times): for episode unlocks and for the
     * task center.
     */
    public static int userViewHistoryTimes, adViewTimes;
    public static int extraItemsHidden, inviteMode, playCount, userStatus, counterK;
    public static boolean popupDisabled, hideInvite, bonusDialogShown, initInProgress, hasUpdate;
    public static boolean spFlagR, spFlagS;
    /**
     * A playlet link waiting to be opened (JSON with playlet_id).
     */
    public static String pendingPlayletJson;
    /**
     * deviceId comes with the config/init reply and is awaited by MainActivity's offline path;
     * accessToken shortens the splash.
     */
    public static String deviceId, accessToken;
    /**
     * Push client id.
     */
    public static String clientId;
}
