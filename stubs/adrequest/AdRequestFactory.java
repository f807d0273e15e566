// Stand-in for the Unity Ads SCAR adapter's ad request factory (package as the callers name it).
package adrequest;

import com.google.android.gms.ads.AdRequest;

public class AdRequestFactory {
    public AdRequest buildAdRequest() { return new AdRequest.Builder().build(); }
}
