/*
 * Sends the account requests (start-up login, fresh login, logout, bind, user info, delete) and
 * turns each reply into a callback answer. Every request is built on a RequestBuilder whose
 * commonParams carry user_id and token. loginParams starts them as 0 and "", and they are replaced
 * either by the stored uid and token or, through putUser, by AppConfig.currentUser. Each reply
 * except delete goes through sendAccount. A non-null login type there means a successful reply
 * also stores that type and sets push tags. A null type, as in getUserInfo, skips both.
 */
package app.api;

import android.app.Activity;
import android.text.TextUtils;

import app.net.ApiUrls;
import app.net.HttpHelper;
import app.playback.DeviceInfo;
import app.playback.Logger;
import app.playback.SpUtils;
import callback.JsonResponseHandler;
import callback.ResultCallback;
import app.config.AppConfig;
import app.config.AppConstants;
import request.RequestBuilder;
import app.login.model.AccountResponse;
import app.login.model.ApiResponse;

import com.elnenex.shortvideo.entity.bean.LoginParamBean;

import org.json.JSONObject;

import push.PushMessageDispatcher;

/**
 * Account calls on the user/* endpoints. Login replies are parsed with the login URL (so a 21006
 * there never starts another login); a successful login stores its login type and sets the
 * user's push tags.
 */
public class AccountApi {
    /**
     * Created lazily by getInstance and then reused for every call.
     */
    public static AccountApi instance;

    public static AccountApi getInstance() {
        if (instance == null) {
            synchronized (AccountApi.class) {
                if (instance == null) {
                    instance = new AccountApi();
                }
            }
        }
        return instance;
    }

    /**
     * Start-up login: resumes the stored account (last uid and token, last login type), or logs in
     * as a guest when none is stored.
     */
    public void login(Activity activity, ResultCallback<AccountResponse> callback) {
        // Each value reads as "" when nothing has been stored under its key.
        String type = SpUtils.getString(AppConstants.lastLoginType, "");
        String uid = SpUtils.getString(AppConstants.lastUid, "");
        String token = SpUtils.getString(AppConstants.lastToken, "");
        // An empty stored type falls back to guest, so a first launch logs in as a guest.
        RequestBuilder builder = loginParams(activity, TextUtils.isEmpty(type) ? AppConstants.guest : type, null);
        // The stored uid and token replace the user_id 0 and empty token from loginParams only
        // when both are present. With either one missing, the request is a plain login of that
        // type. bean is null here, so no login_id or login_token is sent.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)) {
            builder.commonParams.put("user_id", uid);
            builder.commonParams.put("token", token);
        }
        // The type is read back from params so that it is the one actually sent, including the
        // guest fallback. On success it is stored again as lastLoginType.
        sendLogin(builder, (String) builder.params.get("login_type"), callback);
    }

    /**
     * Logs in afresh with the given type (guest, facebook, google); bean carries the platform's id
     * and token and may be null for a guest, as may callback.
     */
    public void login(Activity activity, String loginType, LoginParamBean bean, ResultCallback<AccountResponse> callback) {
        // The type is passed on so that a successful reply stores it as lastLoginType and sets
        // push tags.
        sendLogin(loginParams(activity, loginType, bean), loginType, callback);
    }

    /**
     * Logging out is a fresh login with the given type (guest).
     */
    public void logout(Activity activity, String loginType, LoginParamBean bean, ResultCallback<AccountResponse> callback) {
        login(activity, loginType, bean, callback);
    }

    /**
     * Attaches a platform account to the current user.
     */
    public void bindAccount(Activity activity, String loginType, LoginParamBean bean, ResultCallback<AccountResponse> callback) {
        RequestBuilder builder = loginParams(activity, loginType, bean);
        // Overwrites the user_id 0 and empty token set by loginParams with the current user's.
        // This needs AppConfig.currentUser to be set.
        putUser(builder);
        // The bind URL is not the login URL, so this reply leaves AppConfig.running as it is. Its
        // non-null type still makes a successful bind store lastLoginType and set push tags.
        sendAccount(ApiUrls.getUserBindUrl(), builder, loginType, callback, "bindAccount");
    }

    public void getUserInfo(Activity activity, ResultCallback<AccountResponse> callback) {
        RequestBuilder builder = new RequestBuilder().withActivity(activity);
        putUser(builder);
        // A null login type means a successful reply neither stores a login type nor touches push
        // tags.
        sendAccount(ApiUrls.getUserInfoUrl(), builder, null, callback, "userInfo");
    }

    public void deleteAccount(Activity activity, final ResultCallback<ApiResponse> callback) {
        RequestBuilder builder = new RequestBuilder().withActivity(activity);
        putUser(builder);
        HttpHelper.sendRequest(ApiUrls.getUserDeleteUrl(), builder, new JsonResponseHandler() {
            @Override
            public void onSuccess(int status, JSONObject json) {
                // The reply is parsed even when there is no callback to answer.
                ApiResponse response = new ApiResponse(ApiUrls.getUserDeleteUrl(), json);
                if (callback == null) {
                    return;
                }
                if (response.isSuccess()) {
                    // Success is always reported with code 1, as sendAccount does.
                    callback.onSuccess(1, response);
                } else {
                    // A reply the server marks as failed passes on the server's own code and
                    // message.
                    callback.onFailure(response.code, response.msg);
                }
            }

            @Override
            public void onFailure(int status, String msg) {
                if (callback != null) {
                    // Transport failures pass on the HTTP-level status and message.
                    callback.onFailure(status, msg);
                }
            }
        }, "deleteAccount");
    }

    private RequestBuilder loginParams(Activity activity, String loginType, LoginParamBean bean) {
        RequestBuilder builder = new RequestBuilder().withActivity(activity);
        // A login carries no session unless the caller overwrites these two values afterwards.
        builder.commonParams.put("user_id", 0);
        builder.commonParams.put("token", "");
        builder.params.put("login_type", loginType);
        builder.params.put("device_id", DeviceInfo.getDeviceId(activity));
        if (bean != null) {
            // login_id and login_token are sent only when a platform bean is given. A guest login
            // sends just login_type and device_id.
            builder.params.put("login_id", bean.getLoginId());
            builder.params.put("login_token", bean.getToken());
        }
        return builder;
    }

    private void putUser(RequestBuilder builder) {
        builder.commonParams.put("user_id", AppConfig.currentUser.getUserid());
        builder.commonParams.put("token", AppConfig.currentUser.getToken());
    }

    /**
     * A login reply ends the re-login that a 21006 reply started (AppConfig.running).
     */
    private static void endRelogin(String url) {
        // Only a reply to the login URL clears the flag; bind and user-info replies leave it set.
        if (ApiUrls.getLoginUrl().equals(url)) {
            AppConfig.running = false;
        }
    }

    private void sendLogin(RequestBuilder builder, String loginType, ResultCallback<AccountResponse> callback) {
        sendAccount(ApiUrls.getLoginUrl(), builder, loginType, callback, "login");
    }

    private void sendAccount(final String url, RequestBuilder builder, final String loginType, final ResultCallback<AccountResponse> callback, String tag) {
        HttpHelper.sendRequest(url, builder, new JsonResponseHandler() {
            @Override
            public void onSuccess(int status, JSONObject json) {
                AccountResponse response = new AccountResponse(url, json);
                // Runs before the success check, so a failed login reply also ends the re-login,
                // as does onFailure below.
                endRelogin(url);
                // A successful reply while AppConfig.currentUser is null goes to the else branch
                // and is reported as a failure with the reply's code and message.
                if (response.isSuccess() && AppConfig.currentUser != null) {
                    if (loginType != null) {
                        SpUtils.putString(AppConstants.lastLoginType, loginType);
                        // The push tags come from AppConfig.currentUser as it stands after this
                        // reply was parsed.
                        PushMessageDispatcher.getInstance().setTags(AppConfig.app, AppConfig.currentUser.getPushTags());
                    }
                    if (callback != null) {
                        callback.onSuccess(1, response);
                    }
                } else if (callback != null) {
                    callback.onFailure(response.code, response.msg);
                }
            }

            @Override
            public void onFailure(int status, String msg) {
                // Logs the URL with the message before answering the caller.
                Logger.i(url + ":" + msg);
                endRelogin(url);
                if (callback != null) {
                    callback.onFailure(status, msg);
                }
            }
        }, tag);
    }
}
