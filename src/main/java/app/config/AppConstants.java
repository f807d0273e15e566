/*
 * Holds the text keys for stored preferences, intent extras, tab markers and login types, along
 * with image URL suffixes and platform identifiers. None of the fields is final, so any code can
 * reassign them; facebookAppId, googleClientId and buglyAppId start null and are filled in by
 * AppIdResolver the first time they are asked for. Code that writes a stored value and code that
 * reads it back are linked only by the key text, so both must go through the same field.
 */
package app.config;

public final class AppConstants {

    /* ================= 支付相关 KEY ================= */
    public static String fallbackPayBean = "fallback_pay_bean";
    public static String fallbackOpen = "fallback_open";

    public static String repurchaseBean = "repurchase_bean";
    public static String repurchaseLimitTime = "repurchase_limit_time";
    public static String repurchaseOpen = "repurchase_open";

    /* ================= 基础参数 KEY ================= */
    public static String fileId = "file_id";
    /**
     * AppConfig.playType holds one of these two strings, so changing their text also changes which
     * video source an existing playType value selects.
     */
    public static String url = "url";

    /* ================= 用户 / 登录 ================= */
    public static String sourceId = "K_SOURCE_ID";

    /**
     * Fully qualified class name kept as text; if that activity class is renamed or moved, this
     * string must be changed by hand, because nothing checks it at compile time.
     */
    public static String mainActivityClassName = "com.elnenex.shortvideo.ui.activity.MainActivity";

    public static String guest = "guest";
    public static String lastToken = "K_LAST_TOKEN";
    /**
     * Key strings are case-sensitive: "K_LAST_Uid" must be written and read in exactly this mixed
     * case.
     */
    public static String lastUid = "K_LAST_Uid";
    public static String lastLoginType = "K_LAST_LOGIN_TYPE";
    public static String lastOtherLoginType = "K_LAST_OTHER_LOGIN_TYPE";

    /* ================= 第三方登录 ================= */
    public static String facebook = "facebook";
    public static String token = "token";
    public static String google = "google";
    public static String pushCid = "PUSH_CID";
    public static String adTag = "K_AD_TAG";

    /* ================= 缓存 / 存储 KEY ================= */
    public static String headerImg = "K_HEADER_IMG";

    public static String playletId = "K_PLAYLET_ID";
    public static String playletAnthologyId = "K_PLAYLET_ANTHOLOGY_ID";

    public static String pushData = "push_data";
    public static String subscription = "subscription";

    /**
     * Unlike the key fields around them, these four start unset (null, and 0 for savedCount).
     */
    public static String savedValue;
    public static String savedText;
    public static String savedTag;
    public static int savedCount;

    /* ================= 图片处理参数 ================= */
    public static String thumbnail420Suffix = "&imageMogr2/thumbnail/420x";
    /**
     * Each suffix begins with "&", so it only forms a valid URL when appended to an image URL that
     * already has a query string; the number is the thumbnail width, e.g. 350 with
     * thumbnail350Suffix.
     */
    public static String thumbnail350Suffix = "&imageMogr2/thumbnail/350x";
    public static String thumbnail750Suffix = "&imageMogr2/thumbnail/750x";
    public static String thumbnail1000Suffix = "&imageMogr2/thumbnail/1000x";

    /* ================= 订阅 / 外链 ================= */
    public static String subscriptionsUrl = "https://play.google.com/store/account/subscriptions";

    /* ================= 平台配置 ================= */
    public static String facebookAppId;
    /**
     * Null until AppIdResolver reads the matching string resource and stores a non-empty value
     * here.
     */
    public static String googleClientId;
    public static String buglyAppId;

    /* ================= 本地偏好设置（功能开关 / 状态） ================= */
    public static String prefUuid = "PREFERENCES_UUID";
    public static String prefRealGpid = "PREFERENCES_REAL_GPID";
    public static String moreInteigShowNum = "more_inteig_show_num";

    public static String danmuOpen = "danmu_open";
    public static String fullscreenPlay = "fullscreen_play";
    public static String openGoodRate = "open_good_rate";
    public static String openFacebookUrl = "open_facebook_url";

    public static String faqRedPoint = "faq_red_point";
    public static String firstFollowFb = "first_follow_fb";
    public static String firstBind = "first_bind";
    public static String firstRate = "first_rate";

    /* ================= Tab / 页面标记 ================= */
    public static String tabPlayletAll = "playlet_all";
    public static String tabPlaylet = "playlet";
    public static String tabTask = "task";
    public static String tabBanner = "banner";
    public static String tabRotary = "rotary";
    public static String tabMy = "my";
    public static String tabPush = "push";
    public static String tabAnnouncement = "announcement";

    /* ================= 今日浏览 / 充值标记 ================= */
    public static String dayView = "day_view";
    public static String dayView15 = "day_view_15";
    public static String dayRecharge = "day_recharge";

    /**
     * Follows the same naming as repurchaseLimitTime, paired with fallbackPayBean and fallbackOpen
     * above.
     */
    public static String fallbackLimitTime = "fallback_limit_time";
    public static String adKey = "ad";
    public static String payFallback = "pay_fallback";

    /* ================= 杂项标记 ================= */
    public static String authUnLock = "AUTH_UN_LOCK";
    public static String firstOpen = "first_open";
    public static String firstGameOpen = "FIRST_GAME_OPEN";

    public static String searchRecord = "SEARCH_RECORD";

    public static String spLanguage = "SP_LANGUAGE";
    public static String spCountry = "SP_COUNTRY";

    public static String KEY_FLAG_R = "flag_r";
    public static String KEY_FLAG_S = "flag_s";
    /**
     * Prefix of the per-user key (prefix + user id) holding how many inbox replies were seen.
     */
    public static String INBOX_READ_KEY = "inbox_read_";
    /**
     * JSON {date, num}: the day and count of end-of-drama recommendations shown.
     */
    public static String KEY_RECOMMEND_RECORD = "recommend_record";
    /**
     * Intent extra with a playlet JSON (playlet_id, ...) for the open player.
     */
    public static String EXTRA_DRAMA_INFO = "drama_info";

    /* ================= 播放器 / SDK ================= */
    /**
     * Player licence, SDK key, VOD app id and Referer: not part of the sources, so they have no
     * value here.
     */
    public static String LICENCE_URL = "";
    public static String LICENCE_KEY = "";
    public static String REFERER_URL = "";
    /**
     * appKey starts null and vodAppId starts at 0; nothing in this class assigns them.
     */
    public static String appKey;
    public static int vodAppId;
}
