/*
 * Reports a payload as an action to the tracked sessions whose tag is in this task's tags, but
 * only when it differs from the JSON the source holds. doInBackground compares and stores it off
 * the main thread; onPostExecute then reports it and, through the superclass, notifies the
 * listener.
 */
package app.jobs;

import android.text.TextUtils;

import java.util.HashSet;

import org.json.JSONObject;

import app.registry.SessionRegistry;
import app.session.TrackedSession;
import util.JsonUtils;

public class ActionReportTask extends BaseRequestTask {

    public ActionReportTask(JsonSource source, HashSet<String> tags, JSONObject payload, long timestamp)
    {
        super(source, tags, payload, timestamp);
    }

    @Override
    public void onPostExecute(String s)
    {
        // Null comes back when the payload was unchanged, so no report is sent.
        if(!TextUtils.isEmpty(s)) {
            reportAction(s);
        }
        super.onPostExecute(s);
    }

    @Override
    public String doInBackground(Object... o)
    {
        JSONObject oldJson = source.getJson();
        // Nothing to report when the payload matches the stored one
        if(JsonUtils.isSame(payload, oldJson)) {
            return null;
        }

        // Storing before returning makes a repeat of the same payload a no-op.
        source.setJson(payload);
        return payload.toString();
    }

    public final void reportAction(String json)
    {
        SessionRegistry targetRegistry = SessionRegistry.getInstance();
        if(targetRegistry != null) {
            for(TrackedSession target : targetRegistry.getSessions()) {
                if(tags.contains(target.getTag())) {
                    target.getReporter().reportAction(json,timestamp);
                }
            }
        }
    }

}
