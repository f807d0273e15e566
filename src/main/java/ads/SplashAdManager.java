package ads;

import android.content.Context;

import app.playback.Logger;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;

/**
 * The "takeover" ad shown after the splash (AppLovin MAX app-open ad). show registers the
 * callback; showAd displays the ad when one is loaded. The callback hears onSuccess when the ad
 * has been shown and closed, and finish when it could not be shown. A new ad is loaded after
 * every show.
 */
public class SplashAdManager {
    /** MAX ad unit of the app-open ad; its value is not known. */
    public static String APP_OPEN_AD_UNIT_ID = "";

    private static SplashAdManager instance;
    private MaxAppOpenAd appOpenAd;
    private Callback callback;

    public static synchronized SplashAdManager getInstance() {
        if (instance == null) {
            instance = new SplashAdManager();
        }
        return instance;
    }

    public void init(Context context) {
        // The ad is created, given its listener and loaded once. Later calls keep the existing ad.
        if (appOpenAd != null) return;
        appOpenAd = new MaxAppOpenAd(APP_OPEN_AD_UNIT_ID, context);
        appOpenAd.setListener(listener);
        appOpenAd.loadAd();
    }

    public void show(Callback callback) {
        // This only stores the callback; nothing is shown until showAd. A later call replaces the
        // earlier callback.
        this.callback = callback;
    }

    public boolean isReady() {
        return appOpenAd != null && appOpenAd.isReady();
    }

    public void showAd() {
        if (isReady()) {
            appOpenAd.showAd();
        } else if (callback != null) {
            callback.finish();
        }
    }

    /**
     * The listener is set only on a created ad, so appOpenAd is non-null inside it.
     */
    private final MaxAdListener listener = new MaxAdListener() {
        @Override
        public void onAdHidden(MaxAd ad) {
            if (callback != null) callback.onSuccess();
            // The next ad is loaded after every show so a later showAd can find one ready. The
            // callback is kept and hears the next show as well.
            appOpenAd.loadAd();
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            Logger.error("app open ad display failed: " + error.getCode() + " " + error.getMessage());
            if (callback != null) callback.finish();
            appOpenAd.loadAd();
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            // A failed load is only logged. isReady stays false, so showAd then answers finish.
            Logger.error("app open ad load failed: " + error.getCode() + " " + error.getMessage());
        }

        @Override
        public void onAdLoaded(MaxAd ad) {
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
        }

        @Override
        public void onAdClicked(MaxAd ad) {
        }
    };

    public interface Callback {
        void onSuccess();

        void finish();
    }
}
