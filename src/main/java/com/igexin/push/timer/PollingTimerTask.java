/*
 * Singleton polling task that, once started, resets its delay to the polling interval on each run.
 * On each run it also connects through ConnectionManager and starts FollowUpTimerTask, but only
 * when push is enabled and not paused, the network is available, the time is not limited, and
 * polling is enabled.
 */
package com.igexin.push.timer;

import com.igexin.base.framework.log.SdkLog;
import com.igexin.base.framework.manager.TaskManager;
import com.igexin.push.config.PushConfig;
import com.igexin.push.connect.ConnectionManager;
import com.igexin.push.core.CoreStatus;
import com.igexin.push.util.PushUtils;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class PollingTimerTask extends BaseTimerTask {

    /**
     * Copied once when the singleton is built, so later changes to PushConfig.pollingInterval are
     * not picked up.
     */
    private long pollingInterval = PushConfig.pollingInterval;
    /**
     * Guards addTask, so repeated startPolling calls only reset the delay.
     */
    private AtomicBoolean scheduled = new AtomicBoolean(false);

    public PollingTimerTask() {
        // Starts with the same long default delay that scheduleDefault restores.
        super(604800000);
        isLoop = true;
    }

    private void scheduleNext(long interval) {
        setDelay(interval, TimeUnit.MILLISECONDS);
    }

    public static PollingTimerTask getInstance() {
        return PollingTimerTaskHolder.getInstance();
    }

    @Override
    public int getTaskId() {
        return 20160629;
    }

    @Override
    public void onTimer() {

        // 下次轮询时间
        scheduleNext(this.pollingInterval);

        boolean isLimitTime = PushUtils.isLimitTime(System.currentTimeMillis());
        if (!CoreStatus.isPaused && CoreStatus.isNetworkAvailable && CoreStatus.isPushEnabled &&
                !isLimitTime && PushUtils.isPollingEnabled()) {
            SdkLog.log("PollingTimerTask|run = true");
            ConnectionManager.getInstance().connect();
            CoreStatus.reconnectDelay = 100;
            FollowUpTimerTask.getInstance().start();
        }
    }

    public void startPolling() {

        if (!scheduled.get()) {
            TaskManager.getInstance().addTask(this, false, true);
            scheduled.set(true);
        }
        scheduleNext(this.pollingInterval);
    }

    public void scheduleDefault() {
        setDelay(604800000, TimeUnit.MILLISECONDS);
    }
}
