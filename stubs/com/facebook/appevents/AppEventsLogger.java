// Stand-in for the Facebook SDK (com.facebook.appevents.AppEventsLogger). There is no Facebook
// server to send app events to; each event is written to the log instead.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) { return new AppEventsLogger(); }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        Log.i("AppEventsLogger", eventName + " value=" + valueToSum + " params=" + parameters);
    }
}
