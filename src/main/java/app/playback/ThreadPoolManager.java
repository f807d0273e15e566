/*
 * Lazy singleton around one static thread pool that runs submitted Runnables and can be shut down.
 */
package app.playback;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理
 */
public class ThreadPoolManager {
    private static ThreadPoolExecutor executor;
    private static ThreadPoolManager instance;

    public ThreadPoolManager() {
        // Because the queue has no capacity limit it never fills, so once the five core threads
        // are busy new tasks wait in the queue rather than starting extra threads.
        executor = new ThreadPoolExecutor(
                5,                              // 核心线程数
                100,                            // 最大线程数
                3000,                           // 空闲线程的存活时间
                TimeUnit.MILLISECONDS,          // 时间单位
                new LinkedBlockingQueue<>(),    // 任务队列
                Executors.defaultThreadFactory(),   // 线程工厂
                new ThreadPoolExecutor.AbortPolicy());  // 拒绝策略
    }

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) instance = new ThreadPoolManager();
            }
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        if (executor != null) {
            executor.execute(runnable);
        }
    }

    public void shutdown() {
        if (executor != null) {
            // shutdownNow interrupts running tasks and drops queued ones; the executor stays set,
            // so a later execute is rejected by AbortPolicy with RejectedExecutionException.
            executor.shutdownNow();
        }
    }
}
