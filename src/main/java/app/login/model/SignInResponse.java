/*
 * Splits the task-center reply into one bean per section, each parsed by Gson on its own. Six
 * sections are looked up under task codes from AppConstants and three under fixed names, while
 * game_config is kept as raw JSON. A failed reply or one without a data object leaves every field
 * null.
 */
package app.login.model;

import com.google.gson.Gson;
import com.elnenex.shortvideo.entity.bean.FirstTaskBean;
import com.elnenex.shortvideo.entity.bean.SignInfoBean;
import com.elnenex.shortvideo.entity.bean.SubSignBean;
import com.elnenex.shortvideo.entity.bean.TaskPurchaseBean;
import com.elnenex.shortvideo.entity.bean.TaskWatchAdBean;
import com.elnenex.shortvideo.entity.bean.TaskWatchEpBean;
import com.elnenex.shortvideo.entity.bean.TaskWatchMinsBean;

import org.json.JSONObject;

import app.config.AppConstants;
import app.playback.Logger;

/**
 * Reply of task/center. The task sections are keyed by their task codes (AppConstants), the
 * others by name; a missing or unreadable section stays null.
 */
public class SignInResponse extends ApiResponse {
    public FirstTaskBean loginTask, newbieTask, followTask;
    public TaskWatchEpBean watchEpTask;
    public SignInfoBean signInfo;
    public TaskWatchMinsBean watchMinsTask;
    public TaskWatchAdBean watchAdTask;
    public SubSignBean dailyPack;
    public TaskPurchaseBean purchaseTask;
    public JSONObject gameConfig;

    public SignInResponse(String url, JSONObject json) {
        super(url, json);
    }

    @Override
    public void onDataParsed() {
        if (!isSuccess() || dataObject == null) {
            return;
        }
        // The login task is stored under the first-bind code and the newbie task under the
        // first-rate code.
        loginTask = section(AppConstants.firstBind, FirstTaskBean.class);
        newbieTask = section(AppConstants.firstRate, FirstTaskBean.class);
        followTask = section(AppConstants.firstFollowFb, FirstTaskBean.class);
        watchEpTask = section(AppConstants.dayView, TaskWatchEpBean.class);
        watchMinsTask = section(AppConstants.dayView15, TaskWatchMinsBean.class);
        purchaseTask = section(AppConstants.dayRecharge, TaskPurchaseBean.class);
        signInfo = section("sign_info", SignInfoBean.class);
        watchAdTask = section("watch_ad", TaskWatchAdBean.class);
        dailyPack = section("sub_sign", SubSignBean.class);
        // game_config is kept as a JSONObject, not a bean, and is null when absent or not an
        // object.
        gameConfig = dataObject.optJSONObject("game_config");
    }

    private <T> T section(String key, Class<T> type) {
        // optJSONObject yields null both for a missing key and for a value that is not an object,
        // so either case gives a null section.
        JSONObject json = dataObject.optJSONObject(key);
        if (json == null) {
            return null;
        }
        try {
            // A section Gson cannot read is logged and left null, so one bad section does not stop
            // the others from parsing.
            return new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            Logger.i("task center " + key + ": " + e);
            return null;
        }
    }
}
