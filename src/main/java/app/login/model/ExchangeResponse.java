/*
 * Maps a successful exchange reply into two beans with Gson: the prize and user objects under the
 * response data. Either field stays null when its object is missing, when the reply did not
 * succeed, or when mapping throws, since any exception is caught and only printed.
 */
package app.login.model;

import com.google.gson.Gson;
import com.elnenex.shortvideo.entity.bean.RotaryBean;

import org.json.JSONObject;

public class ExchangeResponse extends ApiResponse {
    public RotaryBean.RotaryItem prize;
    public RotaryBean.UserItem user;

    public ExchangeResponse(String url, JSONObject json) {
        super(url, json);
    }

    @Override
    public void onDataParsed() {
        try {
            if (isSuccess()) {
                JSONObject prizeJson = dataObject.optJSONObject("prize");
                JSONObject userJson = dataObject.optJSONObject("user");
                if (prizeJson != null) {
                    prize = new Gson().fromJson(prizeJson.toString(), RotaryBean.RotaryItem.class);
                }
                if (userJson != null) {
                    user = new Gson().fromJson(userJson.toString(), RotaryBean.UserItem.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
