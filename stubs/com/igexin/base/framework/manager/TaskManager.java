// Stand-in for the Getui push SDK (com.igexin.base.framework.manager.TaskManager): runs scheduled
// tasks on one background thread, after their delay (or at once), a looping task again after its
// then current delay, and a task added again with replace set in place of its pending run.
package com.igexin.base.framework.manager;

import com.igexin.base.framework.log.SdkLog;
import com.igexin.base.framework.task.ScheduledTask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TaskManager {
    private static final TaskManager instance = new TaskManager();
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "GTTaskManager");
        t.setDaemon(true);
        return t;
    });
    private final Map<ScheduledTask, ScheduledFuture<?>> pending = new ConcurrentHashMap<>();

    public static TaskManager getInstance() { return instance; }

    public boolean addTask(ScheduledTask task, boolean runNow, boolean replace) {
        ScheduledFuture<?> old = pending.get(task);
        if (old != null && !old.isDone()) {
            if (!replace) return false;
            old.cancel(false);
        }
        schedule(task, runNow ? 0 : task.getDelayMillis());
        return true;
    }

    private void schedule(ScheduledTask task, long delayMillis) {
        pending.put(task, executor.schedule(() -> {
            try {
                task.execute();
            } catch (Exception e) {
                SdkLog.log("task " + task.getTaskId() + " failed: " + e);
            }
            if (task.isLoop) schedule(task, task.getDelayMillis());
            else {
                pending.remove(task);
                task.dispose();
            }
        }, delayMillis, TimeUnit.MILLISECONDS));
    }
}
