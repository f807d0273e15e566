// Stand-in for the Getui push SDK (com.igexin.push.connect.ConnectionManager). There is no push
// server here: connecting only marks the client online.
package com.igexin.push.connect;

import com.igexin.base.framework.log.SdkLog;

public class ConnectionManager {
    private static final ConnectionManager instance = new ConnectionManager();
    private volatile boolean connected;

    public static ConnectionManager getInstance() { return instance; }

    public void connect() {
        connected = true;
        SdkLog.log("ConnectionManager|connected");
    }

    public boolean isConnected() { return connected; }
}
