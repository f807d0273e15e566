/*
 * Wraps the app's short-drama HTTP endpoints behind one lazily created shared object. Each method
 * builds a RequestBuilder that carries the current user's id and token as auth parameters plus its
 * own body fields. It sends the request through HttpHelper.sendRequest to a URL from ApiUrls. The
 * JSON reply is wrapped in a response model and routed to the caller's ResultCallback: onSuccess
 * normally with code 1, or onFailure with the server's code and message. Transport failures arrive
 * with the HTTP status code instead. The methods read the global AppConfig.currentUser, and
 * getSearchHot also writes AppConfig.searchHotData.
 */
package app.api;

import android.app.Activity;
import android.content.Context;

import app.playback.Logger;

import callback.JsonResponseHandler;
import callback.ResultCallback;
import app.config.AppConfig;
import request.RequestBuilder;
import app.login.model.AnthologyResponse;
import app.login.model.ApiResponse;
import app.login.model.BarrageResponse;
import app.login.model.HomeData;
import app.login.model.PlayInfoResponse;
import app.login.model.ReserveInfoResponse;
import app.login.model.SearchResponse;
import app.login.model.SkitListResponse;
import app.login.model.VideoDetailResponse;
import app.net.ApiUrls;
import app.net.HttpHelper;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 短托PlayletApi
 */
public class PlayletApi {

    /**
     * Shared instance, created on the first getInstance call; it is public, so callers can also
     * read it directly, but it may still be null before that call.
     */
    public static PlayletApi instance;

    /**
     * 单例
     * @return
     */
    public static PlayletApi getInstance() {
        // Checks once without the lock and again inside it, so later calls skip synchronization
        // and two threads racing on the first call still construct the object only once.
        if (instance == null) {
            synchronized (PlayletApi.class) {
                if (instance == null) {
                    instance = new PlayletApi();
                }
            }
        }
        return instance;
    }

    /**
     * 获取弹幕列表
     * @param context
     * @param limit
     * @param page
     * @param playletId
     * @param playletAnthologyId
     * @param anthologyNum
     * @param callback
     */
    public void getBarrageList(Context context, int limit, int page, int playletId, int playletAnthologyId, int anthologyNum, final ResultCallback<BarrageResponse> callback) {
        // Needs AppConfig.currentUser to be set, because its id and token are read without a null
        // check.
        RequestBuilder requestBuilder = new RequestBuilder().withContext(context);
        requestBuilder.authParams.put("user_id", AppConfig.currentUser.getUserid());
        requestBuilder.authParams.put("token", AppConfig.currentUser.getToken());
        // The body names the drama, the episode by id and by number, and the page window; for
        // example, page 2 with limit 20 asks for the second batch of 20 comments.
        requestBuilder.bodyParams.put("playlet_id", playletId);
        requestBuilder.bodyParams.put("playlet_anthology_id", playletAnthologyId);
        requestBuilder.bodyParams.put("anthology_num", anthologyNum);
        requestBuilder.bodyParams.put("page", page);
        requestBuilder.bodyParams.put("limit", limit);
        // The same URL is passed again to the response model on success; the final string is a
        // per-call tag handed to HttpHelper.
        HttpHelper.sendRequest(ApiUrls.getBarrageListUrl(), requestBuilder, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject data) {
                // The reply is parsed even when no callback was given; the null check below only
                // skips delivery.
                BarrageResponse barrageResponse = new BarrageResponse(ApiUrls.getBarrageListUrl(), data);
                if (callback != null) {
                    if (barrageResponse.isSuccess()) {
                        // Success always reports 1 rather than the HTTP status, so callers should
                        // not treat this code as an HTTP status.
                        callback.onSuccess(1, barrageResponse);
                    } else {
                        // A reply that arrived but isSuccess rejects is reported with the server's
                        // own code and message, separate from the transport failures handled
                        // below.
                        callback.onFailure(barrageResponse.code, barrageResponse.msg);
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
                Logger.info("http_failed:" + error_msg);
                if (callback != null) {
                    callback.onFailure(statusCode, error_msg);
                }
            }
        }, "getBarrageList");
    }

    /**
     * 获取选集信息
     * @param context
     * @param playletId
     * @param playletAnthologyId
     * @param callback
     */
    public void getShortAnthologyInfo(Context context, int playletId, int playletAnthologyId, final ResultCallback<VideoDetailResponse> callback) {
        // Needs AppConfig.currentUser to be set, and the callback must be non-null, because the
        // success path calls it without a check.
        RequestBuilder requestBuilder = new RequestBuilder().withContext(context);
        requestBuilder.authParams.put("user_id", AppConfig.currentUser.getUserid());
        requestBuilder.authParams.put("token", AppConfig.currentUser.getToken());
        requestBuilder.bodyParams.put("playlet_id", playletId);
        // A playletAnthologyId of -1 means no episode was chosen, so the field is left out of the
        // body entirely rather than sent as -1.
        if (playletAnthologyId != -1) {
            requestBuilder.bodyParams.put("playlet_anthology_id", playletAnthologyId);
        }
        HttpHelper.sendRequest(ApiUrls.getAnthologyUrl(), requestBuilder, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject data) {

                // Unlike getBarrageList, this model is built from the JSON alone, without the URL.
                VideoDetailResponse response = new VideoDetailResponse(data);
                if (response.isSuccess()) {
                    callback.onSuccess(1, response);
                } else {
                    callback.onFailure(response.code, response.msg);
                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
                Logger.info("http_failed:" + error_msg);
                if (callback != null) {
                    callback.onFailure(statusCode, error_msg);
                }
            }
        }, "getShortAnthologyInfo");
    }

    /**
     * 获取短托
     * @param activity
     * @param playletId
     * @param resultCallback
     */
    public void getShortInfo(Activity activity, int playletId, final ResultCallback<PlayInfoResponse> resultCallback) {
        // The builder is created before the user check, but when no user is logged in the method
        // returns without sending anything, and neither callback method ever runs.
        RequestBuilder requestBuilder = new RequestBuilder().withContext(activity);
        if (null == AppConfig.currentUser) {
            return;
        }
        requestBuilder.authParams.put("user_id", AppConfig.currentUser.getUserid());
        requestBuilder.authParams.put("token", AppConfig.currentUser.getToken());
        requestBuilder.bodyParams.put("playlet_id", playletId);
        HttpHelper.sendRequest(ApiUrls.getPlayletInfoUrl(), requestBuilder, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject data) {

                PlayInfoResponse response = new PlayInfoResponse(data);
                if (response.isSuccess()) {
                    // Unlike the other methods, this passes through the HTTP status code on
                    // success instead of a fixed 1.
                    resultCallback.onSuccess(statusCode, response);
                } else {
                    resultCallback.onFailure(response.code, response.msg);
                }

            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
                Logger.info(error_msg);
                if (resultCallback != null) {
                    resultCallback.onFailure(statusCode, error_msg);
                }
            }
        }, "getShortInfo");
    }

    /**
     * 获取短托主页信息
     * @param activity
     * @param page
     * @param type
     * @param limit
     * @param showSignIn
     * @param callback
     */
    public void getHomeList(Activity activity, int page, int type, int limit, boolean showSignIn, final ResultCallback<HomeData> callback) {
        // Works for guests too: with no current user it sends user_id 0 and an empty token instead
        // of returning early.
        RequestBuilder requestBuilder = new RequestBuilder().withContext(activity);
        if (AppConfig.currentUser == null) {
            requestBuilder.authParams.put("user_id", 0);
            requestBuilder.authParams.put("token", "");
        } else {
            requestBuilder.authParams.put("user_id", AppConfig.currentUser.getUserid());
            requestBuilder.authParams.put("token", AppConfig.currentUser.getToken());
        }

        // Paging is sent as page, limit and type; showSignIn is accepted but not placed in the
        // request.
        requestBuilder.bodyParams.put("page", page);
        requestBuilder.bodyParams.put("limit", limit);
        requestBuilder.bodyParams.put("type", type);
        HttpHelper.sendRequest(ApiUrls.getHomeUrl(), requestBuilder, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject data) {
                HomeData homeData = new HomeData(data);
                if (homeData.isSuccess()) {
                    // The callback must be non-null in both paths of this method, since neither
                    // checks it.
                    callback.onSuccess(1, homeData);
                } else {
                    callback.onFailure(homeData.code, homeData.msg);
                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
                Logger.info(ApiUrls.getHomeUrl() + ":" + error_msg);
                callback.onFailure(statusCode, error_msg);
            }
        }, "homeList");
    }

    /**
     * 获取更多剧集数据
     * @param activity
     * @param anthologyIds
     * @param callback
     */
    public void getMoreAnthologyPlayInfo(Activity activity, ArrayList<Integer> anthologyIds, final ResultCallback<AnthologyResponse> callback) {
        // Needs AppConfig.currentUser to be set; all episode ids go together as a single
        // playlet_anthology_ids body value.
        RequestBuilder requestBuilder = new RequestBuilder().withContext(activity);
        requestBuilder.authParams.put("user_id", AppConfig.currentUser.getUserid());
        requestBuilder.authParams.put("token", AppConfig.currentUser.getToken());
        requestBuilder.bodyParams.put("playlet_anthology_ids", anthologyIds);
        HttpHelper.sendRequest(ApiUrls.getAnthologyInfoByIdsUrl(), requestBuilder, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject data) {
                AnthologyResponse anthologyResponse = new AnthologyResponse(data);
                // The requested ids are handed to the model before the success check, so parsing
                // runs even when the server reports an error.
                anthologyResponse.parseAnthologies(anthologyIds);
                if (anthologyResponse.isSuccess()) {
                    if (callback != null) {
                        callback.onSuccess(1, anthologyResponse);
                    }
                } else {
                    // On a server error the callback is used without the null check that guards
                    // the success branch, so it must be non-null.
                    callback.onFailure(anthologyResponse.code, anthologyResponse.msg);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                Logger.info(error_msg);
                if (callback != null) {
                    callback.onFailure(statusCode, error_msg);
                }
            }
        }, "moreAnthologyPlayInfo");
    }

    /**
     * 获取广告播放
     * @param context
     * @param playletId
     * @param callback
     */
    public void getPlayAdInfo(Context context, int playletId, final ResultCallback<ApiResponse> callback) {
        // With no logged-in user the method returns before building a request, and the callback is
        // never invoked.
        if (AppConfig.currentUser == null) {
            return;
        }
        RequestBuilder requestBuilder = new RequestBuilder().withContext(context);
        requestBuilder.authParams.put("user_id", AppConfig.currentUser.getUserid());
        requestBuilder.authParams.put("token", AppConfig.currentUser.getToken());
        requestBuilder.bodyParams.put("playlet_id", playletId);
        HttpHelper.sendRequest(ApiUrls.getAdInitPlayletUrl(), requestBuilder, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject data) {
                // The URL is passed into the model along with the JSON, as in the other
                // ApiResponse-based calls.
                ApiResponse resaultData = new ApiResponse(ApiUrls.getAdInitPlayletUrl(), data);
                if (resaultData.isSuccess()) {
                    callback.onSuccess(1, resaultData);
                } else {
                    callback.onFailure(resaultData.code, resaultData.msg);
                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
                Logger.info("http_failed:" + error_msg);
                if (callback != null) {
                    callback.onFailure(statusCode, error_msg);
                }
            }
        }, "playAdInfo");
    }

    /**
     * 获取预约信息
     * @param activity
     * @param reservationId
     * @param callback
     */
    public void getReserveInfo(Context activity, int reservationId, final ResultCallback<ReserveInfoResponse> callback) {
        // Needs AppConfig.currentUser to be set; the Context parameter is only handed to the
        // builder.
        RequestBuilder requestBuilder = new RequestBuilder().withContext(activity);
        requestBuilder.authParams.put("user_id", AppConfig.currentUser.getUserid());
        requestBuilder.authParams.put("token", AppConfig.currentUser.getToken());
        requestBuilder.bodyParams.put("reservation_id", reservationId);
        HttpHelper.sendRequest(ApiUrls.getReservationInfoUrl(), requestBuilder, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject data) {
                ReserveInfoResponse response = new ReserveInfoResponse(ApiUrls.getReservationInfoUrl(), data);

                // Both outcomes are guarded, so a null callback just drops the result after
                // parsing.
                if (response.isSuccess()) {
                    if (null != callback) {
                        callback.onSuccess(1, response);
                    }
                } else {
                    if (null != callback) {
                        callback.onFailure(response.code, response.msg);
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
                Logger.info("http_failed:" + error_msg);
                if (callback != null) {
                    callback.onFailure(statusCode, error_msg);
                }
            }
        }, "reserveInfo");
    }

    /**
     * 搜索短托
     * @param context
     * @param keyword
     * @param callback
     */
    public void searchByKeyword(Context context, String keyword, final ResultCallback<SearchResponse> callback) {
        // Silently returns without any callback when no user is logged in, the same as
        // getPlayAdInfo.
        if (null == AppConfig.currentUser) {
            return;
        }
        RequestBuilder requestBuilder = new RequestBuilder().withContext(context);
        requestBuilder.authParams.put("user_id", AppConfig.currentUser.getUserid());
        requestBuilder.authParams.put("token", AppConfig.currentUser.getToken());
        requestBuilder.bodyParams.put("keyword", keyword);

        HttpHelper.sendRequest(ApiUrls.getSearchUrl(), requestBuilder, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject data) {
                // Built as a SearchResponse but held as ApiResponse, so the success path casts it
                // back before delivery; the cast always holds because of the constructor used.
                ApiResponse resaultData = new SearchResponse(ApiUrls.getSearchUrl(), data);
                if (resaultData.isSuccess()) {
                    callback.onSuccess(1, (SearchResponse) resaultData);
                } else {
                    callback.onFailure(resaultData.code, resaultData.msg);
                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
                Logger.info("http_failed:" + error_msg);
                if (callback != null) {
                    callback.onFailure(statusCode, error_msg);
                }
            }
        }, "searchHot");
    }

    /**
     * 获取热播搜索数据
     * @param context
     * @param callback
     */
    public void getSearchHot(Context context, final ResultCallback<SearchResponse> callback) {
        // Like getHomeList, falls back to user_id 0 and an empty token for guests, and sends no
        // body fields.
        RequestBuilder requestBuilder = new RequestBuilder().withContext(context);
        if (AppConfig.currentUser == null) {
            requestBuilder.authParams.put("user_id", 0);
            requestBuilder.authParams.put("token", "");
        } else {
            requestBuilder.authParams.put("user_id", AppConfig.currentUser.getUserid());
            requestBuilder.authParams.put("token", AppConfig.currentUser.getToken());
        }
        HttpHelper.sendRequest(ApiUrls.getHotSearchUrl(), requestBuilder, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject data) {
                SearchResponse response = new SearchResponse(ApiUrls.getHotSearchUrl(), data);
                if (response.isSuccess()) {
                    // On success the hot words are stored globally before the callback runs, so
                    // code reading AppConfig.searchHotData inside the callback already sees the
                    // new list. A failed request leaves the previous list in place.
                    AppConfig.searchHotData = response.hotWords;
                    callback.onSuccess(1, response);
                } else {
                    callback.onFailure(response.code, response.msg);
                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
                Logger.info("http_failed:" + error_msg);
                if (callback != null) {
                    callback.onFailure(statusCode, error_msg);
                }
            }
        }, "searchHot");
    }

    /**
     * 获取短托列表
     * @param context
     * @param page
     * @param type
     * @param limit
     * @param callback
     */
    public void getShortList(Activity context, int page, int type, int limit, final ResultCallback<SkitListResponse> callback) {
        // Same guest fallback and page, limit and type body as getHomeList, but the reply is
        // parsed as a SkitListResponse.
        RequestBuilder requestBuilder = new RequestBuilder().withContext(context);
        if (AppConfig.currentUser == null) {
            requestBuilder.authParams.put("user_id", 0);
            requestBuilder.authParams.put("token", "");
        } else {
            requestBuilder.authParams.put("user_id", AppConfig.currentUser.getUserid());
            requestBuilder.authParams.put("token", AppConfig.currentUser.getToken());
        }
        requestBuilder.bodyParams.put("page", page);
        requestBuilder.bodyParams.put("limit", limit);
        requestBuilder.bodyParams.put("type", type);
        HttpHelper.sendRequest(ApiUrls.getPlayletUrl(), requestBuilder, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject data) {
                SkitListResponse response = new SkitListResponse(data);
                if (response.isSuccess()) {
                    callback.onSuccess(1, response);
                } else {
                    callback.onFailure(response.code, response.msg);
                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
                Logger.info(error_msg);
                // The callback must be non-null, because neither the success nor the failure path
                // checks it.
                callback.onFailure(statusCode, error_msg);
            }
        }, "ShortList");
    }

    /**
     * 剧集操作
     * @param activity
     * @param playletId
     * @param playletAnthologyId
     * @param operateType
     * @param is_cancel
     * @param callback
     */
    public void shortOperate(Activity activity, int playletId, int playletAnthologyId, int operateType, int is_cancel, final ResultCallback<ApiResponse> callback) {

        // Needs AppConfig.currentUser to be set; operateType chooses the action and is sent as the
        // body field type.
        RequestBuilder requestBuilder = new RequestBuilder().withContext(activity);
        requestBuilder.authParams.put("user_id", AppConfig.currentUser.getUserid());
        requestBuilder.authParams.put("token", AppConfig.currentUser.getToken());
        requestBuilder.bodyParams.put("type", operateType);
        requestBuilder.bodyParams.put("playlet_id", playletId);
        requestBuilder.bodyParams.put("playlet_anthology_id", playletAnthologyId);
        // is_cancel is sent only for operate types 1 and 3; for any other type the argument is
        // ignored.
        if (operateType == 1 || operateType == 3) {
            requestBuilder.bodyParams.put("is_cancel", is_cancel);
        }

        HttpHelper.sendRequest(ApiUrls.getPlayletOperateUrl(), requestBuilder, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject data) {

                ApiResponse response = new ApiResponse(ApiUrls.getPlayletOperateUrl(), data);
                // Every reply, successful or not, has its raw JSON logged before it is classified.
                Logger.info("showVideo shortOperate--->:" + response.rawJson);

                if (response.isSuccess()) {
                    if (null != callback) {
                        callback.onSuccess(1, response);
                    }
                } else {
                    // 这两个错误码也按成功处理
                    if (response.code == 21010) {
                        if (null != callback) {
                            callback.onSuccess(1, response);
                        }
                    } else if (response.code == 22601) {
                        if (null != callback) {
                            callback.onSuccess(1, response);
                        }
                    } else {
                        if (null != callback) {
                            callback.onFailure(response.code, response.msg);
                        }
                    }
                }
            }

            // Transport failures are forwarded without logging, unlike the other methods in this
            // class.
            @Override
            public void onFailure(int statusCode, String error_msg) {
                if (callback != null) {
                    callback.onFailure(statusCode, error_msg);
                }
            }
        }, "shortOperate");

    }

    /**
     * 提交预约
     */
    public void submitReserve(Context context, int reservationId, final ResultCallback<ApiResponse> callback) {
        // Needs AppConfig.currentUser to be set; only the reservation id goes in the body.
        RequestBuilder requestBuilder = new RequestBuilder().withContext(context);
        requestBuilder.authParams.put("user_id", AppConfig.currentUser.getUserid());
        requestBuilder.authParams.put("token", AppConfig.currentUser.getToken());
        requestBuilder.bodyParams.put("reservation_id", reservationId);
        HttpHelper.sendRequest(ApiUrls.getReservationSubmitUrl(), requestBuilder, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject data) {
                ApiResponse response = new ApiResponse(ApiUrls.getReservationSubmitUrl(), data);
                // One null check covers both outcomes, so a null callback simply discards the
                // parsed reply.
                if (callback != null) {
                    if (response.isSuccess()) {
                        callback.onSuccess(1, response);
                    } else {
                        callback.onFailure(response.code, response.msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                Logger.info("http_failed:" + error_msg);
                if (callback != null) {
                    callback.onFailure(statusCode, error_msg);
                }
            }
        }, "submitReserve");
    }
}
