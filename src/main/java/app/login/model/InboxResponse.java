/*
 * Turns a successful reply's data.list into InboxBean objects with Gson. inboxList stays null when
 * the list is missing or empty.
 */
package app.login.model;

import com.google.gson.Gson;
import com.elnenex.shortvideo.entity.bean.InboxBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InboxResponse extends ApiResponse {
    public ArrayList<InboxBean> inboxList;

    public InboxResponse(String url, JSONObject json) {
        super(url, json);
    }

    @Override
    public void onDataParsed() {
        try {
            if (isSuccess()) {
                if (dataObject != null) {
                    JSONArray list = dataObject.optJSONArray("list");
                    if (list != null && list.length() > 0) {
                        inboxList = new ArrayList<>();
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject object = list.optJSONObject(i);
                            // A non-object entry makes object null, so toString throws. The catch
                            // keeps the items added before it.
                            InboxBean inbox = new Gson().fromJson(object.toString(), InboxBean.class);
                            inboxList.add(inbox);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
