/*
 * Parses a reservation info reply: the whole data object becomes a ReserveInfoBean, then each
 * object in resource_list becomes a BannerBean appended to that bean's list. For each entry the
 * nested sources.source_content values (FileId, token, app_id, secret_key) are copied onto the
 * banner when both levels are present.
 */
package app.login.model;

import app.playback.Logger;

import com.google.gson.Gson;
import com.elnenex.shortvideo.entity.bean.ReserveInfoBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReserveInfoResponse extends ApiResponse {
    /**
     * Null when the reply did not succeed or Gson returned null; resource entries are read only
     * when it exists.
     */
    public ReserveInfoBean reserveInfo;

    public ReserveInfoResponse(String url, JSONObject json) {
        super(url, json);
    }

    @Override
    public void onDataParsed() {
        try {
            if (isSuccess()) {
                reserveInfo = new Gson().fromJson(dataObject.toString(), ReserveInfoBean.class);
                if (reserveInfo != null) {
                    JSONArray listArray = dataObject.optJSONArray("resource_list");
                    if (listArray != null && listArray.length() > 0) {
                        for (int i = 0; i < listArray.length(); i++) {
                            JSONObject jsonObject = listArray.optJSONObject(i);
                            // Non-object entries and entries Gson maps to null are skipped; a
                            // banner without source content is still added.
                            if (jsonObject != null) {
                                ReserveInfoBean.BannerBean bannerBean = new Gson().fromJson(jsonObject.toString(), ReserveInfoBean.BannerBean.class);
                                if (bannerBean != null) {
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
                                    // Appended in array order to the list the bean holds after
                                    // Gson mapping.
                                    reserveInfo.getList().add(bannerBean);
                                }
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            // A throw ends the loop, leaving reserveInfo with only the banners added before it.
            Logger.error("reservation:" + e.toString());
            e.printStackTrace();
        }
    }
}
