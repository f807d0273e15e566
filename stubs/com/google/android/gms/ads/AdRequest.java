// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.AdRequest): a request with no
// extras.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() { return new AdRequest(); }
    }
}
