package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.scarads.UnityAdFormat;

import signals.BaseSignalProvider;
import signals.SignalHandler;
import signals.SignalListenerWrapper;
import signals.SignalStore;

/*
 * This class handles the generation of the signal/query info for Google.
 */
public class SignalProvider extends BaseSignalProvider {

    //  Store that receives the generated query info
    public SignalStore<QueryInfo> callback;

    public SignalProvider(SignalStore<QueryInfo> callback) {
        this.callback = callback;
    }

    /*
     *  Generates the query info for the given placement and ad format.
     *
     * @param context  the context used for generation
     * @param placementId - the placement the signal is generated for
     * @param adFormatEnum - the ad format to generate the signal for
     * @param listener - the listener notified about the result
     * @param signalHandler - handler passed on with the result
     */
    @Override
    public void requestSignal(Context context, String placementId, UnityAdFormat adFormatEnum,
                              com.unity3d.scar.adapter.common.DispatchGroup listener, SignalHandler signalHandler) {


        // Uses a plain default AdRequest with no extras. The result comes back asynchronously
        // through SignalCallback, keyed by placementId.
        AdRequest adRequest = new AdRequest.Builder().build();
        SignalCallback signalCallback = new SignalCallback(placementId, new SignalListenerWrapper<>(listener, callback, signalHandler));

        QueryInfo.generate(context, toAdFormat(adFormatEnum), adRequest, signalCallback);
    }

    /*
     * Signals without a placement are not supported; reports a failure.
     */
    @Override
    public void requestSignalWithoutPlacement(Context context, UnityAdFormat adFormatEnum, com.unity3d.scar.adapter.common.DispatchGroup listener,
                                              SignalHandler signalHandler) {
        // Every call with no placement fails through the base reportFailure and never generates a
        // signal.
        reportFailure("GMA v2000 - SCAR signal retrieval without a placementId not relevant",
                listener, signalHandler);

    }

    /*
     *  Translates the UnityAdFormat into the matching AdMob AdFormat,
     *  falling back to a banner.
     */
    public AdFormat toAdFormat(UnityAdFormat adFormat) {
        // Every format other than these three, including any added later, maps to BANNER. A null
        // adFormat throws a NullPointerException at the switch.
        switch (adFormat) {
            case BANNER:
                return AdFormat.BANNER;
            case INTERSTITIAL:
                return AdFormat.INTERSTITIAL;
            case REWARDED:
                return AdFormat.REWARDED;
            default:
                return AdFormat.BANNER;
        }
    }
}
