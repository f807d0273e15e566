/*
 * Copies the app's startup configuration from the reply into static AppConfig and AppConstants
 * fields. configLoaded is set before the success check, so it becomes true for any reply that
 * carries data, even a failed one. On success it copies the flat settings, then the ad config, the
 * announcement with its video source and the ext_config switches. Finally it gives playType a
 * default when it is empty.
 */
package app.login.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.elnenex.shortvideo.entity.bean.AdConfig;
import com.elnenex.shortvideo.entity.bean.AnnouncementBean;

import org.json.JSONObject;

import app.config.AppConfig;
import app.config.AppConstants;
import app.net.ApiUrls;

public class ConfigResponse extends ApiResponse {

    public ConfigResponse(JSONObject json) {
        super(ApiUrls.getConfigInitUrl(), json);
    }

    @Override
    public void onDataParsed() {
        try {
            AppConfig.configLoaded = true;
            if (isSuccess()) {
                // optInt, optString and optBoolean return 0, "" or false for missing keys, so an
                // absent setting overwrites any earlier value with that default.
                AppConfig.weekSigninEnable = dataObject.optInt("week_signin_enable");
                AppConfig.privacyUrl = dataObject.optString("privacy");
                AppConfig.termsUrl = dataObject.optString("protocol");
                AppConfig.reviewMode = dataObject.optBoolean("package_auditing");
                AppConfig.deleteAccountUrl = dataObject.optString("deletion");
                AppConfig.deviceAllowed = dataObject.optBoolean("device_enable");
                AppConfig.deviceId = dataObject.optString("device_id");
                AppConstants.appKey = dataObject.optString("app_key");

                JSONObject adConfigObj = dataObject.optJSONObject("ad_config");
                JSONObject announcementObj = dataObject.optJSONObject("announcement");
                JSONObject configObj = dataObject.optJSONObject("ext_config");

                if (adConfigObj != null) {
                    AppConfig.adConfig = new Gson().fromJson(adConfigObj.toString(), AdConfig.class);
                }

                if (announcementObj != null) {
                    AnnouncementBean announcementBean = new Gson().fromJson(announcementObj.toString(), AnnouncementBean.class);
                    if (announcementBean != null) {
                        // Here sources is a single object, not an array. Without it or its
                        // source_content, the announcement is still stored, just without the
                        // source fields.
                        JSONObject sourceObj = announcementObj.optJSONObject("sources");
                        if (sourceObj != null) {
                            JSONObject sourceContentObj = sourceObj.optJSONObject("source_content");
                            if (sourceContentObj != null) {
                                String fileId = sourceContentObj.optString("FileId");
                                String aliToken = sourceContentObj.optString("token");
                                String appId = sourceContentObj.optString("app_id");
                                String secretKey = sourceContentObj.optString("secret_key");

                                announcementBean.setSourcesFileId(fileId);
                                announcementBean.setSourcesToken(aliToken);
                                announcementBean.setAppId(appId);
                                announcementBean.setSecretKey(secretKey);
                            }
                        }
                        AppConfig.announcement = announcementBean;
                    }
                }

                if (configObj != null) {
                    AppConfig.rotaryStatus = configObj.optInt("rotary_status");
                    AppConfig.barrageStatus = configObj.optInt("barrage_status");
                    AppConfig.allPriceEnabled = configObj.optInt("all_price_status");
                    AppConfig.codeStatus = configObj.optInt("code_status");
                    // 视频播放服务商
                    AppConfig.playType = configObj.optString("play_type");
                }

                // When ext_config is absent, playType keeps its earlier value, and only an empty
                // one gets the AppConstants.fileId default.
                if (TextUtils.isEmpty(AppConfig.playType)) {
                    AppConfig.playType = AppConstants.fileId;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
