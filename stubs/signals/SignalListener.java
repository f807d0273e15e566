// Stand-in for the Unity Ads SCAR adapter's signal collection listener (package as the callers
// name it).
package signals;

public interface SignalListener<T> {
    void onSuccess(String placementId, String query, T info);

    void onFailure(String errorMessage);
}
