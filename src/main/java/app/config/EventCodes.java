/*
 * Groups int codes and string keys used to route between pages, actions and MessageEvent handlers,
 * together with negative codes for payment failures detected on the client. Most entries pair a
 * request code with a page or action key, and codes in one section share a leading digit:
 * 3001–3004 for settings pages and 4001–4003 for bonus, track and short. Two codes share a value:
 * UPDATE_USER and deleteUserRequestCode are both 101, so a handler that compares an event code
 * with one of them also matches the other.
 */
package app.config;

/**
 * None of these fields is final, so they cannot be used as switch case labels; callers must
 * compare them with ==, or with equals for the strings.
 */
public final class EventCodes {

    public static int defaultRequestCode = 64206;
    public static String homeTab = "home";

    /* ================= 主页面 ================= */

    public static int meRequestCode = 5001;
    public static String meTab = "me";

    /* ================= 我的 ================= */

    public static int bonusRequestCode = 4001;
    public static String bonusTab = "bonus";

    public static int trackRequestCode = 4002;
    public static String trackTab = "track";

    public static int shortRequestCode = 4003;
    public static String shortTab = "short";

    /* ================= 设置 ================= */

    public static int aboutUsRequestCode = 3001;
    public static String aboutUsTab = "about_us";

    public static int contactUsRequestCode = 3002;
    public static String contactUsTab = "contact_us";

    public static int languageRequestCode = 3003;
    public static String languageTab = "language";

    public static int inboxRequestCode = 3004;
    public static String inboxTab = "inbox";

    /**
     * Settings and gifts use 0 and 1 instead of the four-digit pattern of the other page codes.
     */
    public static int settingsRequestCode = 0;
    public static String settingsTab = "settings";

    /* ================= Others ================= */

    public static int giftsRequestCode = 1;
    public static String giftsTab = "gifts";

    /* ================= 杂项业务 ================= */

    public static int deleteUserRequestCode = 101;
    public static String deleteUserAction = "delete_user";

    public static int dramaReserveRequestCode = 102;
    public static String dramaReserveAction = "drama_reserve";

    public static int consumeRecordRequestCode = 103;
    public static String consumeRecordAction = "consume_record";


    /**
     * 301 and 401 are separate from the page codes 3001 and 4001, even though the digits look
     * alike.
     */
    public static int extraCodeA = 301;
    public static int extraCodeB = 401;

    /* ================= 通用参数 Key ================= */

    public static int actionUrlCode = 202;
    public static String actionUrl = "action_url";

    public static int actionTitleCode = 203;
    public static String actionTitle = "action_title";

    /**
     * Page key of the invite page.
     */
    public static String EVENT_INVITE = "invite";

    /* ================= MessageEvent codes ================= */

    /**
     * The user changed (login, payment, reward): reload it. Formerly posted as
     * deleteUserRequestCode, hence the same value.
     */
    public static int UPDATE_USER = 101;
    /**
     * The user has been reloaded; must differ from UPDATE_USER, whose handler posts it.
     */
    public static int EVENT_USER_REFRESHED = 501;
    /**
     * MessageEvent codes continue from 501; a new code must be checked against every value in this
     * class, because 101 is already shared.
     */
    public static int taskCenterCode = 502;
    public static int REFRESH_ROTARY_INFO = 503;
    public static int EVENT_SHOW_PAY = 504;

    /* ================= Client-side failure codes (never sent by the server) ================= */

    public static int QUERY_PRODUCT_FAILED = -1001;
    public static int PAY_FAILED = -1002;
    public static int PURCHASE_NOT_COMPLETED = -1003;
    public static int PAY_CANCELED = -1004;
    public static int SERVICE_CONNECT_FAILED = -1005;
    public static int ORDER_CREATE_FAILED = -1006;
    public static int NOTIFY_SERVER_FAILED = -1007;
}
