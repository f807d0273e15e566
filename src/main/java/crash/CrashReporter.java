package crash;

import android.util.Log;

import app.playback.Logger;

import com.elnenex.shortvideo.App;

import user.UserSession;

/**
 * Crash reporting. The crash SDK (Bugly) is switched off, so an uncaught exception is only logged,
 * with the user id, before the previous handler deals with it.
 */
public class CrashReporter {
    private static boolean installed;

    public static synchronized void init(App app) {
        // A second init would wrap this handler around itself and log each crash twice.
        if (installed) return;
        installed = true;
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            Logger.error("crash in " + thread.getName() + ", user " + UserSession.userId + ": " + Log.getStackTraceString(e));
            // Passing the crash on keeps the earlier behaviour. With no earlier handler, the crash
            // is only logged.
            if (previous != null) previous.uncaughtException(thread, e);
        });
    }
}
