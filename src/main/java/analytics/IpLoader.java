package analytics;

import app.playback.ThreadPoolManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Finds the device's own IPv4 address (the first one, not loopback, of a network interface that
 * is up), off the main thread; empty until found or when there is none.
 */
public class IpLoader {
    private static IpLoader instance;
    /**
     * The value is written on a pool thread and read through getIp from other threads, hence
     * volatile.
     */
    private volatile String ip = "";

    public static synchronized IpLoader getInstance() {
        if (instance == null) {
            instance = new IpLoader();
        }
        return instance;
    }

    public void load() {
        ThreadPoolManager.getInstance().execute(() -> {
            try {
                for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    // Interfaces that are down or loopback are skipped.
                    if (!ni.isUp() || ni.isLoopback()) continue;
                    for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                        if (address instanceof Inet4Address) {
                            ip = address.getHostAddress();
                            // Only the first IPv4 address found is kept, so interface order
                            // decides which one.
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                // A failure also clears an address found by an earlier load.
                ip = "";
            }
        });
    }

    public String getIp() {
        return ip;
    }
}
