// Stand-in for the Unity Ads SCAR adapter's signals collector base (package as the callers name
// it).
package signals;

import android.content.Context;

import com.unity3d.scar.adapter.common.DispatchGroup;
import com.unity3d.scar.adapter.common.scarads.UnityAdFormat;

public abstract class BaseSignalProvider {
    public abstract void requestSignal(Context context, String placementId, UnityAdFormat adFormat, DispatchGroup group, SignalHandler result);

    public abstract void requestSignalWithoutPlacement(Context context, UnityAdFormat adFormat, DispatchGroup group, SignalHandler result);

    public void reportFailure(String message, DispatchGroup group, SignalHandler result) {
        result.setError(message);
        group.leave();
    }
}
