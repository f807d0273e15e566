package app.tracking;

import android.content.Context;
import android.os.Bundle;

import app.social.FacebookEventReporter;

import java.util.Map;

/**
 * Analytics sink. Events go to Facebook app events, the app's analytics SDK, with each property as
 * a string parameter; a page view is an event named after the page.
 */
public class TrackingClient {
    /**
     * Created on first use; getInstance is synchronized so only one instance is ever made.
     */
    private static TrackingClient instance;

    public static synchronized TrackingClient getInstance() {
        if (instance == null) {
            instance = new TrackingClient();
        }
        return instance;
    }

    public void track(Context context, String event, Map<String, Object> properties) {
        Bundle params = new Bundle();
        if (properties != null) {
            for (Map.Entry<String, Object> entry : properties.entrySet()) {
                // String.valueOf turns a null value into "null" and numbers into their text; a
                // null map sends no parameters.
                params.putString(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        FacebookEventReporter.getInstance().report(event, 0, params);
    }

    public void trackPage(String pageName) {
        // No parameters: the page name is the only data sent.
        FacebookEventReporter.getInstance().report(pageName, 0, null);
    }
}
