// Stand-in for the Facebook SDK (com.facebook.applinks.AppLinkData). There is no Facebook server
// that could hold a deferred app link for this install, so the fetch completes with null unless a
// test's own call (setDeferredLinkForTest, nothing in the app calls it) gave the install a link.
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class AppLinkData {
    private static volatile Uri deferredLink;
    private final Uri targetUri;

    private AppLinkData(Uri targetUri) { this.targetUri = targetUri; }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Uri link = deferredLink;
            completionHandler.onDeferredAppLinkDataFetched(link == null ? null : new AppLinkData(link));
        });
    }

    /** Test hook: the link this install was opened from before install; null for none. */
    public static void setDeferredLinkForTest(Uri link) { deferredLink = link; }

    public Uri getTargetUri() { return targetUri; }

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }
}
