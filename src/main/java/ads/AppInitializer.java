package ads;

import android.content.Context;

import app.playback.Logger;

import com.applovin.sdk.AppLovinSdk;

/**
 * Starts the ad SDK at launch, so it is ready by the time AdSdkManager loads the ads.
 */
public class AppInitializer {
    public static void init(Context context) {
        // The result is only logged. AdSdkManager checks isInitialized itself and does not rely on
        // this call having finished.
        AppLovinSdk.getInstance(context).initializeSdk(configuration -> Logger.info("ad sdk initialized"));
    }
}
