package callback;

import android.app.Activity;
import android.os.Bundle;

import app.api.EventLogger;
import app.playback.Logger;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;

import java.util.HashMap;

/**
 * Player listener that reports playback failures to log/error for the Activity it was made with.
 * Subclasses handle the events they know and pass the rest to super.onPlayEvent.
 */
public class VodListener implements ITXVodPlayListener {

    public final Activity activity;

    public VodListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        // Negative events are errors; the rest need no default handling.
        if (event < 0) {
            // A null Bundle is sent as empty text, so the failure is still reported.
            reportFailure("playFailed", String.valueOf(event), param == null ? "" : param.toString());
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {
    }

    /**
     * Always logs locally; the remote event is sent only while the activity is alive.
     */
    public void reportFailure(String eventId, String code, String message) {
        Logger.logError(eventId, code + ":" + message);
        // A missing or finishing activity skips the remote event.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("content", message);
        // Seconds, not milliseconds: 12345678 ms gives "12345".
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000L));
        EventLogger.getInstance().logErrorEvent(activity, eventId, code, params, 0, null);
    }
}
