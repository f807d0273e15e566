/*
 * Supplies the fixed backend endpoint URLs as static getters, plus a resolve step that can point
 * any of them at another host at run time. Each getter returns an absolute URL made of one shared
 * scheme-and-host prefix followed by a path under /api/frontend. HttpHelper.doRequest passes the
 * URL it is given through resolve just before it builds the request. Nothing is cached: the system
 * property is read on every resolve call, so setting or clearing it takes effect from the next
 * request on.
 */
package app.net;

/**
 * All members are static, so the class is used without an instance. Each getter repeats the full
 * prefix literally, and resolve matches that exact prefix text, so changing the host means editing
 * every getter and the replace target together.
 */
public class ApiUrls {

    /**
     * The system property "shortvideo.backend" (e.g. http://127.0.0.1:8080) points the requests
     * at another backend host; without it the host below stays.
     */
    public static String resolve(String url) {
        // System.getProperty reads the live JVM properties on each call, so changing the property
        // between requests redirects later requests without a restart.
        String host = System.getProperty("shortvideo.backend");
        // String.replace swaps every literal occurrence of the prefix. For example, with the
        // property set to a local host and port, the home URL becomes that host followed by
        // /api/frontend/home. A URL that lacks the prefix comes back unchanged.
        return host == null ? url : url.replace("https://backend.dramas.example", host);
    }

    /**
     * The getters return the unresolved URL. Code that sends a request without going through
     * doRequest keeps the fixed host unless it calls resolve itself.
     */
    public static String getPlayletUrl() {
        return "https://backend.dramas.example/api/frontend/playlet";
    }

    public static String getAnthologyInfoByIdsUrl() {
        return "https://backend.dramas.example/api/frontend/playlet/anthology/infoByIds";
    }

    /**
     * The upper-case V2 suffix here and the lower-case v2 in the FAQ history path pass through
     * exactly as written, because resolve rewrites only the host part.
     */
    public static String getPlayletOperateUrl() {
        return "https://backend.dramas.example/api/frontend/playlet/operate/V2";
    }

    public static String getAdInitPlayletUrl() {
        return "https://backend.dramas.example/api/frontend/ad/init/playlet";
    }

    public static String getHotSearchUrl() {
        return "https://backend.dramas.example/api/frontend/search/hot";
    }

    public static String getSearchUrl() {
        return "https://backend.dramas.example/api/frontend/search";
    }

    /**
     * Ad notify and ad order URLs come in pairs for each feature. Sign, task, playlet and rotary
     * each have one notify getter and one order getter, which differ only in the segment after
     * /ad.
     */
    public static String getAdNotifySignUrl() {
        return "https://backend.dramas.example/api/frontend/ad/notify/sign";
    }

    public static String getAdOrderSignUrl() {
        return "https://backend.dramas.example/api/frontend/ad/order/sign";
    }

    public static String getFaqSubmitUrl() {
        return "https://backend.dramas.example/api/frontend/faq/submit";
    }

    public static String getTaskUserSubSignUrl() {
        return "https://backend.dramas.example/api/frontend/task/user/sub/sign";
    }

    public static String getAdNotifyTaskUrl() {
        return "https://backend.dramas.example/api/frontend/ad/notify/task";
    }

    public static String getAdOrderTaskUrl() {
        return "https://backend.dramas.example/api/frontend/ad/order/task";
    }

    public static String getTaskCenterUrl() {
        return "https://backend.dramas.example/api/frontend/task/center";
    }

    /**
     * Path segments must match the backend routes character for character, because neither the
     * getters nor resolve normalise them.
     */
    public static String getDailyPrizeUrl() {
        return "https://backend.dramas.example/api/frontend/task/dally/prize";
    }

    public static String getFirstPrizeUrl() {
        return "https://backend.dramas.example/api/frontend/task/first/prize";
    }

    public static String getAdNotifyPlayletUrl() {
        return "https://backend.dramas.example/api/frontend/ad/notify/playlet";
    }

    public static String getAdOrderPlayletUrl() {
        return "https://backend.dramas.example/api/frontend/ad/order/playlet";
    }

    public static String getCheckUpdateUrl() {
        return "https://backend.dramas.example/api/frontend/config/check_update";
    }

    public static String getUserUpdateUrl() {
        return "https://backend.dramas.example/api/frontend/user/update";
    }

    public static String getUserBindUrl() {
        return "https://backend.dramas.example/api/frontend/user/bind";
    }

    public static String getUserDeleteUrl() {
        return "https://backend.dramas.example/api/frontend/user/del";
    }

    public static String getUserInfoUrl() {
        return "https://backend.dramas.example/api/frontend/user/info";
    }

    public static String getViewSecondLogUrl() {
        return "https://backend.dramas.example/api/frontend/log/view_second";
    }

    public static String getBarrageListUrl() {
        return "https://backend.dramas.example/api/frontend/barrage/list";
    }

    public static String getFaqHistoryUrl() {
        return "https://backend.dramas.example/api/frontend/faq/history/v2";
    }

    public static String getRotaryInitUrl() {
        return "https://backend.dramas.example/api/frontend/rotary/init";
    }

    public static String getRotaryDrawUrl() {
        return "https://backend.dramas.example/api/frontend/rotary/draw";
    }

    public static String getAdNotifyRotaryUrl() {
        return "https://backend.dramas.example/api/frontend/ad/notify/rotary";
    }

    public static String getAdOrderRotaryUrl() {
        return "https://backend.dramas.example/api/frontend/ad/order/rotary";
    }

    public static String getUserReceiveUrl() {
        return "https://backend.dramas.example/api/frontend/user/receive";
    }

    public static String getHomeUrl() {
        return "https://backend.dramas.example/api/frontend/home";
    }

    public static String getConfigInitUrl() {
        return "https://backend.dramas.example/api/frontend/config/init";
    }

    public static String getLoginUrl() {
        return "https://backend.dramas.example/api/frontend/user/login";
    }

    public static String getErrorLogUrl() {
        return "https://backend.dramas.example/api/frontend/log/error";
    }

    public static String getPayCancelUrl() {
        return "https://backend.dramas.example/api/frontend/pay/cancel";
    }

    public static String getPopupRechargeClickUrl() {
        return "https://backend.dramas.example/api/frontend/log/popup_recharge_click";
    }

    public static String getPopupRechargeExposureUrl() {
        return "https://backend.dramas.example/api/frontend/log/popup_recharge_exposure";
    }

    /**
     * Unlike the ad notify getters, this path sits under /notify/app rather than /ad/notify.
     */
    public static String getGoogleNotifyUrl() {
        return "https://backend.dramas.example/api/frontend/notify/app/google";
    }

    public static String getPayInitUrl() {
        return "https://backend.dramas.example/api/frontend/pay/init";
    }

    public static String getPayOrderUrl() {
        return "https://backend.dramas.example/api/frontend/pay/order";
    }

    public static String getPayItemListUrl() {
        return "https://backend.dramas.example/api/frontend/pay/item/list";
    }

    public static String getFaqSignUrl() {
        return "https://backend.dramas.example/api/frontend/faq/sign_url";
    }

    public static String getPushLogUrl() {
        return "https://backend.dramas.example/api/frontend/log/push";
    }

    /**
     * The bonus and coins record URLs share the /user/records prefix and differ only in their last
     * segment.
     */
    public static String getBonusRecordsUrl() {
        return "https://backend.dramas.example/api/frontend/user/records/bonus";
    }

    public static String getCoinsRecordsUrl() {
        return "https://backend.dramas.example/api/frontend/user/records/coins";
    }

    public static String getReservationInfoUrl() {
        return "https://backend.dramas.example/api/frontend/reservation/info";
    }

    public static String getReservationSubmitUrl() {
        return "https://backend.dramas.example/api/frontend/reservation/submit";
    }

    public static String getAnthologyUrl() {
        return "https://backend.dramas.example/api/frontend/playlet/anthology";
    }

    /**
     * A new endpoint added here should start with the same shared prefix, so that resolve can
     * redirect it as well.
     */
    public static String getPlayletInfoUrl() {
        return "https://backend.dramas.example/api/frontend/playlet/info";
    }


}
