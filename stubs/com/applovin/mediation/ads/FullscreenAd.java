// Part of the AppLovin MAX stand-in (com.applovin.mediation.ads): the shared load/show cycle of a
// full-screen ad. Loading succeeds at once; showing displays nothing, then reports displayed,
// (for a rewarded ad) rewarded, and hidden. Showing an ad that is not loaded reports a display
// failure. All callbacks run on the main looper.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

abstract class FullscreenAd {
    final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MaxAd ad;
    MaxAdListener listener;
    private boolean loaded;

    FullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
        this.ad = () -> adUnitId;
    }

    /**
     * Loading never fails here, unlike AppLovin MAX, where loadAd may end in onAdLoadFailed.
     */
    public void loadAd() {
        handler.post(() -> {
            loaded = true;
            if (listener != null) listener.onAdLoaded(ad);
        });
    }

    public boolean isReady() { return loaded; }

    public void showAd() {
        boolean wasLoaded = loaded;
        loaded = false;
        handler.post(() -> {
            MaxAdListener l = listener;
            if (l == null) return;
            if (!wasLoaded) {
                l.onAdDisplayFailed(ad, new MaxError() {
                    @Override public int getCode() { return -23; }
                    @Override public String getMessage() { return "ad not ready"; }
                });
                return;
            }
            l.onAdDisplayed(ad);
            if (l instanceof MaxRewardedAdListener) {
                ((MaxRewardedAdListener) l).onUserRewarded(ad, new MaxReward() {
                    @Override public String getLabel() { return ""; }
                    @Override public int getAmount() { return 0; }
                });
            }
            l.onAdHidden(ad);
        });
    }
}
