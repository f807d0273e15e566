/*
 * Client calls for a rotary draw feature and a redeem code, plus a static helper that routes
 * feedback into EventLogger. The instance methods send user_id and token through
 * HttpHelper.sendRequest and map replies in the same way. An isSuccess reply gives
 * callback.onSuccess with code 1. A server failure gives the response code and msg, and a
 * transport failure gives the HTTP status and message. The callback may be null. loadRotary and
 * redeemCode return silently when no user is logged in. The other instance methods read
 * AppConfig.currentUser unchecked.
 */
package app.api;

import android.app.Activity;

import app.net.ApiUrls;
import app.net.HttpHelper;
import callback.JsonResponseHandler;
import callback.ResultCallback;
import app.config.AppConfig;
import request.RequestBuilder;
import app.login.model.ApiResponse;
import app.login.model.ExchangeResponse;
import app.login.model.RotaryInfoResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class RotaryService
{
    public static RotaryService instance;

    /**
     * Lazily creates the single instance. It re-checks under the class lock so that two racing
     * callers do not both construct one.
     */
    public static RotaryService getInstance() {
        if (instance == null) {
            synchronized (RotaryService.class) {
                if (instance == null) {
                    instance = new RotaryService();
                }
            }
        }
        return instance;
    }


    /**
     * This method is static, so it needs no instance. It packs content, des and the current Unix
     * time in whole seconds into the event map and delegates to EventLogger.logErrorEvent, which
     * also works without a login. For example, 12,345 ms becomes 12 after the integer division.
     */
    public static void submitFeedback(Activity activity, String eventId, String eventName, String content, String des, int is_push, ResultCallback<ApiResponse> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("content", content);
        map.put("des", des);
        map.put("time", System.currentTimeMillis()/1000L);
        EventLogger.getInstance().logErrorEvent(activity, eventId, eventName, map, is_push, callback);
    }

    public void loadRotary(Activity activity, final ResultCallback<RotaryInfoResponse> callback) {
        // Returns before building a request, so with no user the callback is never called.
        if (AppConfig.currentUser == null) {
            return;
        }
        RequestBuilder builder = new RequestBuilder().setContext(activity);
        builder.commonParams.put("user_id", AppConfig.currentUser.getUserid());
        builder.commonParams.put("token", AppConfig.currentUser.getToken());
        HttpHelper.sendRequest(ApiUrls.getRotaryInitUrl(), builder, new JsonResponseHandler() {
            @Override
            public void onFailure(int status, String msg) {
                if (callback != null) {
                    callback.onFailure(status, msg);
                }
            }
            @Override
            public void onSuccess(int status, JSONObject json) {
                // Built as a RotaryInfoResponse but held as an ApiResponse to read isSuccess, code
                // and msg. It is then cast back for the callback, and the cast holds because the
                // object was created as that type.
                ApiResponse response = new RotaryInfoResponse(json);
                if (response.isSuccess()) {
                    if (callback != null) {
                        callback.onSuccess(1, (RotaryInfoResponse) response);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(response.code, response.msg);
                    }
                }
            }
        }, "initRotary");
    }

    /**
     * Posts order_id and sign to one fixed rotary notify URL. Unlike OrderService.notifyServer,
     * there is no type switch.
     */
    public void notifyRotaryAd(Activity activity, String orderId, String sign, final ResultCallback<ApiResponse> callback) {
        RequestBuilder builder = new RequestBuilder().setContext(activity);
        builder.commonParams.put("user_id", AppConfig.currentUser.getUserid());
        builder.commonParams.put("token", AppConfig.currentUser.getToken());
        builder.params.put("order_id", orderId);
        builder.params.put("sign", sign);
        HttpHelper.sendRequest(ApiUrls.getAdNotifyRotaryUrl(), builder, new JsonResponseHandler() {
            @Override
            public void onFailure(int status, String msg) {
                if (callback != null) {
                    callback.onFailure(status, msg);
                }
            }
            @Override
            public void onSuccess(int status, JSONObject json) {
                ApiResponse response = new ApiResponse(ApiUrls.getAdNotifyRotaryUrl(), json);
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
        }, "rotaryAdNotify");

    }

    /**
     * Sends only user_id and token. Any order details come back inside the ApiResponse handed to
     * the callback.
     */
    public void loadRotaryAdOrder(Activity activity, final ResultCallback<ApiResponse> callback) {
        RequestBuilder builder = new RequestBuilder().setContext(activity);
        builder.commonParams.put("user_id", AppConfig.currentUser.getUserid());
        builder.commonParams.put("token", AppConfig.currentUser.getToken());
        HttpHelper.sendRequest(ApiUrls.getAdOrderRotaryUrl(), builder, new JsonResponseHandler() {
            @Override
            public void onFailure(int status, String msg) {
                if (callback != null) {
                    callback.onFailure(status, msg);
                }
            }
            @Override
            public void onSuccess(int status, JSONObject json) {
                ApiResponse response = new ApiResponse(ApiUrls.getAdOrderRotaryUrl(), json);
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
        }, "rotaryAdOrder");

    }


    /**
     * Follows the same pattern as loadRotary, but uses ExchangeResponse, which also takes the draw
     * URL as its tag.
     */
    public void loadRotaryDraw(Activity activity, final ResultCallback<ExchangeResponse> callback) {
        RequestBuilder builder = new RequestBuilder().setContext(activity);
        builder.commonParams.put("user_id", AppConfig.currentUser.getUserid());
        builder.commonParams.put("token", AppConfig.currentUser.getToken());
        HttpHelper.sendRequest(ApiUrls.getRotaryDrawUrl(), builder, new JsonResponseHandler() {
            @Override
            public void onFailure(int status, String msg) {
                if (callback != null) {
                    callback.onFailure(status, msg);
                }
            }

            @Override
            public void onSuccess(int status, JSONObject json) {
                // Declared as ApiResponse so the shared isSuccess, code and msg checks apply. The
                // cast on success holds because the object is an ExchangeResponse.
                ApiResponse response = new ExchangeResponse(ApiUrls.getRotaryDrawUrl(), json);
                if (response.isSuccess()) {
                    if (callback != null) {
                        callback.onSuccess(1, (ExchangeResponse) response);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(response.code, response.msg);
                    }
                }
            }
        }, "rotaryDraw");

    }

    /**
     * The builder is created before the login check, so with no user it is dropped and neither the
     * request nor the callback happens.
     */
    public void redeemCode(Activity activity, String giveCode, final ResultCallback<ApiResponse> callback) {
        RequestBuilder builder = new RequestBuilder().setContext(activity);
        if (AppConfig.currentUser == null) {
            return;
        }
        builder.commonParams.put("user_id", AppConfig.currentUser.getUserid());
        builder.commonParams.put("token", AppConfig.currentUser.getToken());
        // The redeem code is sent under the key code, as given. Nothing is trimmed or validated
        // here.
        builder.params.put("code", giveCode);
        HttpHelper.sendRequest(ApiUrls.getUserReceiveUrl(), builder, new JsonResponseHandler() {
            @Override
            public void onFailure(int status, String msg) {
                if (callback != null) {
                    callback.onFailure(status, msg);
                }
            }
            @Override
            public void onSuccess(int status, JSONObject json) {
                ApiResponse response = new ApiResponse(ApiUrls.getUserReceiveUrl(), json);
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
        }, "submitRedeem");

    }



}
