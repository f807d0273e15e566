/*
 * Builds a map from item id to ProductBean out of the data array and replaces AppConfig.productMap
 * with it. The global map changes only when the reply succeeds with a non-empty array and every
 * element parses; a duplicate item id keeps the last bean, and any throw leaves the previous map
 * in place.
 */
package app.login.model;

import app.config.AppConfig;
import app.net.ApiUrls;
import app.playback.Logger;

import com.google.gson.Gson;
import com.elnenex.shortvideo.entity.bean.ProductBean;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductListResponse extends ApiResponse {

    public ProductListResponse(JSONObject json) {
        super(ApiUrls.getPayItemListUrl(), json);
    }

    @Override
    public void onDataParsed() {
        try {
            if (isSuccess() && dataArray != null && dataArray.length() > 0) {
                HashMap<String, ProductBean> map = new HashMap<>();
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject jsonObject = dataArray.getJSONObject(i);
                    ProductBean bean = new Gson().fromJson(jsonObject.toString(), ProductBean.class);
                    if (bean != null) {
                        Logger.info("http_response:" + bean);
                        map.put(bean.getItem_id(), bean);
                    }
                }
                AppConfig.productMap = map;
            }
        } catch (Exception e) {
            Logger.error("http_response:" + e.toString());
        }
    }
}
