// Stand-in for the Getui push SDK (com.igexin.push.timer.FollowUpTimerTask): after a polling
// connect, checks once, reconnectDelay ms later, that the connection is up, and reconnects if not.
package com.igexin.push.timer;

import com.igexin.base.framework.manager.TaskManager;
import com.igexin.push.connect.ConnectionManager;
import com.igexin.push.core.CoreStatus;

import java.util.concurrent.TimeUnit;

public class FollowUpTimerTask extends BaseTimerTask {
    private static final FollowUpTimerTask instance = new FollowUpTimerTask();

    private FollowUpTimerTask() {
        super(CoreStatus.reconnectDelay);
    }

    public static FollowUpTimerTask getInstance() { return instance; }

    public void start() {
        setDelay(CoreStatus.reconnectDelay, TimeUnit.MILLISECONDS);
        TaskManager.getInstance().addTask(this, false, true);
    }

    @Override
    public void onTimer() {
        if (!ConnectionManager.getInstance().isConnected()) ConnectionManager.getInstance().connect();
    }
}
