// Stand-in for the Unity Ads SCAR adapter's signal callback listener (package as the callers name
// it): records one placement's signal (and its info, when a store is given) or the error, then
// leaves the dispatch group.
package signals;

import com.unity3d.scar.adapter.common.DispatchGroup;

public class SignalListenerWrapper<T> implements SignalListener<T> {
    private final DispatchGroup group;
    private final SignalStore<T> store;
    private final SignalHandler result;

    public SignalListenerWrapper(DispatchGroup group, SignalStore<T> store, SignalHandler result) {
        this.group = group;
        this.store = store;
        this.result = result;
    }

    @Override
    public void onSuccess(String placementId, String query, T info) {
        if (store != null) store.put(placementId, info);
        result.addSignal(placementId, query);
        group.leave();
    }

    @Override
    public void onFailure(String errorMessage) {
        result.setError(errorMessage);
        group.leave();
    }
}
