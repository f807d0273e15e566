/*
 * Builds the playback entries for a set of episode ids. onDataParsed does nothing, so after
 * construction callers must call parseAnthologies with the ids they requested. It copies VIP
 * fields from data.user onto the current user. It then looks up each id as a key in data and turns
 * that entry and its sources into an AnthologyBean holding PlaySourceBeans, appended to
 * anthologies in the order of the given ids.
 */
package app.login.model;

import com.google.gson.Gson;
import com.elnenex.shortvideo.entity.bean.AnthologyBean;
import com.elnenex.shortvideo.entity.bean.PlaySourceBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.config.AppConfig;
import app.net.ApiUrls;
import app.playback.Logger;

public class AnthologyResponse extends ApiResponse {
    /**
     * Null until parseAnthologies runs on a successful reply whose data is an object. It is empty
     * when no requested id had an entry.
     */
    public ArrayList<AnthologyBean> anthologies;
    /**
     * The same list reference that was passed to parseAnthologies.
     */
    public ArrayList<Integer> episodeIds;

    public AnthologyResponse(JSONObject json) {
        super(ApiUrls.getAnthologyInfoByIdsUrl(), json);
    }

    @Override
    public void onDataParsed() {

    }

    /**
     * 解析
     */
    public void parseAnthologies(ArrayList<Integer> episodeIds) {
        // A success whose data is not an object, such as an empty list, parses nothing.
        if (isSuccess() && dataObject != null) {
            // VIP fields are copied onto the current user only when both "user" and
            // AppConfig.currentUser exist.
            JSONObject user = dataObject.optJSONObject("user");
            if (user != null) {
                int is_vip = user.optInt("is_vip");
                String vip_start_time = user.optString("vip_start_time");
                String vip_expired_time = user.optString("vip_expired_time");

                if (AppConfig.currentUser != null) {
                    AppConfig.currentUser.setIs_vip(is_vip);
                    AppConfig.currentUser.setVip_start_time(vip_start_time);
                    AppConfig.currentUser.setVip_expired_time(vip_expired_time);
                }
            }

            this.episodeIds = episodeIds;

            try {
                anthologies = new ArrayList<>();
                if (this.episodeIds != null && this.episodeIds.size() > 0) {
                    for (int i = 0; i < this.episodeIds.size(); i++) {
                        // Entries are keyed by episode id as a string, so id 42 looks up
                        // data["42"]. Ids with no entry are skipped without a placeholder, so
                        // anthologies can be shorter than episodeIds and its positions need not
                        // line up with them.
                        JSONObject anthologyObj = dataObject.optJSONObject("" + this.episodeIds.get(i));
                        if (anthologyObj != null) {
                            AnthologyBean anthologyBean = new Gson().fromJson(anthologyObj.toString(), AnthologyBean.class);
                            JSONArray sources = anthologyObj.optJSONArray("sources");
                            if (sources != null && sources.length() > 0) {
                                for (int j = 0; j < sources.length(); j++) {
                                    // A source that is not a JSON object makes this cast throw.
                                    // The catch ends the loop, and anthologies keeps the entries
                                    // added before it.
                                    JSONObject playSourceObj = (JSONObject) sources.get(j);
                                    int platform = playSourceObj.optInt("platform");
                                    String platform_name = playSourceObj.optString("platform_name");
                                    PlaySourceBean playSourceBean = new PlaySourceBean();

                                    playSourceBean.setPlatform(platform);
                                    playSourceBean.setPlatform_name(platform_name);
                                    JSONObject source_content = playSourceObj.optJSONObject("source_content");
                                    // Platform 1 reads Vid and token from source_content. Platform
                                    // 2 reads FileId, token, app_id and secret_key, storing FileId
                                    // as the vid. Any other platform, or a missing source_content,
                                    // yields a bean with only the platform and its name.
                                    if (platform == 1) {
                                        if (source_content != null) {
                                            String vid = source_content.optString("Vid");
                                            String tencentToken = source_content.optString("token");
                                            playSourceBean.setToken(tencentToken);
                                            playSourceBean.setVid(vid);
                                        }
                                    } else if (platform == 2) {
                                        if (source_content != null) {
                                            String fileId = source_content.optString("FileId");
                                            String aliToken = source_content.optString("token");
                                            String appId = source_content.optString("app_id");
                                            String secretKey = source_content.optString("secret_key");

                                            playSourceBean.setToken(aliToken);
                                            playSourceBean.setVid(fileId);
                                            playSourceBean.setAppId(appId);
                                            playSourceBean.setSecretKey(secretKey);
                                        }
                                    }
                                    // Each source is appended whatever its platform, so the source
                                    // list matches the sources array one for one.
                                    anthologyBean.getSourceList().add(playSourceBean);
                                }
                            }
                            Logger.i("anthologyBean:" + anthologyBean);
                            anthologies.add(anthologyBean);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error("playSource---->:" + e.toString());
            }
        }
    }
}
