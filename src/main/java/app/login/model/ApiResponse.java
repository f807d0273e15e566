/*
 * Base parser for the reply envelope. The constructor stores the url and json and runs parse,
 * which splits out code, msg and data and starts a re-login when code is 21006. It then calls the
 * subclass hook onDataParsed, but only if data was an object or an array. Subclasses read
 * dataObject or dataArray in that hook, so their results are ready as soon as the constructor
 * returns.
 */
package app.login.model;

import android.app.Activity;
import android.content.Intent;

import app.api.AccountApi;
import app.config.AppConfig;
import app.config.AppConstants;
import app.net.ApiUrls;
import app.playback.Logger;
import app.playback.ResourceUtils;
import app.playback.SpUtils;
import app.playback.ToastUtils;

import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.ui.activity.LoginActivity;
import com.elnenex.shortvideo.ui.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiResponse {
    /**
     * 0 when json is null or has no code; isSuccess compares it with 200.
     */
    public int code;

    public String msg;

    /**
     * At most one of dataArray and dataObject is set, chosen by the JSON type of data.
     */
    public JSONArray dataArray;

    // data 数据集
    public JSONObject dataObject;

    public JSONObject rawJson;
    public String url;

    public ApiResponse(String url, JSONObject json) {
        rawJson = json;
        this.url = url;
        Logger.i("URL:" + url);
        // parse runs inside this constructor, before any subclass field initializer or constructor
        // body. Fields that subclasses set in onDataParsed must therefore have no initializers.
        parse();
    }

    public boolean isSuccess() {
        return code == 200;
    }

    public final void parse() {
        try {
            JSONObject json = rawJson;
            if (json != null) {
                code = json.optInt("code");
                msg = json.optString("msg");
                Object data = json.opt("data");
                if (data instanceof JSONObject) {
                    dataObject = (JSONObject) data;
                } else if (data instanceof JSONArray) {
                    dataArray = (JSONArray) data;
                }
                // Re-login runs only for code 21006 from a url other than the login url, with a
                // current user, a live MainActivity and no flow already running. The two login
                // types checked first get a toast and open LoginActivity with update=true; any
                // other stored type, including none, logs in as guest. AppConfig.running is set
                // before this and is not cleared here.
                if (code == 21006) {
                    if (!ApiUrls.getLoginUrl().equals(this.url)) {
                        Logger.i("refresh token");
                        if (AppConfig.currentUser != null) {
                            Activity curr = AppConfig.activityStack.get(MainActivity.class);
                            if (curr != null && !curr.isFinishing() && !AppConfig.running) {
                                AppConfig.running = true;
                                String type = SpUtils.getString(AppConstants.lastLoginType, "");
                                if (type.equals(AppConstants.google)) {
                                    ToastUtils.show(curr, ResourceUtils.getString2(curr, R.string.skit_login_expired));
                                    Intent loginIntent = new Intent(curr, LoginActivity.class);
                                    loginIntent.putExtra("update", true);
                                    curr.startActivity(loginIntent);
                                }else if(type.equals(AppConstants.facebook)){
                                    ToastUtils.show(curr, ResourceUtils.getString2(curr, R.string.skit_login_expired));
                                    Intent loginIntent = new Intent(curr, LoginActivity.class);
                                    loginIntent.putExtra("update", true);
                                    curr.startActivity(loginIntent);
                                }else {
                                    AccountApi.getInstance().login(curr, AppConstants.guest, null, null);
                                }
                            }
                        }
                    }
                }
            }

            // Failure replies that carry data still reach onDataParsed, which is why subclasses
            // check isSuccess themselves.
            if (dataObject == null && dataArray == null) {
                // data 没有值时不进行回调
                return;
            }
            onDataParsed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDataParsed() {

    }
}
