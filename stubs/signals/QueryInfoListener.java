// Stand-in for the Unity Ads SCAR adapter's signal collection listener, newer adapter version
// (package as the callers name it).
package signals;

public interface QueryInfoListener<T> extends SignalListener<T> {
}
