// Stand-in for the Unity Ads SCAR adapter's signals result, newer adapter version (package as the
// callers name it).
package signals;

public class AdLoadCallback extends SignalHandler {
}
