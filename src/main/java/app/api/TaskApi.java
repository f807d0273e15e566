/*
 * Wraps the task and reward endpoints with the same request pattern as PlayletApi. Each call sends
 * the current user's id and token, plus an optional type and position, through HttpHelper, then
 * wraps the JSON reply in a response model. Every method here needs AppConfig.currentUser to be
 * set and checks the callback for null before using it. On a server-side error, getSubSignPack
 * forwards the server's code, while the other three methods report -1 with only the message.
 */
package app.api;

import android.app.Activity;

import callback.ResultCallback;
import app.config.AppConfig;
import request.RequestBuilder;
import app.login.model.ApiResponse;
import app.login.model.SignInResponse;
import app.net.ApiUrls;
import app.net.HttpHelper;

import callback.JsonResponseHandler;

import org.json.JSONObject;

/**
 * 任务
 */
public class TaskApi {

    /**
     * Shared instance, lazily created by getInstance; it is public and null until that first call.
     */
    public static TaskApi instance;

    /**
     * 单例
     * @return
     */
    public static TaskApi getInstance() {
        // Checks twice around the class lock, so concurrent first calls still create only one
        // TaskApi.
        if (instance == null) {
            synchronized (TaskApi.class) {
                if (instance == null) {
                    instance = new TaskApi();
                }
            }
        }
        return instance;
    }

    /**
     * 获取任务
     * @param activity
     * @param callback
     */
    public void getTaskCenter(Activity activity, final ResultCallback<SignInResponse> callback) {
        // Sends only the auth parameters; the whole task state comes back in the SignInResponse.
        RequestBuilder requestBuilder = new RequestBuilder().withContext(activity);
        requestBuilder.authParams.put("user_id", AppConfig.currentUser.getUserid());
        requestBuilder.authParams.put("token", AppConfig.currentUser.getToken());
        HttpHelper.sendRequest(ApiUrls.getTaskCenterUrl(), requestBuilder, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject data) {

                SignInResponse details = new SignInResponse(ApiUrls.getTaskCenterUrl(), data);

                if (details.isSuccess()) {
                    if (null != callback) {
                        callback.onSuccess(1, details);
                    }
                } else {
                    if (null != callback) {
                        // The server's code is replaced by -1, so callers can tell a server error
                        // from an HTTP failure only by this value and cannot see which server
                        // error it was.
                        callback.onFailure(-1, details.msg);
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, String errMsg) {
                if (callback != null) {
                    callback.onFailure(statusCode, errMsg);
                }
            }
        }, "taskCenter");
    }

    /**
     * 每日赏金
     * @param activity
     * @param type
     * @param pos
     * @param callback
     */
    public void getDallyBonus(Activity activity, String type, int pos, final ResultCallback<ApiResponse> callback) {
        // type is sent as a string, unlike the integer types used in PlayletApi.
        RequestBuilder requestBuilder = new RequestBuilder().withContext(activity);
        requestBuilder.authParams.put("user_id", AppConfig.currentUser.getUserid());
        requestBuilder.authParams.put("token", AppConfig.currentUser.getToken());
        requestBuilder.bodyParams.put("type", type);
        // pos is optional: 0 or any negative value leaves it out of the body, so a caller passes 0
        // when no position applies.
        if (pos > 0) {
            requestBuilder.bodyParams.put("pos", pos);
        }
        HttpHelper.sendRequest(ApiUrls.getDailyPrizeUrl(), requestBuilder, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject data) {
                ApiResponse details = new ApiResponse(ApiUrls.getDailyPrizeUrl(), data);
                if (details.isSuccess()) {
                    if (null != callback) {
                        callback.onSuccess(1, details);
                    }
                } else {
                    if (null != callback) {
                        // As in getTaskCenter, a server error is reported as -1 plus the message.
                        callback.onFailure(-1, details.msg);
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, String errMsg) {
                if (callback != null) {
                    callback.onFailure(statusCode, errMsg);
                }
            }
        }, "taskDallyBonus");
    }

    /**
     * 新手首次领取奖励
     * @param activity
     * @param type
     * @param callback
     */
    public void getFirstBonus(Activity activity, String type, final ResultCallback<ApiResponse> callback) {
        RequestBuilder requestBuilder = new RequestBuilder().withContext(activity);
        requestBuilder.authParams.put("user_id", AppConfig.currentUser.getUserid());
        requestBuilder.authParams.put("token", AppConfig.currentUser.getToken());
        // Only type is sent; there is no position field here, unlike getDallyBonus.
        requestBuilder.bodyParams.put("type", type);
        HttpHelper.sendRequest(ApiUrls.getFirstPrizeUrl(), requestBuilder, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject data) {
                ApiResponse details = new ApiResponse(ApiUrls.getFirstPrizeUrl(), data);
                if (details.isSuccess()) {
                    if (null != callback) {
                        callback.onSuccess(1, details);
                    }
                } else {
                    if (null != callback) {
                        // Server errors again collapse to -1 with the server's message.
                        callback.onFailure(-1, details.msg);
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, String errMsg) {
                if (callback != null) {
                    callback.onFailure(statusCode, errMsg);
                }
            }
        }, "taskFirstBonus");
    }

    /**
     * 获取订阅任务奖励
     * @param activity
     * @param callback
     */
    public void getSubSignPack(Activity activity, final ResultCallback<ApiResponse> callback) {
        RequestBuilder requestBuilder = new RequestBuilder().withContext(activity);
        requestBuilder.authParams.put("user_id", AppConfig.currentUser.getUserid());
        requestBuilder.authParams.put("token", AppConfig.currentUser.getToken());
        // Takes no body parameters beyond the user's id and token.
        HttpHelper.sendRequest(ApiUrls.getTaskUserSubSignUrl(), requestBuilder, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject data) {
                ApiResponse details = new ApiResponse(ApiUrls.getTaskUserSubSignUrl(), data);
                if (details.isSuccess()) {
                    if (null != callback) {
                        callback.onSuccess(1, details);
                    }
                } else {
                    if (null != callback) {
                        // Unlike the other three methods, this one forwards the server's own error
                        // code.
                        callback.onFailure(details.code, details.msg);
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, String errMsg) {
                if (callback != null) {
                    callback.onFailure(statusCode, errMsg);
                }
            }
        }, "taskSubSignPack");
    }
}
