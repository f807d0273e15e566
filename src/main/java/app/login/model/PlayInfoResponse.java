/*
 * Parses a playlet detail reply into a ShortInfoBean, a next recommendation and a retention list.
 * The whole data object is first mapped with Gson, then owned episode ids, category names, the
 * episode list and the viewing history are read by hand and added to that bean through its getters
 * and setters. VIP fields from the user object are copied onto AppConfig.currentUser as a side
 * effect. All steps share one try, so a throw stops the rest of the parsing and leaves what was
 * already filled.
 */
package app.login.model;

import android.text.TextUtils;

import app.config.AppConfig;
import app.net.ApiUrls;
import app.playback.Logger;

import com.google.gson.Gson;
import com.elnenex.shortvideo.entity.bean.DramaBean;
import com.elnenex.shortvideo.entity.bean.MoreinteigBean;
import com.elnenex.shortvideo.entity.bean.PlayRecommendBean;
import com.elnenex.shortvideo.entity.bean.ShortInfoBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayInfoResponse extends ApiResponse {
    /**
     * Mapped from next_recommend_playlet; null when that object is absent.
     */
    public PlayRecommendBean nextRecommend;
    /**
     * Created whenever retention_recommend_list is present, so an empty array yields an empty list
     * rather than null.
     */
    public ArrayList<MoreinteigBean> retentionList;
    public ShortInfoBean shortInfo;

    public PlayInfoResponse(JSONObject json) {
        super(ApiUrls.getPlayletInfoUrl(), json);
    }


    @Override
    public void onDataParsed() {
        try {
            if (isSuccess()) {
                // Maps the entire data object; the values appended below go onto whatever lists
                // the bean holds after this mapping.
                shortInfo = new Gson().fromJson(dataObject.toString(), ShortInfoBean.class);
                JSONObject userJson = dataObject.optJSONObject("user");
                JSONObject recommendJson = dataObject.optJSONObject("next_recommend_playlet");
                JSONArray retentionJson = dataObject.optJSONArray("retention_recommend_list");
                if (userJson != null) {
                    // Missing keys read as 0 or an empty string and are written to the current
                    // user as they are.
                    int isVip = userJson.optInt("is_vip");
                    String vipStartTime = userJson.optString("vip_start_time");
                    String vipExpiredTime = userJson.optString("vip_expired_time");
                    if (AppConfig.currentUser != null) {
                        AppConfig.currentUser.setIs_vip(isVip);
                        AppConfig.currentUser.setVip_start_time(vipStartTime);
                        AppConfig.currentUser.setVip_expired_time(vipExpiredTime);
                    }
                }
                // The per-playlet additions need the bean, so they are all skipped when Gson
                // returned null.
                if (shortInfo != null) {
                    JSONArray anthologyIdsJson = dataObject.optJSONArray("user_anthology_ids");
                    Logger.info("anthologyIdsJson:" + anthologyIdsJson);
                    if (anthologyIdsJson != null && anthologyIdsJson.length() > 0) {
                        for (int i = 0; i < anthologyIdsJson.length(); i++) {
                            // A non-numeric entry reads as 0 and is still added.
                            int anthologyId = anthologyIdsJson.optInt(i);
                            shortInfo.getAnthologyIds().add(anthologyId);
                        }
                    }
                    JSONArray jsonList = dataObject.optJSONArray("category_name");
                    if (jsonList != null && jsonList.length() > 0) {
                        for (int i = 0; i < jsonList.length(); i++) {
                            String category = jsonList.optString(i);
                            // Empty or missing category strings are skipped.
                            if (!TextUtils.isEmpty(category)) {
                                shortInfo.getCategoryList().add(category);
                            }
                        }
                    }
                    JSONArray arrayList = dataObject.optJSONArray("play_anthology_list");
                    if (arrayList != null && arrayList.length() > 0) {
                        Logger.log("jsonlist:", arrayList.toString());
                        for (int i = 0; i < arrayList.length(); i++) {
                            // Each entry becomes a DramaBean appended in server order.
                            JSONObject jsonObject = arrayList.optJSONObject(i);
                            DramaBean dramaBean = new Gson().fromJson(jsonObject.toString(), DramaBean.class);
                            shortInfo.getAnthologyList().add(dramaBean);
                        }
                    }

                    //获取服务器历史播放集数
                    JSONObject historyJson = dataObject.optJSONObject("user_history");
                    if (historyJson != null) {
                        // Missing history keys read as 0 and are stored as such.
                        int playlet_id = historyJson.optInt("playlet_id");
                        int playletAnthologyId = historyJson.optInt("playlet_anthology_id");
                        int anthologyNum = historyJson.optInt("anthology_num");

                        shortInfo.setHistoryAnthologyNum(anthologyNum);
                        shortInfo.setHistoryPlayletAnthologyId(playletAnthologyId);
                        shortInfo.setHistoryPlayletId(playlet_id);
                    }
                }
                if (recommendJson != null) {
                    Logger.info("recommendBeans:" + recommendJson);
                    nextRecommend = new Gson().fromJson(recommendJson.toString(), PlayRecommendBean.class);
                }
                if (retentionJson != null) {
                    Logger.info("retentionJson:" + retentionJson);
                    retentionList = new ArrayList<>();
                    for (int i = 0; i < retentionJson.length(); i++) {
                        JSONObject jsonObject = retentionJson.optJSONObject(i);
                        // Entries that are not objects, or that Gson maps to null, are skipped.
                        if (jsonObject != null) {
                            MoreinteigBean bannerBean = new Gson().fromJson(jsonObject.toString(), MoreinteigBean.class);
                            if (bannerBean != null) {
                                // The nested sources.source_content object supplies FileId, token,
                                // app_id and secret_key for the bean; when either level is missing
                                // the bean is still added without them.
                                JSONObject sourcesJson = jsonObject.optJSONObject("sources");
                                if (sourcesJson != null) {
                                    JSONObject contentObject = sourcesJson.optJSONObject("source_content");
                                    if (contentObject != null) {
                                        String sourcesFileId = contentObject.optString("FileId");
                                        String sourcesToken = contentObject.optString("token");
                                        String appId = contentObject.optString("app_id");
                                        String secretKey = contentObject.optString("secret_key");
                                        bannerBean.setSourcesFileId(sourcesFileId);
                                        bannerBean.setSourcesToken(sourcesToken);
                                        bannerBean.setAppId(appId);
                                        bannerBean.setSecretKey(secretKey);
                                    }
                                }
                                retentionList.add(bannerBean);
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info("shortInfoBean:" + e.toString());
        }
    }
}
