/*
 * Sends recharge and task analytics events to TrackingClient through one shared instance. Cancel,
 * exposure and click events also log to EventLogger first, passing a null callback. The exposure,
 * click and task methods add the signed-in user's id, so AppConfig.currentUser must be set before
 * they are called.
 */
package app.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.config.AppConfig;
import app.tracking.TrackingClient;

/**
 * 充值相关事件追踪
 */
public class RechargeEventTracker {
    private static RechargeEventTracker instance;

    /**
     * Creates the single instance on first use, with a lock around the check-and-create step.
     */
    public static RechargeEventTracker getInstance() {
        if (instance == null) {
            synchronized (RechargeEventTracker.class) {
                if (instance == null) {
                    instance = new RechargeEventTracker();
                }
            }
        }
        return instance;
    }


    /**
     * 通用事件追踪
     */
    public void trackEvent(Context context, String eventName, Map<String, Object> properties) {
        TrackingClient.getInstance().track(context, eventName, properties);
    }

    /**
     * 充值取消追踪
     *
     * @param orderId        订单id
     * @param cancelProperties 取消事件扩展属性
     */
    public void trackRechargeCancel(Context context, String orderId, Map<String, Object> cancelProperties) {
        // The order id goes only to EventLogger; TrackingClient gets just the caller's properties
        // map.
        EventLogger.getInstance().logPayCancel(context, orderId, null);
        TrackingClient.getInstance().track(context, "RechargeCancel", cancelProperties);
    }

    /**
     * 弹窗曝光事件追踪
     *
     * @param playletId 短剧id
     * @param dramaId   短剧剧集id
     */
    public void trackRechargeExposure(Context context, int playletId, int dramaId) {
        EventLogger.getInstance().logPopupPurchase(context, playletId, dramaId, null);
        Map<String, Object> properties = new HashMap<>();
        properties.put("playlet_id", playletId);
        properties.put("drama_id", dramaId);
        // AppConfig.currentUser is dereferenced directly, so calling this with no signed-in user
        // throws.
        properties.put("user_id", AppConfig.currentUser.getUserid());
        TrackingClient.getInstance().track(context, "PopupRechargeExposure", properties);
    }

    /**
     * 充值档位点击事件追踪
     *
     * @param playletId   短剧id
     * @param dramaId     短剧剧集id
     * @param rechargeGear 充值档位
     */
    public void trackRechargeClick(Context context, int playletId, int dramaId, int rechargeGear) {
        EventLogger.getInstance().logPopupPurchaseGear(context, playletId, dramaId, rechargeGear, null);
        Map<String, Object> properties = new HashMap<>();
        properties.put("playlet_id", playletId);
        properties.put("drama_id", dramaId);
        properties.put("recharge_gear", rechargeGear);
        properties.put("user_id", AppConfig.currentUser.getUserid());
        // The gear value is sent both to EventLogger and as recharge_gear.
        TrackingClient.getInstance().track(context, "PopupRechargeClick", properties);
    }

    // 任务事件追踪
    public void trackTaskEvent(Context context, String eventName, String taskName) {
        Map<String, Object> properties = new HashMap<>();
        // Like the recharge methods, this needs a signed-in user for user_id.
        properties.put("user_id", AppConfig.currentUser.getUserid());
        properties.put("task_name", taskName);
        TrackingClient.getInstance().track(context, eventName, properties);

    }

    public void trackPageEvent(Context context, String pageName) {
        // The context is not passed on; only the page name goes to TrackingClient.
        TrackingClient.getInstance().trackPage(pageName);
    }
}
