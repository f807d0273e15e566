package push;

import android.app.Activity;

import app.api.EventLogger;
import app.config.AppConstants;
import app.playback.Logger;
import app.playback.SpUtils;

import com.elnenex.shortvideo.ui.activity.MainActivity;

import org.json.JSONObject;

/**
 * Handles the app being opened from a push notification (the message JSON of
 * PushMessageDispatcher): reports the click to the server (log/push) and to Getui, then lets
 * MainActivity act on the message.
 */
public class PushManager {
    private static PushManager instance;

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public void handleIntent(Activity activity, String json) {
        try {
            // Malformed json skips both reports, but MainActivity still handles the intent below.
            JSONObject message = new JSONObject(json);
            String taskId = message.optString("task_id");
            String messageId = message.optString("message_id");
            EventLogger.getInstance().logPushClick(activity, taskId, messageId,
                    SpUtils.getString(AppConstants.pushCid, ""), message.optInt("online"), null);
            com.igexin.sdk.PushManager.getInstance().sendFeedbackMessage(activity, taskId, messageId,
                    PushMessageDispatcher.FEEDBACK_CLICKED);
        } catch (Exception e) {
            Logger.error("push intent not handled: " + e);
        }
        // MainActivity reads the activity's own intent, not json; any other activity only gets the
        // reports.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).handlePushIntent(activity.getIntent());
        }
    }
}
