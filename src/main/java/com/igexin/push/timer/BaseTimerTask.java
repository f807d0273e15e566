/*
 * Abstract scheduled task that turns a delay, or a delay plus an absolute trigger time, into a
 * millisecond delay. It calls the subclass's onTimer after the base task's execute has run.
 */
package com.igexin.push.timer;

import com.igexin.base.framework.task.ScheduledTask;

import java.util.concurrent.TimeUnit;

public abstract class BaseTimerTask extends ScheduledTask {
    long delay;

    public BaseTimerTask(long minuteLong) {
        this(0L, minuteLong);
    }

    public BaseTimerTask(long triggerAt, long minuteLong) {
        super(5);
        // 指定了触发时刻时，按当前时间折算延迟
        if (triggerAt > 0) {
            // Example: triggerAt equal to now plus 5000 with minuteLong 1000 gives a delay of 6000
            // ms.
            minuteLong += triggerAt - System.currentTimeMillis();
        }
        this.delay = minuteLong;
        setDelay(minuteLong, TimeUnit.MILLISECONDS);
    }

    @Override
    public final void execute() throws Exception {
        super.execute();
        onTimer();
    }

    @Override
    public void dispose() { }

    public abstract void onTimer();
}
