/*
 * Reads the update-check reply into four public fields once ApiResponse has parsed it.
 */
package app.login.model;

import org.json.JSONObject;

import app.net.ApiUrls;

/**
 * Reply of config/check_update. An empty downloadUrl means there is no update; forceUpdateFlag 1
 * makes it mandatory.
 */
public class CheckUpdateResponse extends ApiResponse {
    public String downloadUrl;
    public int forceUpdateFlag;
    public String title;
    public String content;

    public CheckUpdateResponse(JSONObject json) {
        super(ApiUrls.getCheckUpdateUrl(), json);
    }

    @Override
    public void onDataParsed() {
        // On a failed reply the fields stay null and 0. optString gives "" for a missing key,
        // which reads as "no update".
        if (isSuccess() && dataObject != null) {
            downloadUrl = dataObject.optString("download_url");
            forceUpdateFlag = dataObject.optInt("force_update");
            title = dataObject.optString("title");
            content = dataObject.optString("content");
        }
    }
}
