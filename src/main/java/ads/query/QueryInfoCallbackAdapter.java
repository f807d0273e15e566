/*
 * Adapts the Google Mobile Ads query-info callback to a QueryInfoListener and tags each successful
 * result with the ad unit id given at construction.
 */
package ads.query;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import signals.QueryInfoListener;

public class QueryInfoCallbackAdapter extends QueryInfoGenerationCallback {

    public String adUnitId;
    public QueryInfoListener listener;

    public QueryInfoCallbackAdapter(String adUnitId, QueryInfoListener l) {
        this.adUnitId = adUnitId;
        this.listener = l;
    }

    @Override
    public void onFailure(String uri) {
        listener.onFailure(uri);
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        // The query string is passed on its own as well as inside the full QueryInfo object.
        listener.onSuccess(adUnitId, queryInfo.getQuery(), queryInfo);
    }
}
