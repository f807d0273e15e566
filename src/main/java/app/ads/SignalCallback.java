package app.ads;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import signals.SignalListener;

/*
 * Forwards the result of a Google query info generation to a signal listener.
 */
public class SignalCallback extends QueryInfoGenerationCallback {

    //  Listener that receives the generated query info
    public SignalListener listener;

    //  Placement the query info is generated for
    public String requestId;

    /**
     * Both values are stored as given. requestId goes out on success; a null listener throws on
     * either result.
     */
    public SignalCallback(String requestId, SignalListener listener) {
        this.requestId = requestId;
        this.listener = listener;
    }

    @Override
    public void onFailure(String errorMessage) {
        listener.onFailure(errorMessage);
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        // Passes on the query string and the QueryInfo object, tagged with the placement id.
        listener.onSuccess(requestId, queryInfo.getQuery(), queryInfo);
    }
}
