// Stand-in for the Unity Ads SCAR adapter's signals result (package as the callers name it): the
// signals collected per placement, or the error that stopped collection.
package signals;

import java.util.HashMap;
import java.util.Map;

public class SignalHandler {
    public final Map<String, String> signals = new HashMap<>();
    public String error;

    public synchronized void addSignal(String placementId, String signal) {
        signals.put(placementId, signal);
    }

    public synchronized void setError(String message) { error = message; }
}
