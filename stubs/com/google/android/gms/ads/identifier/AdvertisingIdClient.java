// Stand-in for Google Play services' advertising id (com.google.android.gms.ads.identifier.
// AdvertisingIdClient). Without Play services there is no advertising id: the answer is the
// all-zero id with limited ad tracking, as Android gives for a user who opted out.
package com.google.android.gms.ads.identifier;

import android.content.Context;

public class AdvertisingIdClient {
    /**
     * Any thread works here; Play services throws on the main thread.
     */
    public static Info getAdvertisingIdInfo(Context context) { return new Info("00000000-0000-0000-0000-000000000000", true); }

    public static final class Info {
        private final String id;
        private final boolean limitAdTracking;

        public Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTracking = limitAdTrackingEnabled;
        }

        public String getId() { return id; }
        public boolean isLimitAdTrackingEnabled() { return limitAdTracking; }
    }
}
