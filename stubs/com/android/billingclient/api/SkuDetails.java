// Stand-in for Google Play Billing (com.android.billingclient.api.SkuDetails): the legacy product
// record, held as its original JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final String originalJson;
    private final JSONObject json;

    public SkuDetails(String originalJson) throws JSONException {
        this.originalJson = originalJson;
        this.json = new JSONObject(originalJson);
    }

    /**
     * Only the id is readable, unlike Play's.
     */
    public String getSku() { return json.optString("productId"); }
    public String getOriginalJson() { return originalJson; }
}
