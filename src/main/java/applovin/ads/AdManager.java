package applovin.ads;

import android.app.Activity;

import app.playback.Logger;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

/**
 * Rewarded video (AppLovin MAX). Callers check isReady, start a load when it is not, and otherwise
 * showAd: the callback's onSuccess runs once the user has earned the reward and closed the ad. A
 * new ad is loaded after every show. Nothing loads before init (AdSdkManager.initAds).
 */
public class AdManager {
    /** MAX ad unit of the rewarded video; its value is not known. */
    public static String REWARDED_AD_UNIT_ID = "";

    private static AdManager instance;
    /**
     * Needed to create the ad; until init sets it, loadAd does nothing.
     */
    private Activity activity;
    private MaxRewardedAd rewardedAd;
    private AdLoadCallback callback;
    private boolean rewarded;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
        loadAd();
    }

    public boolean isReady() {
        return rewardedAd != null && rewardedAd.isReady();
    }

    public void loadAd() {
        // The ad object is created once and reused for every later load.
        if (rewardedAd == null) {
            if (activity == null) return;
            rewardedAd = MaxRewardedAd.getInstance(REWARDED_AD_UNIT_ID, activity);
            rewardedAd.setListener(listener);
        }
        rewardedAd.loadAd();
    }

    public void showAd(AdLoadCallback callback) {
        // Without a ready ad nothing is shown and the callback never runs.
        if (!isReady()) return;
        this.callback = callback;
        // Reset per show so a reward earned in an earlier show cannot pay out this one.
        rewarded = false;
        rewardedAd.showAd();
    }

    private final MaxRewardedAdListener listener = new MaxRewardedAdListener() {
        @Override
        public void onUserRewarded(MaxAd ad, MaxReward reward) {
            rewarded = true;
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            // Taken and cleared first so the callback runs at most once per show.
            AdLoadCallback cb = callback;
            callback = null;
            // Closing the ad without the reward calls nothing: the caller gets no failure notice.
            if (rewarded && cb != null) {
                cb.onSuccess();
            }
            loadAd();
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            Logger.error("rewarded ad display failed: " + error.getCode() + " " + error.getMessage());
            // The callback is dropped without being called.
            callback = null;
            loadAd();
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            // No retry here; the next load happens only when loadAd is called again.
            Logger.error("rewarded ad load failed: " + error.getCode() + " " + error.getMessage());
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

    public interface AdLoadCallback {
        void onSuccess();
    }
}
