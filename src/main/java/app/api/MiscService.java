/*
 * Groups several unrelated server calls: FAQ picture signing, FAQ history and submission, config
 * initialization, update checking with a dialog and screenshot upload, plus a local language list
 * load. Each network method builds a RequestBuilder, sends it through HttpHelper.sendRequest and
 * wraps the JSON reply in a response model for an optional ResultCallback. initSdk and checkUpdate
 * send user_id 0 and an empty token. The FAQ methods read AppConfig.currentUser and so need a
 * logged-in user. loadLanguages and checkUpdate write shared fields in AppConfig.
 */
package app.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.dialog.UpdateDialog;
import app.net.ApiUrls;
import app.net.HttpHelper;
import app.playback.Logger;
import app.playback.ShareHelper;
import app.playback.SpUtils;
import callback.JsonResponseHandler;
import callback.ResultCallback;
import app.config.AppConfig;
import app.config.AppConstants;
import request.RequestBuilder;
import app.login.model.ApiResponse;
import app.login.model.CheckUpdateResponse;
import app.login.model.InboxResponse;
import app.login.model.ConfigResponse;

import com.google.gson.Gson;
import com.elnenex.shortvideo.entity.bean.LanguageBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MiscService
{
    public static MiscService instance;

    /**
     * Builds the single instance lazily. The re-check inside the class lock stops two racing
     * callers from both constructing one.
     */
    public static MiscService getInstance()
    {
        if (instance == null) {
            synchronized (MiscService.class) {
                if (instance == null) {
                    instance = new MiscService();
                }
            }
        }
        return instance;
    }

    /**
     * On success the raw reply always goes to the callback as an ApiResponse with code 1, with no
     * isSuccess check, so the caller must test the result itself. A transport failure is only
     * logged and the callback never hears of it.
     */
    public void requestPicUploadSign(Activity activity, String fileName, final ResultCallback<ApiResponse> callback) {
        RequestBuilder builder = new RequestBuilder().setContext(activity);
        builder.commonParams.put("user_id", AppConfig.currentUser.getUserid());
        builder.commonParams.put("token", AppConfig.currentUser.getToken());
        builder.params.put("file_name", fileName);
        HttpHelper.sendRequest(ApiUrls.getFaqSignUrl(), builder, new JsonResponseHandler() {
            @Override
            public void onFailure(int status, String msg) {
                Logger.i("http_response:" + msg);
            }
            @Override
            public void onSuccess(int status, JSONObject json) {
                if (callback != null) {
                    ApiResponse response = new ApiResponse(ApiUrls.getFaqSignUrl(), json);
                    callback.onSuccess(1, response);
                }

            }
        }, "getPicUploadSign");
    }

    /**
     * Sends only user_id and token. A successful reply reaches the callback as an InboxResponse
     * with code 1, whatever the server's status. A transport failure reports -1 and not the HTTP
     * status.
     */
    public void requestHistoryFaq(final Activity activity, boolean hasUnread, final ResultCallback<InboxResponse> callback) {
        RequestBuilder builder = new RequestBuilder().setContext(activity);
        builder.commonParams.put("user_id", AppConfig.currentUser.getUserid());
        builder.commonParams.put("token", AppConfig.currentUser.getToken());
        HttpHelper.sendRequest(ApiUrls.getFaqHistoryUrl(), builder, new JsonResponseHandler() {
            @Override
            public void onFailure(int status, String msg) {
                Logger.i(ApiUrls.getFaqSubmitUrl() + " http_response:" + msg);
                if (callback != null) {
                    callback.onFailure(-1, msg);
                }
            }
            @Override
            public void onSuccess(int status, JSONObject json) {
                InboxResponse response = new InboxResponse(ApiUrls.getFaqHistoryUrl(), json);
                if (callback != null) {
                    callback.onSuccess(1, response);
                }

            }
        }, "historyFaq");
    }


    /**
     * Runs with user_id 0 and an empty token, so it works before login. The ConfigResponse is built
     * and then dropped, so any effect lies in its constructor.
     */
    public void initSdk(Context context) {
        RequestBuilder builder = new RequestBuilder().setContext(context);
        builder.commonParams.put("user_id", 0);
        builder.commonParams.put("token", "");
        HttpHelper.sendRequest(ApiUrls.getConfigInitUrl(), builder, new JsonResponseHandler() {
            @Override
            public void onFailure(int status, String msg) {
                Logger.i(ApiUrls.getConfigInitUrl() + ":" + msg);
            }
            @Override
            public void onSuccess(int status, JSONObject json) {
                new ConfigResponse(json);
            }
        }, "init");
    }


    /**
     * Reads both flags from SpUtils, defaulting to true, before filling the language list. Each
     * call appends, so calling twice leaves duplicate languages in AppConfig.languages.
     */
    public void loadLanguages(Context context) {
        AppConfig.spFlagR = SpUtils.getBoolean(AppConstants.KEY_FLAG_R, true);
        AppConfig.spFlagS = SpUtils.getBoolean(AppConstants.KEY_FLAG_S, true);
        try {
            // A fixed inline JSON array of code/name objects. optString re-serializes each element
            // and Gson maps it to LanguageBean, so each call adds exactly two entries.
            String bszWebLanguages = "[{\"code\":\"en\",\"name\":\"English\"},{\"code\":\"zh\",\"name\":\"繁体中文\"}]";
            JSONArray obj = new JSONArray(bszWebLanguages);
            for (int i = 0; i < obj.length(); i++) {
                LanguageBean bean = new Gson().fromJson(obj.optString(i), LanguageBean.class);
                AppConfig.languages.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works before login. The dialog appears only when the server reports success and gives a
     * non-empty downloadUrl. Every other outcome, including a transport failure, ends in
     * callback.onFailure with -1.
     */
    public void checkUpdate(final Activity activity, final ResultCallback<CheckUpdateResponse> callback) {
        RequestBuilder builder = new RequestBuilder().setContext(activity);
        builder.commonParams.put("user_id", 0);
        builder.commonParams.put("token", "");
        HttpHelper.sendRequest(ApiUrls.getCheckUpdateUrl(), builder, new JsonResponseHandler()
        {
            @Override
            public void onSuccess(int status, JSONObject json) {
                // Declared final so the dialog listener below can read downloadUrl when the user
                // taps update.
                final CheckUpdateResponse response = new CheckUpdateResponse(json);
                if(response.isSuccess() && !TextUtils.isEmpty(response.downloadUrl)) {
                    // Set to true on every qualifying reply. This method never resets it, so it
                    // stays true for later readers of AppConfig.
                    AppConfig.hasUpdate = true;
                    // A forceUpdateFlag of 1 makes the dialog forced. Any other value, for example
                    // 0 or 2, makes it optional.
                    boolean force = response.forceUpdateFlag == 1;
                    UpdateDialog update = new UpdateDialog(activity, response.content, response.title, force, new UpdateDialog.UpdateListener() {
                        @Override
                        public void onUpdate(View view) {
                            try {
                                // A successful openUrl does not call the callback at all. Only an
                                // exception here or a cancel in the dialog reports a failure, and
                                // both use the message "cancel".
                                ShareHelper.openUrl(activity, response.downloadUrl, false);

                            } catch (Exception e) {
                                e.printStackTrace();
                                if (callback != null) {
                                    callback.onFailure(-1, "cancel");
                                }
                            }

                        }

                        @Override
                        public void onCancel(View view) {
                            if (callback != null) {
                                callback.onFailure(-1, "cancel");
                            }
                        }

                    });
                    update.show();

                } else {
                    if (callback != null) {
                        callback.onFailure(-1, "not update");
                    }
                }
            }

            @Override
            public void onFailure(int status, String msg) {
                if (callback != null) {
                    callback.onFailure(-1, msg);
                }
                Logger.i(ApiUrls.getCheckUpdateUrl() + ":" + msg);
            }
        }, "initUpdateInfo");
    }

    /**
     * describe and contact are always sent. A null or empty picList adds no picture keys, so the
     * request then carries only those two fields.
     */
    public void submitFaqFeedback(Activity activity, String describe, String contact, ArrayList<String> picList, boolean isForeign, final ResultCallback<ApiResponse> callback) {
        RequestBuilder builder = new RequestBuilder().setContext(activity);
        builder.commonParams.put("user_id", AppConfig.currentUser.getUserid());
        builder.commonParams.put("token", AppConfig.currentUser.getToken());
        builder.params.put("describe", describe);
        builder.params.put("contact", contact);
        if (picList != null && picList.size() > 0) {
            // pictures are sent as pic1, pic2, ...
            for (int i = 0; i < picList.size(); i++) {
                builder.params.put("pic" + (i + 1), picList.get(i));
            }
        }

        HttpHelper.sendRequest(ApiUrls.getFaqSubmitUrl(), builder, new JsonResponseHandler() {
            @Override
            public void onFailure(int status, String msg) {
                Logger.i(ApiUrls.getFaqSubmitUrl() + " http_response:" + msg);
                if (callback != null) {
                    callback.onFailure(-1, msg);
                }
            }

            @Override
            public void onSuccess(int status, JSONObject json) {
                // Passed to the callback with code 1 and no isSuccess check. A transport failure
                // gives -1 with the HTTP message.
                ApiResponse response = new ApiResponse(ApiUrls.getFaqSubmitUrl(), json);
                if (callback != null) {
                    callback.onSuccess(1, response);
                }

            }
        }, "submitFaq");
    }


    /**
     * activity is unused. The file goes through HttpHelper.uploadFile and not through
     * sendRequest.
     */
    public void uploadScreenshot(Activity activity, String url, String filePath) {
        HttpHelper.uploadFile(url, filePath);
    }




}
