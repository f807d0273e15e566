/*
 * Sends app events to Facebook through an AppEventsLogger held by a singleton. init must run
 * before report, because report silently does nothing while the logger is null. Failures,
 * including a missing SDK class at runtime, are logged instead of thrown.
 */
package app.social;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

import app.playback.Logger;

public class FacebookEventReporter {

    public static volatile FacebookEventReporter instance;
    public AppEventsLogger logger;
    public String reportTag = "FacebookReport";

    public static FacebookEventReporter getInstance() {
        // Every call takes the class lock, even after the instance exists.
        synchronized (FacebookEventReporter.class) {
            if (instance == null) {
                instance = new FacebookEventReporter();
            }
        }
        return instance;
    }

    public void init(Context context) {
        logger = AppEventsLogger.newLogger(context);
    }

    public void report(String eventName, double valueToSum, Bundle parameters) {
        if (logger != null) {
            try {
                logger.logEvent(eventName, valueToSum, parameters);
                Logger.logInfo(reportTag,"✅==== FacebookReport report " + eventName);
            } catch (Exception | NoClassDefFoundError e) {
                Logger.logError(reportTag,"❌====facebook_report失败" + e.getMessage());
            }
        }
    }
}
