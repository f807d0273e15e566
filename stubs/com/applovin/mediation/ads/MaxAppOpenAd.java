// Stand-in for AppLovin MAX (com.applovin.mediation.ads.MaxAppOpenAd): an app-open ad (see
// FullscreenAd for its behaviour).
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdListener;

public class MaxAppOpenAd extends FullscreenAd {
    public MaxAppOpenAd(String adUnitId, Context context) {
        super(adUnitId);
    }

    public void setListener(MaxAdListener listener) { this.listener = listener; }
}
