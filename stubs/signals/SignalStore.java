// Stand-in for the Unity Ads SCAR adapter's signals storage (package as the callers name it): the
// generated query info objects per placement.
package signals;

import java.util.HashMap;
import java.util.Map;

public class SignalStore<T> {
    private final Map<String, T> store = new HashMap<>();

    public synchronized void put(String placementId, T info) {
        store.put(placementId, info);
    }

    public synchronized T get(String placementId) { return store.get(placementId); }
}
