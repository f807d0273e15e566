package com.igexin.push.timer;

/**
 * Holds the single PollingTimerTask, which is built when this class is first loaded.
 */
class PollingTimerTaskHolder {

    private static final PollingTimerTask instance = new PollingTimerTask();

    public static PollingTimerTask getInstance() {
        return instance;
    }
}
