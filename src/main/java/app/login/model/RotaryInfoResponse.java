/*
 * Parses the rotary init reply into one RotaryBean from the rotary object, then attaches the ad
 * and user objects to it as nested items.
 */
package app.login.model;

import app.net.ApiUrls;

import com.google.gson.Gson;
import com.elnenex.shortvideo.entity.bean.RotaryBean;

import org.json.JSONObject;

public class RotaryInfoResponse extends ApiResponse {
    /**
     * Null when the reply did not succeed or the rotary object was absent.
     */
    public RotaryBean rotary;

    public RotaryInfoResponse(JSONObject json) {
        super(ApiUrls.getRotaryInitUrl(), json);
    }

    @Override
    public void onDataParsed() {
        try {
            if (isSuccess()) {
                JSONObject rotaryJson = dataObject.optJSONObject("rotary");
                JSONObject adJson = dataObject.optJSONObject("ad");
                JSONObject userJson = dataObject.optJSONObject("user");
                if (rotaryJson != null) {
                    rotary = new Gson().fromJson(rotaryJson.toString(), RotaryBean.class);
                }
                // Ad and user are attached only once rotary exists, so without a rotary object
                // both are dropped; a null Gson result is ignored.
                if (adJson != null && rotary != null) {
                    RotaryBean.ADItem adItem = new Gson().fromJson(adJson.toString(), RotaryBean.ADItem.class);
                    if (adItem != null) {
                        rotary.setAdItem(adItem);
                    }
                }
                if (userJson != null && rotary != null) {
                    RotaryBean.UserItem userItem = new Gson().fromJson(userJson.toString(), RotaryBean.UserItem.class);
                    if (userItem != null) {
                        rotary.setUserItem(userItem);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
