// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.query.QueryInfo): a bidding
// signal. With no ads service here, the signal is generated locally (format and a random request
// id as JSON) and delivered on the main looper.
package com.google.android.gms.ads.query;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

import org.json.JSONObject;

import java.util.UUID;

public class QueryInfo {
    private final String query;

    private QueryInfo(String query) { this.query = query; }

    public static void generate(Context context, AdFormat format, AdRequest request, QueryInfoGenerationCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                callback.onSuccess(new QueryInfo(new JSONObject().put("format", format.name())
                        .put("request_id", UUID.randomUUID().toString()).toString()));
            } catch (Exception e) {
                callback.onFailure(String.valueOf(e.getMessage()));
            }
        });
    }

    public String getQuery() { return query; }
}
