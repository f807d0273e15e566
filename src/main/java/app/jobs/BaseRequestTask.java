/*
 * Holds the tags, JSON payload and timestamp that report tasks send to matching sessions; the tags
 * are copied, so later edits to the caller's set don't change the targets.
 */
package app.jobs;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class BaseRequestTask extends AsyncRequest {

    public final HashSet<String> tags;
    public final JSONObject payload;
    public final long timestamp;

    public BaseRequestTask(JsonSource source, HashSet<String> tags, JSONObject payload, long timestamp)
    {
        super(source);
        this.tags = new HashSet<>(tags);
        this.payload = payload;
        this.timestamp = timestamp;
    }

}
