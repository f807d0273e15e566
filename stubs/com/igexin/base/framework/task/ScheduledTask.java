// Stand-in for the Getui push SDK (com.igexin.base.framework.task.ScheduledTask): a task that
// TaskManager runs after its delay, again and again while isLoop is set.
package com.igexin.base.framework.task;

import java.util.concurrent.TimeUnit;

public abstract class ScheduledTask {
    public boolean isLoop;
    protected final int type;
    private volatile long delayMillis;

    public ScheduledTask(int type) { this.type = type; }
    public void setDelay(long delay, TimeUnit unit) { delayMillis = unit.toMillis(delay); }
    public long getDelayMillis() { return delayMillis; }

    public void execute() throws Exception {
    }

    public void dispose() {
    }

    public int getTaskId() { return 0; }
}
