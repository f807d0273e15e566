// Stand-in for the Unity Ads SCAR adapter (com.unity3d.scar.adapter.common.DispatchGroup): counts
// pending signal requests and runs the notify action once all have left.
package com.unity3d.scar.adapter.common;

public class DispatchGroup {
    private int count;
    private Runnable onDone;

    public synchronized void enter() {
        count++;
    }

    public void leave() {
        Runnable r;
        synchronized (this) {
            count--;
            r = count <= 0 ? onDone : null;
        }
        if (r != null) r.run();
    }

    public void notify(Runnable action) {
        boolean now;
        synchronized (this) {
            onDone = action;
            now = count <= 0;
        }
        if (now) action.run();
    }
}
