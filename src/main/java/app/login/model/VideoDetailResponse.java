/*
 * Parses an episode detail reply into plain fields and a list of purchased episode ids kept as
 * strings.
 */
package app.login.model;

import android.text.TextUtils;

import app.net.ApiUrls;
import app.playback.Logger;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public class VideoDetailResponse extends ApiResponse {
    public String name;
    public String coverUrl;
    public int playletAnthologyId;
    public int anthologyValue;
    public int startAnthologyNum;
    public int isCollect;
    /**
     * Empty after any successful reply, null otherwise; entries are the raw text between commas.
     */
    public ArrayList<String> anthologyIds;

    public VideoDetailResponse(JSONObject json) {
        super(ApiUrls.getAnthologyUrl(), json);
    }

    @Override
    public void onDataParsed() {
        try {
            if (isSuccess()) {
                anthologyIds = new ArrayList<>();
                // Missing keys read as 0 or an empty string.
                isCollect = dataObject.optInt("is_collect");
                playletAnthologyId = dataObject.optInt("playlet_anthology_id");
                startAnthologyNum = dataObject.optInt("start_anthology_num");
                anthologyValue = dataObject.optInt("anthology_value");
                name = dataObject.optString("name");
                coverUrl = dataObject.optString("cover_url");
                String purchaseList = dataObject.optString("user_anthology_ids");//已购列表
                Logger.info("purchaseList:" + purchaseList);
                // optString returns the array's JSON text, e.g. [3,5,7]; the brackets are stripped
                // and the rest split on commas into "3", "5", "7", while [4] gives the single
                // entry "4" and empty text or [] adds nothing.
                if (!TextUtils.isEmpty(purchaseList) && !purchaseList.equals("[]")) {
                    String list = purchaseList.replace("[", "");
                    list = list.replace("]", "");
                    if (list.contains(",")) {
                        String[] arrays = list.split(",");
                        if (arrays.length > 0) {
                            anthologyIds.addAll(Arrays.asList(arrays));
                        }
                    } else {
                        anthologyIds.add(list);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public String toString() {
        // Reports the parsed fields under their JSON key names.
        return "ShortAnthologyInfoResponse{" + "playlet_anthology_id=" + playletAnthologyId + ", anthology_value=" + anthologyValue + ", start_anthology_num=" + startAnthologyNum + ", is_collect=" + isCollect + ", name='" + name + '\'' + ", cover_url='" + coverUrl + '\'' + ", arrayList=" + anthologyIds + '}';
    }
}
