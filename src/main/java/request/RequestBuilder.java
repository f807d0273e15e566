package request;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

/**
 * Parameters of one API request: the user's credentials (user_id, token) in commonParams and the
 * endpoint's own values in params. The whole object is serialised with Gson and sent encrypted
 * (AesUtil.putEncryptedPayload), so its non-transient field names are the JSON keys the server
 * reads. authParams and bodyParams are the same two maps under the other names callers use.
 */
public class RequestBuilder {

    public HashMap<String, Object> commonParams = new HashMap<>();
    public HashMap<String, Object> params = new HashMap<>();

    /**
     * These are the same map objects under other names, and Gson skips transient fields.
     * Reassigning commonParams or params would detach the alias from what is sent.
     */
    public transient HashMap<String, Object> authParams = commonParams;
    public transient HashMap<String, Object> bodyParams = params;

    /**
     * Transient so the context is never serialised into the request.
     */
    public transient Context context;

    public RequestBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public RequestBuilder withContext(Context context) {
        return setContext(context);
    }

    public RequestBuilder withActivity(Activity activity) {
        return setContext(activity);
    }
}
