// Stand-in for the Getui push SDK (com.igexin.sdk.PushManager). initialize gives this install a
// client id (generated once, kept in SharedPreferences), goes online and tells the app's
// registered GTIntentService (service pid, client id, online state). There is no push server, so
// messages reach the service only through deliverMessageForTest, a test hook nothing in the app
// calls. Callbacks run on the main looper on a new instance of the registered service class.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.igexin.base.framework.log.SdkLog;
import com.igexin.push.connect.ConnectionManager;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;

import java.util.UUID;

public class PushManager {
    private static final PushManager instance = new PushManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile Context context;
    private volatile Class<? extends GTIntentService> serviceClass;
    private volatile String clientId;

    public static PushManager getInstance() { return instance; }

    public void initialize(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences prefs = this.context.getSharedPreferences("com.igexin.sdk.local", Context.MODE_PRIVATE);
        String cid = prefs.getString("cid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("cid", cid).apply();
        }
        clientId = cid;
        ConnectionManager.getInstance().connect();
        int pid = Process.myPid();
        String id = cid;
        deliver(s -> s.onReceiveServicePid(this.context, pid));
        deliver(s -> s.onReceiveClientId(this.context, id));
        deliver(s -> s.onReceiveOnlineState(this.context, true));
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> userServiceClass) { serviceClass = userServiceClass; }
    public String getClientid(Context context) { return clientId; }

    /** Reports an action (e.g. shown, clicked) on a pass-through message; logged only here. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        if (clientId == null) return false;
        SdkLog.log("feedback task=" + taskId + " message=" + messageId + " action=" + actionId);
        return true;
    }

    /** Tags this install; the result (action 10009, code "0" = set) goes to the service. */
    public int setTag(Context context, Tag[] tags, String sn) {
        StringBuilder names = new StringBuilder();
        for (Tag tag : tags) names.append(tag.getName()).append(' ');
        SdkLog.log("tags of " + clientId + ": " + names.toString().trim());
        deliver(s -> s.onReceiveCommandResult(this.context, new SetTagCmdMessage(sn, "0")));
        return 0;
    }

    /** Test hook; nothing in the app calls it. Delivers a pass-through message to the service. */
    public static void deliverMessageForTest(String taskId, String messageId, byte[] payload) {
        instance.deliver(s -> s.onReceiveMessageData(instance.context,
                new GTTransmitMessage(taskId, messageId, instance.clientId, payload)));
    }

    private void deliver(Callback callback) {
        handler.post(() -> {
            Class<? extends GTIntentService> cls = serviceClass;
            if (cls == null || context == null) return;
            try {
                // Built by its no-argument constructor rather than started by Android, the service
                // has no base context and gets no onCreate, so Context methods called on it fail.
                callback.call(cls.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                SdkLog.log("cannot create " + cls.getName() + ": " + e);
            }
        });
    }

    private interface Callback {
        void call(GTIntentService service);
    }
}
