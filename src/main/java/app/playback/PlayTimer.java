/*
 * Counts viewing seconds for one episode at a time with a shared one-second Timer, and on stop
 * reports the count when it exceeds three seconds. startTimer creates the timer or only unpauses
 * it, pause and resume set a flag the tick reads, and stopTimer cancels the timer and resets the
 * count.
 */
package app.playback;

import android.app.Activity;

import app.api.EventLogger;
import callback.ResultCallback;
import app.login.model.ApiResponse;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放时长管理
 */
public class PlayTimer {
    private Timer timer;
    private int playSeconds;
    private boolean paused = false;
    private static PlayTimer instance;

    public static PlayTimer getInstance() {
        if (instance == null) {
            synchronized (PlayTimer.class) {
                if (instance == null) {
                    instance = new PlayTimer();
                }
            }
        }
        return instance;
    }

    public void stopTimer(Activity activity, int playletId, int anthologyId) {
        // The count is read before the reset so the report gets the full time; a second stop finds
        // 0 and sends nothing.
        int time = playSeconds;
        if (timer != null) {
            playSeconds = 0;
            timer.cancel();
            timer = null;
        }
        Logger.logWithTag("PlayTimer", "playletId:" + playletId + "   time:" + time);
        if (time > 3) {
            EventLogger.getInstance().logViewSecond(activity, playletId, anthologyId, time, new ResultCallback<ApiResponse>() {
                @Override
                public void onSuccess(int status, ApiResponse response) {

                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {

                }
            });
        }
    }

    public void pauseTimer() {
        if (timer != null) {
            paused = true;
        }
    }

    public void resumeTimer() {
        if (timer != null) {
            paused = false;
        }
    }

    public void startTimer() {
        if (timer == null) {
            paused = false;
            playSeconds = 0;
            timer = new Timer();
            // Delay 0 makes the first tick run at once, so the count reaches 1 right after start;
            // paused ticks still log but do not count.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!paused) {
                        playSeconds++;
                    }
                    Logger.logWithTag("PlayTimer", "viewSecond time:" + playSeconds);
                }
            }, 0, 1000);
        } else {
            // Starting while already running keeps the current count and only clears the pause.
            paused = false;
        }
    }
}
