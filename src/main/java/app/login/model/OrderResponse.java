/*
 * Reads the order object from a successful pay-order reply into an OrderBean and keeps the text of
 * any parse failure in parseError.
 */
package app.login.model;

import com.google.gson.Gson;
import com.elnenex.shortvideo.entity.bean.OrderBean;

import org.json.JSONObject;

import app.net.ApiUrls;
import app.playback.Logger;

public class OrderResponse extends ApiResponse {

    public OrderBean order;
    /**
     * Why the order could not be read, when reading it failed.
     */
    public String parseError;

    public OrderResponse(JSONObject json) {
        super(ApiUrls.getPayOrderUrl(), json);
    }

    @Override
    public void onDataParsed() {
        try {
            if (isSuccess()) {
                // dataObject is null when data was an array; that exception is caught and its text
                // stored in parseError. order stays null when data has no order object.
                JSONObject orderJson = dataObject.optJSONObject("order");
                if (orderJson != null) {
                    order = new Gson().fromJson(orderJson.toString(), OrderBean.class);
                    Logger.i("OrderInfoResponse:" + order);
                }
            }
        } catch (Exception e) {
            parseError = e.toString();
            Logger.error(parseError);
        }
    }
}
