// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.AdFormat).
package com.google.android.gms.ads;

public enum AdFormat {
    BANNER, INTERSTITIAL, REWARDED, UNKNOWN
}
