/*
 * Sends one-way analytics and log events to the server. Every method fills a RequestBuilder with
 * user_id and token in commonParams and event fields in params, then passes it to
 * HttpHelper.sendRequest with a URL from ApiUrls and a tag string. Only logErrorEvent and
 * logViewSecond turn the JSON reply into a result for the callback. The other methods build an
 * ApiResponse from the reply and keep nothing, and they ignore transport failures. Every method
 * except logErrorEvent reads AppConfig.currentUser with no null check, so those methods need a
 * logged-in user.
 */
package app.api;

import android.app.Activity;
import android.content.Context;

import app.net.ApiUrls;
import app.net.HttpHelper;
import callback.JsonResponseHandler;
import callback.ResultCallback;
import app.config.AppConfig;
import app.config.AppConstants;
import request.RequestBuilder;
import app.login.model.ApiResponse;

import java.util.Map;

import org.json.JSONObject;

public class EventLogger
{
    /**
     * Holds the single shared logger that getInstance creates on first use. The class has no other
     * state, so each logging call stands alone.
     */
    public static EventLogger instance;

    /**
     * Creates the instance only on the first call. The second null test inside the class lock
     * stops two threads that both saw null from each building an instance.
     */
    public static EventLogger getInstance()
    {
        if (instance == null) {
            synchronized (EventLogger.class) {
                if (instance == null) {
                    instance = new EventLogger();
                }
            }
        }
        return instance;
    }




    /**
     * This is the only method here that runs without a logged-in user: with no currentUser it
     * sends user_id 0 and an empty token. eventData goes in unchanged as a Map under event_data,
     * and RequestBuilder and HttpHelper decide how it is encoded. The callback may be null.
     */
    public void logErrorEvent(Context context, String eventId, String eventName, Map eventData, int isPush, final ResultCallback<ApiResponse> callback) {
        RequestBuilder builder = new RequestBuilder().setContext(context);
        if (AppConfig.currentUser != null) {
            builder.commonParams.put("user_id", AppConfig.currentUser.getUserid());
            builder.commonParams.put("token", AppConfig.currentUser.getToken());
        } else {
            builder.commonParams.put("user_id", 0);
            builder.commonParams.put("token", "");
        }
        builder.params.put("event_name", eventName);
        builder.params.put("event_id", eventId);
        builder.params.put("event_data", eventData);
        builder.params.put("is_push", isPush);

        // The URL getter is called again inside the handler to tag the ApiResponse, so it must
        // return the same URL on both calls.
        HttpHelper.sendRequest(ApiUrls.getErrorLogUrl(), builder, new JsonResponseHandler() {
            @Override
            public void onSuccess(int status, JSONObject json) {
                ApiResponse response = new ApiResponse(ApiUrls.getErrorLogUrl(), json);
                if (response.isSuccess()) {
                    if (callback != null) {
                        callback.onSuccess(1, response);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(response.code, response.msg);
                    }
                }
            }

            @Override
            public void onFailure(int status, String msg) {
                if (callback != null) {
                    callback.onFailure(status, msg);
                }
            }
        }, "logErrorEvent");

    }



    /**
     * Posts order_id to the pay-cancel URL. The reply is wrapped in an ApiResponse and not kept,
     * so any effect lies in that constructor. A transport failure is dropped without a trace.
     */
    public void logPayCancel(Context context, String orderId, final ResultCallback<ApiResponse> callback) {
        RequestBuilder builder = new RequestBuilder().setContext(context);
        builder.commonParams.put("user_id", AppConfig.currentUser.getUserid());
        builder.commonParams.put("token", AppConfig.currentUser.getToken());
        builder.params.put("order_id", orderId);
        HttpHelper.sendRequest(ApiUrls.getPayCancelUrl(), builder, new JsonResponseHandler() {
            @Override
            public void onSuccess(int status, JSONObject json) {
                new ApiResponse(ApiUrls.getPayCancelUrl(), json);
            }

            @Override
            public void onFailure(int status, String msg) {

            }
        }, "logPayCancel");

    }

    /**
     * Posts the playlet_id and playlet_anthology_id pair to the popup recharge exposure URL. The
     * reply handling matches logPayCancel: the response is built but not kept, and failures are
     * dropped.
     */
    public void logPopupPurchase(Context context, int playletId, int playletAnthologyId, ResultCallback<ApiResponse> callback) {
        RequestBuilder builder = new RequestBuilder().setContext(context);
        builder.commonParams.put("user_id", AppConfig.currentUser.getUserid());
        builder.commonParams.put("token", AppConfig.currentUser.getToken());
        builder.params.put("playlet_id", playletId);
        builder.params.put("playlet_anthology_id", playletAnthologyId);
        HttpHelper.sendRequest(ApiUrls.getPopupRechargeExposureUrl(), builder, new JsonResponseHandler() {
            @Override
            public void onSuccess(int status, JSONObject json) {
                new ApiResponse(ApiUrls.getPopupRechargeExposureUrl(), json);
            }

            @Override
            public void onFailure(int status, String msg) {

            }
        }, "logPopupPurchase");

    }

    /**
     * Click log for a recharge option. The pay_way value always comes from AppConstants.google,
     * not from the caller.
     */
    public void logPopupPurchaseGear(Context context, int playletId, int playletAnthologyId, int recharge_id, ResultCallback<ApiResponse> callback) {
        // Sends the same two ids as logPopupPurchase plus recharge_id and pay_way, but posts them
        // to the click URL and not to the exposure URL.
        RequestBuilder builder = new RequestBuilder().setContext(context);
        builder.commonParams.put("user_id", AppConfig.currentUser.getUserid());
        builder.commonParams.put("token", AppConfig.currentUser.getToken());
        builder.params.put("playlet_id", playletId);
        builder.params.put("playlet_anthology_id", playletAnthologyId);
        builder.params.put("recharge_id", recharge_id);
        builder.params.put("pay_way", AppConstants.google);
        HttpHelper.sendRequest(ApiUrls.getPopupRechargeClickUrl(), builder, new JsonResponseHandler() {
            @Override
            public void onSuccess(int status, JSONObject json) {
                new ApiResponse(ApiUrls.getPopupRechargeClickUrl(), json);
            }

            @Override
            public void onFailure(int status, String msg) {

            }
        }, "logPopupPurchaseGear");

    }

    /**
     * task_id, task_sub_id, push_cid and is_online are forwarded as given. The tag passed to
     * sendRequest is "pushClick", not the method name.
     */
    public void logPushClick(Context context, String taskId, String taskSubId, String pushCid, int isOnline, ResultCallback<ApiResponse> callback) {
        RequestBuilder builder = new RequestBuilder().setContext(context);
        builder.commonParams.put("user_id", AppConfig.currentUser.getUserid());
        builder.commonParams.put("token", AppConfig.currentUser.getToken());
        builder.params.put("task_id", taskId);
        builder.params.put("task_sub_id", taskSubId);
        builder.params.put("push_cid", pushCid);
        builder.params.put("is_online", isOnline);
        HttpHelper.sendRequest(ApiUrls.getPushLogUrl(), builder, new JsonResponseHandler() {
            @Override
            public void onSuccess(int status, JSONObject json) {
                new ApiResponse(ApiUrls.getPushLogUrl(), json);
            }

            @Override
            public void onFailure(int status, String msg) {

            }
        }, "pushClick");

    }

    /**
     * Uses the Activity only as the builder's context. Unlike the other one-way loggers, this
     * method reports the outcome to the callback in the same way as logErrorEvent.
     */
    public void logViewSecond(Activity activity, int playletId, int playletAnthologyId, int viewSecond, final ResultCallback<ApiResponse> callback) {
        RequestBuilder builder = new RequestBuilder().setContext(activity);
        builder.commonParams.put("user_id", AppConfig.currentUser.getUserid());
        builder.commonParams.put("token", AppConfig.currentUser.getToken());
        builder.params.put("playlet_id", playletId);
        builder.params.put("playlet_anthology_id", playletAnthologyId);
        // view_second is sent as the caller's int, unchanged. No rounding or range check is done
        // here.
        builder.params.put("view_second", viewSecond);

        HttpHelper.sendRequest(ApiUrls.getViewSecondLogUrl(), builder, new JsonResponseHandler() {
            @Override
            public void onSuccess(int status, JSONObject json) {
                ApiResponse response = new ApiResponse(ApiUrls.getViewSecondLogUrl(), json);
                if (response.isSuccess()) {
                    if (callback != null) {
                        callback.onSuccess(1, response);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(response.code, response.msg);
                    }
                }
            }

            @Override
            public void onFailure(int status, String msg) {
                if (callback != null) {
                    callback.onFailure(status, msg);
                }
            }
        }, "viewSecond");

    }


}
