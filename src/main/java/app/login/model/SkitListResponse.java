/*
 * Parses a playlet listing reply into a total, a full list, ranked and new sublists, and banners.
 * Each list entry is mapped to a SkitBean, given its anthology history entry and category names,
 * then added to list and also to rankList or newList when its flag is 1, so one bean can sit in up
 * to three lists.
 */
package app.login.model;

import android.text.TextUtils;

import app.net.ApiUrls;
import app.playback.Logger;

import com.google.gson.Gson;
import com.elnenex.shortvideo.entity.bean.BannerBean;
import com.elnenex.shortvideo.entity.bean.HistoryBean;
import com.elnenex.shortvideo.entity.bean.SkitBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SkitListResponse extends ApiResponse {
    /**
     * Read from total, 0 when absent.
     */
    public int total;
    /**
     * Banners and list stay null when their arrays are missing or empty.
     */
    public ArrayList<BannerBean> banners;
    public ArrayList<SkitBean> list;
    /**
     * Created lazily; rankList and newList stay null unless at least one entry has is_rank or
     * is_new equal to 1.
     */
    public ArrayList<SkitBean> rankList;

    public ArrayList<SkitBean> newList;

    public SkitListResponse(JSONObject json) {
        super(ApiUrls.getPlayletUrl(), json);
    }

    @Override
    public void onDataParsed() {
        try {
            if (isSuccess()) {
                total = dataObject.optInt("total");
                JSONArray arrayList = dataObject.optJSONArray("list");
                JSONArray bannerList = dataObject.optJSONArray("banner");
                if (arrayList != null && arrayList.length() > 0) {
                    list = new ArrayList<>();
                    for (int i = 0; i < arrayList.length(); i++) {
                        // The cast throws for a non-object entry; the catch then ends parsing,
                        // leaving list with the entries before it and banners null.
                        JSONObject jsonObject = (JSONObject) arrayList.get(i);
                        SkitBean skitBean = new Gson().fromJson(jsonObject.toString(), SkitBean.class);
                        // The anthology object is one history entry, appended to the bean's
                        // anthology list.
                        JSONObject historyJson = jsonObject.optJSONObject("anthology");
                        if (historyJson != null) {
                            HistoryBean bean = new Gson().fromJson(historyJson.toString(), HistoryBean.class);
                            Logger.info("HistoryBean:" + bean);
                            skitBean.getAnthologyList().add(bean);
                        }
                        JSONArray jsonList = jsonObject.optJSONArray("category_name");
                        if (jsonList != null && jsonList.length() > 0) {
                            for (int j = 0; j < jsonList.length(); j++) {
                                String category = jsonList.optString(j);
                                // Empty category strings are skipped.
                                if (!TextUtils.isEmpty(category)) {
                                    skitBean.getCategoryList().add(category);
                                }
                            }
                        }
                        if (skitBean.getIs_rank() == 1) {
                            if (rankList == null) {
                                rankList = new ArrayList<>();
                            }
                            Logger.info("getIs_rank:" + skitBean.toString());
                            rankList.add(skitBean);
                        }
                        if (skitBean.getIs_new() == 1) {
                            if (newList == null) {
                                newList = new ArrayList<>();
                            }
                            Logger.info("getIs_new:" + skitBean.toString());
                            newList.add(skitBean);
                        }
                        list.add(skitBean);
                    }
                }
                // Banners are parsed after the list, so a throw while reading the list leaves them
                // unread.
                if (bannerList != null && bannerList.length() > 0) {
                    banners = new ArrayList<>();
                    for (int i = 0; i < bannerList.length(); i++) {
                        JSONObject jsonObject = (JSONObject) bannerList.get(i);
                        BannerBean bannerBean = new Gson().fromJson(jsonObject.toString(), BannerBean.class);
                        banners.add(bannerBean);
                        Logger.info("bannerBean:" + bannerBean.toString());
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }
}
