/*
 * Requests and confirms ad orders on the server for three flows keyed by TYPE_TASK, TYPE_SIGN and
 * TYPE_PLAYLET. requestOrder picks an order URL by type and asks for an order. notifyServer picks
 * the matching notify URL and sends an order_id and sign. Both read AppConfig.currentUser. Both
 * return without sending anything or calling the callback when type matches none of the three
 * keys.
 */
package app.api;

import android.content.Context;

import app.net.ApiUrls;
import app.net.HttpHelper;
import app.playback.Logger;
import callback.JsonResponseHandler;
import callback.ResultCallback;
import app.config.AppConfig;
import request.RequestBuilder;
import app.login.model.ApiResponse;

import org.json.JSONObject;

public class OrderService
{
    public static OrderService instance;
    /**
     * Compared with equals on the constant's side, so a null type matches nothing and leads to the
     * silent return.
     */
    public static String TYPE_TASK = "task";
    public static String TYPE_SIGN = "sign";
    public static String TYPE_PLAYLET = "playlet";

    public static OrderService getInstance()
    {
        if (instance == null) {
            synchronized (OrderService.class) {
                if (instance == null) {
                    instance = new OrderService();
                }
            }
        }
        return instance;
    }


    /**
     * The ad argument is sent under the key sign, next to order_id.
     */
    public void notifyServer(final Context context, String type, String orderId, String ad, final ResultCallback<ApiResponse> callback) {
        final RequestBuilder builder = new RequestBuilder().setContext(context);
        builder.commonParams.put("user_id", AppConfig.currentUser.getUserid());
        builder.commonParams.put("token", AppConfig.currentUser.getToken());
        builder.params.put("order_id", orderId);
        builder.params.put("sign", ad);
        String url;
        // The type chooses only the URL: the params are the same for all three flows. For example,
        // type "sign" posts to the ad notify sign URL.
        if (TYPE_TASK.equals(type)) {
            url = ApiUrls.getAdNotifyTaskUrl();
        } else if (TYPE_SIGN.equals(type)) {
            url = ApiUrls.getAdNotifySignUrl();
        } else if (TYPE_PLAYLET.equals(type)) {
            url = ApiUrls.getAdNotifyPlayletUrl();
        } else {
            return;
        }
        HttpHelper.sendRequest(url, builder, new JsonResponseHandler() {
            @Override
            public void onSuccess(int status, JSONObject json) {
                // Tags the ApiResponse with whichever URL the type selected above. This is
                // possible because url is assigned exactly once and so counts as effectively
                // final.
                ApiResponse response = new ApiResponse(url, json);
                if (response.isSuccess()) {
                    callback.onSuccess(1, response);
                } else {
                    callback.onFailure(response.code, response.msg);
                }
            }

            @Override
            public void onFailure(int status, String msg) {
                Logger.i("http_failed:" + msg);
                if (callback != null) {
                    callback.onFailure(status, msg);
                }
            }
        }, "notifyServer");

    }


    public void requestOrder(final Context context, final String type, int playletId, int playletAnthologyId, final ResultCallback<ApiResponse> callback) {
        final RequestBuilder builder = new RequestBuilder().setContext(context);
        builder.commonParams.put("user_id", AppConfig.currentUser.getUserid());
        builder.commonParams.put("token", AppConfig.currentUser.getToken());
        // channel is always the literal "max". playlet_id and playlet_anthology_id are added only
        // for TYPE_PLAYLET, so the two int arguments have no effect for task or sign orders.
        builder.params.put("channel", "max");
        String url;
        if (TYPE_TASK.equals(type)) {
            url = ApiUrls.getAdOrderTaskUrl();
        } else if (TYPE_SIGN.equals(type)) {
            url = ApiUrls.getAdOrderSignUrl();
        } else if (TYPE_PLAYLET.equals(type)) {
            url = ApiUrls.getAdOrderPlayletUrl();
            builder.params.put("playlet_id", playletId);
            builder.params.put("playlet_anthology_id", playletAnthologyId);
        } else {
            return;
        }
        HttpHelper.sendRequest(url, builder, new JsonResponseHandler() {
            @Override
            public void onSuccess(int status, JSONObject json) {
                ApiResponse response = new ApiResponse(url, json);
                if (response.isSuccess()) {
                    callback.onSuccess(1, response);
                } else {
                    callback.onFailure(response.code, response.msg);
                }
            }

            @Override
            public void onFailure(int status, String msg) {
                Logger.i("http_failed:" + msg);
                if (callback != null) {
                    callback.onFailure(status, msg);
                }
            }
        }, "requestOrder");

    }


}
