package com.igexin.sdk.holder;

import com.igexin.push.core.stub.PushCore;
import com.igexin.sdk.IPushCore;

/**
 * Lazily created singleton that holds one IPushCore. getPushCore returns null until createPushCore
 * runs, and each createPushCore call replaces the held core with a new PushCore.
 */
public class PushCoreHolder {

    private static PushCoreHolder instance;

    public static PushCoreHolder getInstance() {
        if (instance == null) {
            instance = new PushCoreHolder();
        }
        return instance;
    }

    private IPushCore pushCore;

    private PushCoreHolder() {
    }

    public void createPushCore() {
        pushCore = new PushCore();
    }

    public IPushCore getPushCore() {
        return pushCore;
    }
}
