/*
 * Maps a successful reply's data object onto a BarrageBean with Gson; barrage stays null
 * otherwise.
 */
package app.login.model;

import com.google.gson.Gson;
import com.elnenex.shortvideo.entity.bean.BarrageBean;

import org.json.JSONObject;

import app.playback.Logger;

public class BarrageResponse extends ApiResponse {
    public BarrageBean barrage;

    public BarrageResponse(String url, JSONObject json) {
        super(url, json);
    }

    @Override
    public void onDataParsed() {
        if (isSuccess()) {
            // When data was an array, dataObject is null and the exception is caught in parse.
            barrage = new Gson().fromJson(dataObject.toString(), BarrageBean.class);
            Logger.i("barrageBean:" + barrage);
        }
    }
}
