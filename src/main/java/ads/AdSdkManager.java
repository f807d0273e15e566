package ads;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdk;

/**
 * Loads the ads once the app key and the user exist (MainActivity.init): the rewarded video and
 * the app-open ad, after the ad SDK has finished starting. Later calls do nothing.
 */
public class AdSdkManager {
    private static AdSdkManager instance;
    private boolean started;

    public static synchronized AdSdkManager getInstance() {
        if (instance == null) {
            instance = new AdSdkManager();
        }
        return instance;
    }

    public void initAds(Activity activity) {
        // The flag is set before the SDK answers. A second call made while the SDK is still
        // starting therefore does not load the ads twice.
        if (started) return;
        started = true;
        AppLovinSdk sdk = AppLovinSdk.getInstance(activity);
        if (sdk.isInitialized()) {
            loadAds(activity);
        } else {
            // The ads load in the init callback, with the activity captured here.
            sdk.initializeSdk(configuration -> loadAds(activity));
        }
    }

    private void loadAds(Activity activity) {
        applovin.ads.AdManager.getInstance().init(activity);
        SplashAdManager.getInstance().init(activity.getApplicationContext());
    }
}
