/*
 * Turns a login or account reply into the app's current user. The base class parses the reply in
 * its constructor and then calls onDataParsed. That method reads the user from data.user or from
 * data itself, and attaches bind types, a token and push tags. Only then does it replace
 * AppConfig.currentUser and register its id with UserSession, after which it copies the unread
 * count and the bind-task bonus.
 */
package app.login.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.elnenex.shortvideo.entity.bean.UserBean;

import org.json.JSONArray;
import org.json.JSONObject;

import app.config.AppConfig;
import app.config.AppConstants;
import app.playback.Logger;
import app.playback.SpUtils;
import user.UserSession;

public class AccountResponse extends ApiResponse {

    /**
     * Bonus from the user's bind_task object; it stays 0 when that object is absent. It is set
     * during the super constructor, so it must have no field initializer, because an initializer
     * would run afterwards and reset it.
     */
    public int bonus;

    public AccountResponse(String url, JSONObject json) {
        super(url, json);
    }

    @Override
    public void onDataParsed() {
        try {
            if (isSuccess()) {
                JSONObject userObject;
                // The user may be nested under "user" or be data itself. A "user" key that is not
                // an object gives null here and skips all the steps that follow.
                if (dataObject.has("user")) {
                    userObject = dataObject.optJSONObject("user");
                } else {
                    userObject = dataObject;
                }
                if (userObject != null) {
                    UserBean user = new Gson().fromJson(userObject.toString(), UserBean.class);
                    if (user != null) {
                        JSONArray bindList = userObject.optJSONArray("user_bind");
                        if (bindList != null && bindList.length() > 0) {
                            for (int i = 0; i < bindList.length(); i++) {
                                // getString throws on a missing login_type; the catch then leaves
                                // AppConfig.currentUser unchanged.
                                String login_type = ((JSONObject) bindList.get(i)).getString("login_type");
                                user.getBindList().add(login_type);
                            }
                        }

                        String token = dataObject.optString("token");
                        // Only a non-blank token is saved as lastUid and lastToken in SpUtils, and
                        // a whitespace-only token counts as missing. If there is no current user
                        // when the token is missing, the else branch throws and the catch leaves
                        // currentUser as it was.
                        if (!TextUtils.isEmpty(token) && token.trim().length() > 0) {
                            user.setToken(token);

                            SpUtils.putString(AppConstants.lastUid, user.getUserid());
                            SpUtils.putString(AppConstants.lastToken, token);
                        } else {
                            // 没有返回token时沿用当前的token
                            user.setToken(AppConfig.currentUser.getToken());
                        }

                        // 用户注册推送的tag
                        JSONArray pushTags = userObject.optJSONArray("push_tag");
                        if (pushTags != null && pushTags.length() > 0) {
                            String[] tags = new String[pushTags.length()];
                            for (int i = 0; i < pushTags.length(); i++) {
                                tags[i] = pushTags.optString(i);
                            }
                            user.setPushTags(tags);
                        }

                        // The user is assigned only after it is fully built, so any exception
                        // earlier keeps the previous user. The steps below read the newly assigned
                        // one.
                        AppConfig.currentUser = user;
                        // 设置用户
                        UserSession.setUserId(AppConfig.currentUser.getUserid());

                        // 未读消息数
                        if (userObject.has("inbox_num")) {
                            // The count is overwritten only when the key exists, so a reply
                            // without inbox_num keeps the previous unread count.
                            AppConfig.unreadCount = userObject.optInt("inbox_num");
                        }

                        if (userObject.has("bind_task")) {
                            JSONObject bindTask = userObject.optJSONObject("bind_task");
                            if (bindTask != null) {
                                bonus = bindTask.optInt("bonus");
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }
}
