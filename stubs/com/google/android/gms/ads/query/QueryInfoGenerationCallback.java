// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.query.QueryInfoGenerationCallback).
package com.google.android.gms.ads.query;

public abstract class QueryInfoGenerationCallback {
    public abstract void onSuccess(QueryInfo queryInfo);

    public abstract void onFailure(String errorMessage);
}
