/*
 * Holds one lazily created shared instance with a single-thread background executor and a Handler
 * on the main looper. postDelayed runs work on the main thread after a delay. instance is volatile
 * so the double-checked creation publishes a fully built object.
 */
package app.playback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainExecutor {
    public ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor();

    public static volatile MainExecutor instance;

    public static MainExecutor getInstance() {
        if (instance == null) {
            synchronized (MainExecutor.class) {
                if (instance == null) {
                    instance = new MainExecutor();
                }
            }
        }
        return instance;
    }

    /**
     * handleMessage is empty, so sent Messages are dropped; only posted Runnables run.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
        }
    };


    // 补充主线程的延迟任务方法
    public void postDelayed(Runnable r, long delayMillis) {
        if (mainHandler != null) {
            mainHandler.postDelayed(r, delayMillis);
        }
    }
}
