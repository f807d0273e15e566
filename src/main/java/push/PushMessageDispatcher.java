package push;

import android.content.Context;

import app.config.AppConstants;
import app.playback.Logger;
import app.playback.NotificationUtil;

import com.elnenex.shortvideo.ui.activity.MainActivity;
import com.elnenex.shortvideo.ui.service.ClientIntentService;
import com.igexin.sdk.Tag;
import com.igexin.sdk.message.GTTransmitMessage;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Getui push: starts the SDK, turns pass-through messages into notifications and reports them as
 * shown. A message payload is a JSON object: title, content and img_url make the notification; the
 * whole object, with the message's task_id and message_id added, is handed to MainActivity under
 * AppConstants.pushData when the notification is tapped (push_type etc., see
 * MainActivity.handlePushIntent).
 */
public class PushMessageDispatcher {
    public static final String CHANNEL_ID = "push";
    /** Getui feedback action ids for pass-through messages (custom range 90001-90999). */
    public static final int FEEDBACK_SHOWN = 90001, FEEDBACK_CLICKED = 90002;

    private static PushMessageDispatcher instance;

    public static synchronized PushMessageDispatcher getInstance() {
        if (instance == null) {
            instance = new PushMessageDispatcher();
        }
        return instance;
    }

    /** Main process start: ClientIntentService receives the SDK's callbacks. */
    public void init(Context context) {
        // The service is registered before initialize, so it is in place when the SDK starts.
        com.igexin.sdk.PushManager.getInstance().registerPushIntentService(context, ClientIntentService.class);
        com.igexin.sdk.PushManager.getInstance().initialize(context);
    }

    /** Tags this install with the user's push_tag; the result reaches ClientIntentService (10009). */
    public void setTags(Context context, String[] names) {
        // Null or empty names return without calling the SDK, so the tags already set stay as they
        // are.
        if (names == null || names.length == 0) return;
        Tag[] tags = new Tag[names.length];
        for (int i = 0; i < names.length; i++) {
            tags[i] = new Tag();
            tags[i].setName(names[i]);
        }
        // The current time in milliseconds serves as this call's serial number.
        com.igexin.sdk.PushManager.getInstance().setTag(context, tags, String.valueOf(System.currentTimeMillis()));
    }

    public void dispatch(Context context, GTTransmitMessage message) {
        byte[] payload = message.getPayload();
        // A message without payload is dropped with no notification and no report.
        if (payload == null) return;
        try {
            JSONObject json = new JSONObject(new String(payload, StandardCharsets.UTF_8));
            // Written after parsing, so these overwrite any task_id or message_id keys sent in the
            // payload.
            json.put("task_id", message.getTaskId());
            json.put("message_id", message.getMessageId());
            Map<String, String> extras = new HashMap<>();
            extras.put(AppConstants.pushData, json.toString());
            // A missing title, content or img_url becomes an empty string.
            NotificationUtil.showNotification(context, CHANNEL_ID, json.optString("title"), json.optString("content"),
                    json.optString("img_url"), message.getTaskId(), message.getMessageId(), MainActivity.class, extras);
        } catch (Exception e) {
            // A payload that is not a UTF-8 JSON object ends here, and no notification is shown.
            Logger.error("push payload not handled: " + e);
        }
    }

    /** The notification of a message is up: report it shown. */
    public static void reportShown(Context context, String taskId, String messageId) {
        com.igexin.sdk.PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, FEEDBACK_SHOWN);
    }
}
