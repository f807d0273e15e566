/*
 * Reports the payload as an event to every tracked session whose tag is among this task's tags.
 * Unlike ActionReportTask, it never compares the payload with the source's JSON, and its
 * background step only serializes the payload.
 */
package app.jobs;

import java.util.HashSet;

import org.json.JSONObject;

import app.registry.SessionRegistry;
import app.session.TrackedSession;

public class EventReportTask extends BaseRequestTask {

    public EventReportTask(JsonSource source, HashSet<String> tags, JSONObject payload, long timestamp)
    {
        super(source,tags,payload,timestamp);
    }

    @Override
    public void onPostExecute(String json)
    {
        reportEvent(json);
        super.onPostExecute(json);
    }

    @Override
    public String doInBackground(Object... o)
    {
        return payload.toString();
    }

    public final void reportEvent(String json)
    {
        SessionRegistry targetRegistry = SessionRegistry.getInstance();
        // Without a registry instance, the event reaches no session.
        if(targetRegistry != null) {
            for(TrackedSession target : targetRegistry.getSessions()) {
                if(tags.contains(target.getTag())) {
                    target.getReporter().reportEvent(json,timestamp);
                }
            }
        }
    }

}
