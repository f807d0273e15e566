/*
 * Asks the Facebook SDK for deferred app link data. When a target URI arrives, its deep_link_value
 * query parameter is handed to DeepLinkRouter with a null second argument. A lazily created
 * singleton supplies the instance, built with double-checked locking.
 */
package app.social;

import android.app.Application;
import android.net.Uri;

import com.facebook.applinks.AppLinkData;

import app.playback.Logger;

import deeplink.DeepLinkRouter;

public class DeferredLinkFetcher {
    public static DeferredLinkFetcher instance;

    public static DeferredLinkFetcher getInstance() {
        if (instance == null) {
            synchronized (DeferredLinkFetcher.class) {
                if (instance == null) {
                    instance = new DeferredLinkFetcher();
                }
            }
        }
        return instance;
    }
    public void fetchDeferredAppLink(Application context) {
        AppLinkData.fetchDeferredAppLinkData(context, new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                Logger.log("AppLink onDeferredAppLinkDataFetched");
                try {
                    // A null appLinkData or a null target URI ends the callback after the first
                    // log line, without routing anything.
                    if (appLinkData != null){
                        Uri uri = appLinkData.getTargetUri();
                        if (uri != null){
                            Logger.log("AppLink uri:"+uri);
                            String deep_link_value = uri.getQueryParameter("deep_link_value");
                            Logger.log("AppLink deep_link_value:"+deep_link_value);

                            // If the URI has no deep_link_value parameter, getQueryParameter
                            // yields null and that null is still passed to the router.
                            DeepLinkRouter.getInstance().handleDeepLink(deep_link_value, null);
                        }
                    }
                }catch (Exception e){
                    // Any exception from parsing or routing is logged and swallowed, so it never
                    // escapes the SDK callback.
                    Logger.log("AppLink onDeferredAppLinkDataFetched"+e.toString());
                    e.printStackTrace();
                }
            }
        });
    }
}
