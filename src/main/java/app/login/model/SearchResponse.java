/*
 * Builds the list of found playlets from a search reply, adding each one's category names.
 */
package app.login.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.elnenex.shortvideo.entity.bean.SearchBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reply of search/hot and search: the playlets listed, either as the data array or as data.list,
 * each with its category_name strings.
 */
public class SearchResponse extends ApiResponse {
    public ArrayList<SearchBean> hotWords;

    public SearchResponse(String url, JSONObject json) {
        super(url, json);
    }

    @Override
    public void onDataParsed() {
        if (!isSuccess()) {
            return;
        }
        // A top-level data array wins over data.list; when neither exists, the list stays empty.
        JSONArray list = dataArray != null ? dataArray : (dataObject != null ? dataObject.optJSONArray("list") : null);
        // Non-null after any successful reply, even an empty one. It stays null after a failed
        // reply.
        hotWords = new ArrayList<>();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item == null) {
                continue;
            }
            // Gson fills the bean from the item's JSON, and its category list is then filled from
            // category_name.
            SearchBean bean = new Gson().fromJson(item.toString(), SearchBean.class);
            JSONArray categories = item.optJSONArray("category_name");
            if (categories != null) {
                for (int j = 0; j < categories.length(); j++) {
                    String category = categories.optString(j);
                    // Empty category strings are skipped, so an entry like "" or a missing slot
                    // adds nothing.
                    if (!TextUtils.isEmpty(category)) {
                        bean.getCategoryList().add(category);
                    }
                }
            }
            hotWords.add(bean);
        }
    }
}
