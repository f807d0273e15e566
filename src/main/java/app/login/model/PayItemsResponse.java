/*
 * Parses the payment setup reply into item lists and single offer beans, then pushes the results
 * into global state. VIP fields from the user object are copied onto AppConfig.currentUser, and
 * the fallback, cancel and two repurchase beans are published to AppConfig statics. For the
 * fallback and repurchase offers it keeps a countdown in SpUtils under three keys each (cached
 * bean, deadline, open flag), restarting the deadline from the server timestamp when the offer
 * changes, expires or is not open. Everything runs inside one try, so a throw part way leaves the
 * earlier fields and globals already set.
 */
package app.login.model;

import android.text.TextUtils;

import app.config.AppConfig;
import app.config.AppConstants;
import app.net.ApiUrls;
import app.playback.Logger;
import app.playback.SpUtils;

import com.google.gson.Gson;
import com.elnenex.shortvideo.entity.bean.PayItemBean;
import com.elnenex.shortvideo.entity.bean.RepurchaseBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayItemsResponse extends ApiResponse {
    /**
     * Offer from pay_cancel_item, published as AppConfig.pendingPayItem; no countdown is kept for
     * it.
     */
    public PayItemBean cancelItem;
    /**
     * Offer from pay_fallback_item, published as AppConfig.payItem; it drives the fallback
     * countdown stored in SpUtils.
     */
    public PayItemBean fallbackItem;
    /**
     * Offer from pay_repurchase_item, published as AppConfig.repurchase; it drives the repurchase
     * countdown stored in SpUtils.
     */
    public RepurchaseBean repurchaseBean;
    /**
     * Offer from pay_resub_item, published as AppConfig.pendingRepurchase; it gets the server time
     * but no stored countdown.
     */
    public RepurchaseBean resubRepurchaseBean;
    /**
     * Server clock from server_timestamp, 0 when absent; every deadline written below is counted
     * from it.
     */
    public long serverTimestamp;
    /**
     * Each of the three lists stays null, not empty, when its array is missing or empty; elements
     * Gson maps to null are dropped.
     */
    public ArrayList<PayItemBean> payItems;
    public ArrayList<PayItemBean> subItems;
    public ArrayList<PayItemBean> subSignItems;

    public PayItemsResponse(JSONObject json) {
        super(ApiUrls.getPayInitUrl(), json);
    }

    @Override
    public void onDataParsed() {
        try {
            if (isSuccess()) {
                JSONArray jsonArray = dataObject.optJSONArray("pay_way");
                JSONArray payJson = dataObject.optJSONArray("pay_item");
                JSONArray subJson = dataObject.optJSONArray("sub_item");
                JSONObject fallbackJson = dataObject.optJSONObject("pay_fallback_item");
                JSONObject repurchaseJson = dataObject.optJSONObject("pay_repurchase_item");
                JSONObject cancelJson = dataObject.optJSONObject("pay_cancel_item");
                JSONArray subSignJson = dataObject.optJSONArray("sub_sign_item");
                JSONObject userJson = dataObject.optJSONObject("user");
                JSONObject subRepurchaseJson = dataObject.optJSONObject("pay_resub_item");

                if (userJson != null) {
                    Logger.info("userJson:" + userJson);
                    int isVip = userJson.optInt("is_vip");
                    String vipStartTime = userJson.optString("vip_start_time");
                    String vipExpiredTime = userJson.optString("vip_expired_time");
                    // The is_sign value goes to AppConfig.counterK even when no current user
                    // exists; the VIP fields are applied only to an existing user, and missing
                    // keys arrive as 0 or an empty string.
                    AppConfig.counterK = userJson.optInt("is_sign");

                    if (AppConfig.currentUser != null) {
                        AppConfig.currentUser.setIs_vip(isVip);
                        AppConfig.currentUser.setVip_start_time(vipStartTime);
                        AppConfig.currentUser.setVip_expired_time(vipExpiredTime);
                    }
                }
                serverTimestamp = dataObject.optLong("server_timestamp");
                // The three arrays are parsed the same way; a null element makes toString throw,
                // which ends all remaining parsing in the catch.
                if (payJson != null && payJson.length() > 0) {
                    Logger.info("payJson:" + payJson);
                    payItems = new ArrayList<>();
                    for (int i = 0; i < payJson.length(); i++) {
                        String json = payJson.opt(i).toString();
                        PayItemBean payItem = new Gson().fromJson(json, PayItemBean.class);
                        if (payItem != null) {
                            payItems.add(payItem);
                        }
                    }
                }
                if (subJson != null && subJson.length() > 0) {
                    Logger.info("subJson:" + subJson);
                    subItems = new ArrayList<>();
                    for (int i = 0; i < subJson.length(); i++) {
                        String json = subJson.opt(i).toString();
                        PayItemBean payItem = new Gson().fromJson(json, PayItemBean.class);
                        if (payItem != null) {
                            subItems.add(payItem);
                        }
                    }
                }
                if (subSignJson != null && subSignJson.length() > 0) {
                    Logger.info("subSignJson:" + subSignJson);
                    subSignItems = new ArrayList<>();
                    for (int i = 0; i < subSignJson.length(); i++) {
                        String json = subSignJson.opt(i).toString();
                        PayItemBean payItem = new Gson().fromJson(json, PayItemBean.class);
                        if (payItem != null) {
                            subSignItems.add(payItem);
                        }
                    }
                }
                if (subRepurchaseJson != null) {
                    Logger.info("subRepurchaseBean:" + subRepurchaseJson);
                    String json = subRepurchaseJson.toString();
                    resubRepurchaseBean = new Gson().fromJson(json, RepurchaseBean.class);
                }
                if (repurchaseJson != null) {
                    Logger.info("repurchaseJson:" + repurchaseJson);
                    String json = repurchaseJson.toString();
                    repurchaseBean = new Gson().fromJson(json, RepurchaseBean.class);
                }
                if (fallbackJson != null) {
                    Logger.info("fallbackJson:" + fallbackJson);
                    String json = fallbackJson.toString();
                    fallbackItem = new Gson().fromJson(json, PayItemBean.class);
                }
                if (cancelJson != null) {
                    String json = cancelJson.toString();
                    cancelItem = new Gson().fromJson(json, PayItemBean.class);
                }
                // Assigned unconditionally, so a reply that lacks one of these objects clears the
                // matching global left by an earlier reply.
                AppConfig.repurchase = repurchaseBean;
                AppConfig.pendingRepurchase = resubRepurchaseBean;
                AppConfig.payItem = fallbackItem;
                AppConfig.pendingPayItem = cancelItem;

                // AppConfig.payItem is non-null only when fallbackJson was non-null, which is what
                // keeps fallbackJson.toString() below from running on null.
                if (AppConfig.payItem != null) {
                    // When a cached fallback bean exists with a different item_id, the deadline is
                    // restarted and the open flag cleared before the stored deadline is read
                    // below.
                    String beanString = SpUtils.getString(AppConstants.fallbackPayBean, "");
                    if (!TextUtils.isEmpty(beanString)) {
                        PayItemBean bean = new Gson().fromJson(beanString, PayItemBean.class);
                        if (bean != null) {
                            String itemId = bean.getItem_id();
                            if (!AppConfig.payItem.getItem_id().equals(itemId)) {
                                // Deadline is serverTimestamp plus limited_time times 60; with
                                // timestamp 1000 and limited_time 30 it is 1000 + 1800 = 2800.
                                long fallbackLimitTime = serverTimestamp + AppConfig.payItem.getLimited_time() * 60L;
                                SpUtils.putLong(AppConstants.fallbackLimitTime, fallbackLimitTime);
                                SpUtils.putBoolean(AppConstants.fallbackOpen, false);
                            }
                        }
                    }
                    // Read before this reply's bean is cached, so it holds the earlier offer's
                    // deadline or the one just restarted for a changed item.
                    long cacheLimitTime = SpUtils.getLong(AppConstants.fallbackLimitTime, 0L);
                    // Cached so the next reply can compare item ids against this offer.
                    SpUtils.putString(AppConstants.fallbackPayBean, fallbackJson.toString());
                    AppConfig.payItem.setServer_time(serverTimestamp);
                    // No stored deadline (never written, or cleared to 0) starts a fresh window
                    // with the open flag off.
                    if (cacheLimitTime <= 0) {
                        long fallbackLimitTime = serverTimestamp + AppConfig.payItem.getLimited_time() * 60L;
                        SpUtils.putLong(AppConstants.fallbackLimitTime, fallbackLimitTime);
                        SpUtils.putBoolean(AppConstants.fallbackOpen, false);
                    } else {
                        // A positive difference means the stored window is still running; a stored
                        // 2800 at server time 2000 leaves 800.
                        long timeDifference = cacheLimitTime - serverTimestamp;
                        boolean fallbackOpen = SpUtils.getBoolean(AppConstants.fallbackOpen, false);
                        // An expired window is restarted from the current server time and marked
                        // not open.
                        if (timeDifference <= 0) {
                            long fallbackLimitTime = serverTimestamp + AppConfig.payItem.getLimited_time() * 60L;
                            SpUtils.putLong(AppConstants.fallbackLimitTime, fallbackLimitTime);
                            SpUtils.putBoolean(AppConstants.fallbackOpen, false);
                        } else {
                            // A running window that is not open is pushed out, e.g. 2000 + 1800 =
                            // 3800; when the open flag is true the stored 2800 is kept unchanged.
                            if (!fallbackOpen) {
                                long fallbackLimitTime = serverTimestamp + AppConfig.payItem.getLimited_time() * 60L;
                                SpUtils.putLong(AppConstants.fallbackLimitTime, fallbackLimitTime);
                            }
                        }
                    }
                } else {
                    // With no fallback offer the cached bean, deadline and open flag are all
                    // reset.
                    SpUtils.putString(AppConstants.fallbackPayBean, "");
                    SpUtils.putInt(AppConstants.fallbackLimitTime, 0);
                    SpUtils.putBoolean(AppConstants.fallbackOpen, false);
                }
                // Server time is stamped after publishing, so the global beans are the ones that
                // carry it.
                if (AppConfig.repurchase != null) {
                    AppConfig.repurchase.setServer_time(serverTimestamp);
                }
                if (AppConfig.pendingRepurchase != null) {
                    AppConfig.pendingRepurchase.setServer_time(serverTimestamp);
                }
                // Same countdown scheme as the fallback offer, under the repurchase keys;
                // AppConfig.repurchase is non-null only when repurchaseJson was, so its toString
                // below has an object.
                if (AppConfig.repurchase != null) {
                    String beanString = SpUtils.getString(AppConstants.repurchaseBean, "");
                    if (!TextUtils.isEmpty(beanString)) {
                        RepurchaseBean repurchaseBean = new Gson().fromJson(beanString, RepurchaseBean.class);
                        if (repurchaseBean != null) {
                            String itemId = repurchaseBean.getItem_id();
                            if (!AppConfig.repurchase.getItem_id().equals(itemId)) {
                                long fallbackLimitTime = serverTimestamp + AppConfig.repurchase.getLimited_time() * 60L;
                                SpUtils.putLong(AppConstants.repurchaseLimitTime, fallbackLimitTime);
                                SpUtils.putBoolean(AppConstants.repurchaseOpen, false);
                            }
                        }
                    }
                    // Read before the new bean is cached, so a changed item id has already
                    // restarted the deadline.
                    long cacheLimitTime = SpUtils.getLong(AppConstants.repurchaseLimitTime, 0L);
                    SpUtils.putString(AppConstants.repurchaseBean, repurchaseJson.toString());
                    if (cacheLimitTime <= 0) {
                        long fallbackLimitTime = serverTimestamp + AppConfig.repurchase.getLimited_time() * 60L;
                        SpUtils.putLong(AppConstants.repurchaseLimitTime, fallbackLimitTime);
                        SpUtils.putBoolean(AppConstants.repurchaseOpen, false);
                    } else {
                        long timeDifference = cacheLimitTime - serverTimestamp;
                        boolean repurchaseOpen = SpUtils.getBoolean(AppConstants.repurchaseOpen, false);
                        if (timeDifference <= 0) {
                            long fallbackLimitTime = serverTimestamp + AppConfig.repurchase.getLimited_time() * 60L;
                            SpUtils.putLong(AppConstants.repurchaseLimitTime, fallbackLimitTime);
                            SpUtils.putBoolean(AppConstants.repurchaseOpen, false);
                        } else {
                            // A running repurchase window that is open keeps its deadline; one
                            // that is not open is moved to server time plus limited_time times 60.
                            if (!repurchaseOpen) {
                                long fallbackLimitTime = serverTimestamp + AppConfig.repurchase.getLimited_time() * 60L;
                                SpUtils.putLong(AppConstants.repurchaseLimitTime, fallbackLimitTime);
                            }
                        }
                    }
                } else {
                    // With no repurchase offer its cached bean, deadline and open flag are reset.
                    SpUtils.putString(AppConstants.repurchaseBean, "");
                    SpUtils.putInt(AppConstants.repurchaseLimitTime, 0);
                    SpUtils.putBoolean(AppConstants.repurchaseOpen, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("templatePayBeans:" + e);
        }
    }
}
