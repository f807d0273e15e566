/*
 * Chained setters collect the URL, form fields and tag. execute builds the POST, enqueues it on
 * NetworkManager's client and returns at once, and every outcome passes through deliver. Set url
 * before execute, because a request cannot be built without one.
 */
package builder;

import app.client.NetworkManager;

import callback.JsonResponseHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * One form-encoded POST through NetworkManager's client. The handler is called on the main thread
 * with the parsed JSON reply, or with a failure: status 0 for a network error, otherwise the HTTP
 * status of a reply that is not 2xx or not a JSON object.
 */
public class RequestBuilder {

    private final NetworkManager manager;
    private String url;
    private HashMap<String, String> params;
    private String tag;

    public RequestBuilder(NetworkManager manager) {
        this.manager = manager;
    }

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder params(HashMap<String, String> params) {
        this.params = params;
        return this;
    }

    public RequestBuilder tag(String tag) {
        this.tag = tag;
        return this;
    }

    public void execute(final JsonResponseHandler handler) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A pair with a null key or value is left out of the form instead of being sent.
                if (entry.getKey() != null && entry.getValue() != null) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
        }
        Request request = new Request.Builder().url(url).post(form.build()).tag(tag).build();
        // enqueue runs these callbacks on an OkHttp background thread, which is why each result
        // goes through deliver.
        manager.getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(handler, 0, null, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                int status = response.code();
                try {
                    // A missing body reads as an empty string, so a 2xx reply with no body fails
                    // in new JSONObject("") and lands in the generic catch with its real status.
                    String body = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        deliver(handler, status, null, "http " + status + ": " + body);
                    } else {
                        deliver(handler, status, new JSONObject(body), null);
                    }
                } catch (IOException e) {
                    deliver(handler, 0, null, e.toString());
                } catch (Exception e) {
                    deliver(handler, status, null, "bad reply: " + e);
                } finally {
                    // Closing in finally releases the connection on every path.
                    response.close();
                }
            }
        });
    }

    /**
     * A null handler discards the result. Otherwise exactly one of onSuccess or onFailure runs,
     * depending on whether json is non-null.
     */
    private static void deliver(final JsonResponseHandler handler, final int status, final JSONObject json, final String error) {
        if (handler == null) {
            return;
        }
        NetworkManager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (json != null) {
                    handler.onSuccess(status, json);
                } else {
                    handler.onFailure(status, error);
                }
            }
        });
    }
}
