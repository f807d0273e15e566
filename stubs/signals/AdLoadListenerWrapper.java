// Stand-in for the Unity Ads SCAR adapter's signal callback listener, newer adapter version
// (package as the callers name it).
package signals;

import com.unity3d.scar.adapter.common.DispatchGroup;

public class AdLoadListenerWrapper<T> extends SignalListenerWrapper<T> implements QueryInfoListener<T> {
    public AdLoadListenerWrapper(DispatchGroup group, AdLoadCallback result) {
        super(group, null, result);
    }
}
