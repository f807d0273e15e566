/*
 * Groups one page of consumption records by month. onDataParsed does nothing; instead callers pass
 * the map built from earlier pages to groupByMonth. That method appends this page's records into
 * the map, so pages add up, with month keys kept in the order they first appear.
 */
package app.login.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.elnenex.shortvideo.entity.bean.ConsumeRecordBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.playback.Logger;

public class ConsumeRecordResponse extends ApiResponse {

    /**
     * Counts the list entries in this reply only, not across pages, including entries later
     * skipped. It stays 0 until groupByMonth finds a list.
     */
    public int total; // 总的消费记录数量
    public ConsumeRecordResponse(String url, JSONObject json) {
        super(url, json);
    }

    @Override
    public void onDataParsed() {

    }

    /**
     * 获取消费记录
     */
    public LinkedHashMap<String, ArrayList<ConsumeRecordBean>> groupByMonth(LinkedHashMap<String, ArrayList<ConsumeRecordBean>> curr) {
        try {
            if (isSuccess()) {
                LinkedHashMap<String, ArrayList<ConsumeRecordBean>> hashMap;
                if (curr != null) {
                    // The caller's map is changed in place and returned, so one instance gathers
                    // every page.
                    hashMap = curr;
                } else {
                    hashMap = new LinkedHashMap<>();
                }

                // This local variable hides the inherited dataArray; the list comes from
                // data.list.
                JSONArray dataArray = dataObject.optJSONArray("list");
                if (dataArray != null) {
                    total = dataArray.length();

                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject recordObj = dataArray.optJSONObject(i);
                        if (recordObj != null) {
                            // 这里有可能记录之间已经有数据了
                            ConsumeRecordBean record = new Gson().fromJson(recordObj.toString(), ConsumeRecordBean.class);
                            if (record != null) {
                                String month = record.getMonth();
                                // Records with an empty month are dropped. For example, months m1,
                                // m2, m1 give the keys m1 then m2, with two records under m1.
                                if (!TextUtils.isEmpty(month)) {
                                    if (hashMap.containsKey(month)) {
                                        ArrayList<ConsumeRecordBean> records = hashMap.get(month);
                                        if (records != null) {
                                            records.add(record);
                                            hashMap.put(month, records);
                                        }
                                    } else {
                                        ArrayList<ConsumeRecordBean> records = new ArrayList<>();
                                        records.add(record);
                                        hashMap.put(month, records);
                                    }
                                }
                            }
                        }
                    }
                }

                return hashMap;
            }
        } catch (Exception e) {
            Logger.error("Exception is " + e.getMessage());
            e.printStackTrace();
        }
        // A failed reply, or an exception part way through, returns curr. After an exception, curr
        // may already hold part of this page.
        return curr;
    }
}
