package callback;

import org.json.JSONObject;

/**
 * Receives the reply of one request on the main thread: the HTTP status with the parsed JSON body,
 * or a failure (status 0 for a network error).
 */
public interface JsonResponseHandler {

    /**
     * Runs only with a non-null json; status is then the 2xx code.
     */
    void onSuccess(int status, JSONObject json);

    void onFailure(int status, String msg);
}
