/*
 * Parses the home screen reply into banners, the new-release category, custom categories, a
 * reservation category and the last watched video. Each section is optional and read on its own
 * from data, and absent sections stay null. Category sections share one shape: Gson builds the
 * CategoryBean, then each playlet_list entry becomes a SkitBean whose category_name strings are
 * added to it. An exception ends the parse and keeps only the sections already set.
 */
package app.login.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.elnenex.shortvideo.entity.bean.BannerBean;
import com.elnenex.shortvideo.entity.bean.CategoryBean;
import com.elnenex.shortvideo.entity.bean.HomeReserveBean;
import com.elnenex.shortvideo.entity.bean.SkitBean;
import com.elnenex.shortvideo.entity.bean.VideoBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.net.ApiUrls;
import app.playback.Logger;

public class HomeData extends ApiResponse {

    /**
     * Set only when new_release exists and has a non-empty playlet_list.
     */
    public CategoryBean newRelease;
    /**
     * Built only when the history object has a non-empty playlet_name.
     */
    public VideoBean history;
    /**
     * Null when custom is missing or empty.
     */
    public ArrayList<CategoryBean> customCategories;
    /**
     * Assigned as soon as the reservation object converts, even when its playlet_list is empty.
     */
    public CategoryBean reservation;
    public ArrayList<BannerBean> banners;

    public HomeData(JSONObject json) {
        super(ApiUrls.getHomeUrl(), json);
    }

    @Override
    public void onDataParsed() {
        try {
            if (isSuccess()) {
                JSONArray customArray = dataObject.optJSONArray("custom");
                JSONArray bannerJson = dataObject.optJSONArray("banner");
                JSONObject newJson = dataObject.optJSONObject("new_release");
                JSONObject historyJson = dataObject.optJSONObject("history");
                JSONObject reservationJson = dataObject.optJSONObject("reservation");

                Logger.i("bannerJson:" + bannerJson);
                Logger.i("newJson:" + newJson);
                // An empty banner array leaves banners null rather than empty.
                if (bannerJson != null && bannerJson.length() > 0) {
                    banners = new ArrayList<>();
                    for (int i = 0; i < bannerJson.length(); i++) {
                        JSONObject bannerObj = bannerJson.optJSONObject(i);
                        if (bannerObj != null) {
                            BannerBean bean = new Gson().fromJson(bannerObj.toString(), BannerBean.class);
                            banners.add(bean);
                        }
                    }
                }

                if (newJson != null) {
                    CategoryBean bean = new Gson().fromJson(newJson.toString(), CategoryBean.class);
                    JSONArray skits = newJson.optJSONArray("playlet_list");
                    // Without a non-empty playlet_list, newRelease stays null, whereas custom
                    // categories are kept with no skits.
                    if (bean != null && skits != null && skits.length() > 0) {
                        for (int i = 0; i < skits.length(); i++) {
                            JSONObject skitObj = skits.optJSONObject(i);
                            if (skitObj != null) {
                                SkitBean skit = new Gson().fromJson(skitObj.toString(), SkitBean.class);
                                if (skit != null) {
                                    JSONArray category_array = skitObj.optJSONArray("category_name");
                                    if (category_array != null && category_array.length() > 0) {
                                        for (int j = 0; j < category_array.length(); j++) {
                                            String category = category_array.optString(j);
                                            if (!TextUtils.isEmpty(category)) {
                                                skit.getCategoryList().add(category);
                                            }
                                        }
                                    }
                                    bean.getList().add(skit);
                                }
                            }
                        }
                        newRelease = bean;
                    }
                }

                if (customArray != null && customArray.length() > 0) {
                    customCategories = new ArrayList<>();

                    for (int i = 0; i < customArray.length(); i++) {
                        JSONObject customJson = customArray.optJSONObject(i);
                        // A non-object entry makes customJson null, so toString throws and ends
                        // the parse. That leaves reservation and history null.
                        CategoryBean bean = new Gson().fromJson(customJson.toString(), CategoryBean.class);
                        JSONArray skits = customJson.optJSONArray("playlet_list");
                        if (bean != null && skits != null && skits.length() > 0) {
                            for (int j = 0; j < skits.length(); j++) {
                                JSONObject skitObj = skits.optJSONObject(j);
                                if (skitObj != null) {
                                    SkitBean skit = new Gson().fromJson(skitObj.toString(), SkitBean.class);
                                    if (skit != null) {
                                        JSONArray category_array = skitObj.optJSONArray("category_name");
                                        if (category_array != null && category_array.length() > 0) {
                                            for (int k = 0; k < category_array.length(); k++) {
                                                String category = category_array.optString(k);
                                                if (!TextUtils.isEmpty(category)) {
                                                    skit.getCategoryList().add(category);
                                                }
                                            }
                                        }
                                        bean.getList().add(skit);
                                    }
                                }
                            }
                        }

                        // Each converted category is added even when it has no skits.
                        if (bean != null) {
                            customCategories.add(bean);
                        }
                    }
                }

                // The assignment inside the condition publishes the bean before its reserve list
                // is filled. Its entries become HomeReserveBean, not SkitBean.
                if (reservationJson != null && (reservation = new Gson().fromJson(reservationJson.toString(), CategoryBean.class)) != null) {
                    JSONArray reserves = reservationJson.optJSONArray("playlet_list");
                    if (reserves != null && reserves.length() > 0) {
                        for (int i = 0; i < reserves.length(); i++) {
                            JSONObject reserveObj = reserves.optJSONObject(i);
                            if (reserveObj != null) {
                                HomeReserveBean reserve = new Gson().fromJson(reserveObj.toString(), HomeReserveBean.class);
                                if (reserve != null) {
                                    reservation.getReserveList().add(reserve);
                                }
                            }
                        }
                    }
                }

                if (historyJson != null) {
                    int playlet_id = historyJson.optInt("playlet_id");
                    int anthology_num = historyJson.optInt("anthology_num");
                    String playlet_cover_url = historyJson.optString("playlet_cover_url");
                    String name = historyJson.optString("playlet_name");
                    // A history without a name leaves history null even when it has a playlet_id.
                    // A missing playlet_id or anthology_num defaults to 0.
                    if (!TextUtils.isEmpty(name)) {
                        history = new VideoBean();
                        history.setId(playlet_id);
                        history.setCover_url(playlet_cover_url);
                        history.setAnthology_num(anthology_num);
                        history.setName(name);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
