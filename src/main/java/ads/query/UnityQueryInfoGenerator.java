/*
 * Generates a QueryInfo signal for a Unity ad format. It builds an AdRequest from the factory,
 * maps the format to the Google AdFormat, and routes the result through QueryInfoCallbackAdapter
 * into an AdLoadListenerWrapper that joins the dispatch group with the load callback. The default
 * variant only adds the default placement id for the format and then delegates.
 */
package ads.query;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.DispatchGroup;
import com.unity3d.scar.adapter.common.scarads.UnityAdFormat;

import signals.AdLoadCallback;
import signals.AdLoadListenerWrapper;
import signals.UnityQueryInfoProvider;

import adrequest.AdRequestFactory;

/**
 * Unity QueryInfo 生成器
 */
public class UnityQueryInfoGenerator extends UnityQueryInfoProvider {

    public AdRequestFactory requestFactory;

    public UnityQueryInfoGenerator(AdRequestFactory requestFactory) {
        this.requestFactory = requestFactory;
    }

    @Override
    public void generateQueryInfo(
            Context context,
            final String adDefaultPlacementId,
            UnityAdFormat adFormat,
            final DispatchGroup listener,
            AdLoadCallback loadCallback
    ) {
        AdRequest adRequest = requestFactory.buildAdRequest();
        QueryInfoCallbackAdapter callbackAdapter = new QueryInfoCallbackAdapter(
                adDefaultPlacementId,
                new AdLoadListenerWrapper<>(listener, loadCallback)
        );

        // The result never returns from this call; the listener is reached only through the
        // adapter's onSuccess or onFailure.
        QueryInfo.generate(context, toAdFormat(adFormat), adRequest, callbackAdapter);
    }

    @Override
    public void generateDefaultQueryInfo(
            Context context,
            UnityAdFormat adFormat,
            final DispatchGroup listener,
            AdLoadCallback loadCallback) {
        // getDefaultPlacementId is inherited from UnityQueryInfoProvider; the id it returns
        // becomes the ad unit id reported on success.
        generateQueryInfo(context, getDefaultPlacementId(adFormat),
                adFormat, listener, loadCallback);
    }

    public AdFormat toAdFormat(UnityAdFormat adFormat) {
        // A null adFormat throws NullPointerException here, because a switch on an enum
        // dereferences it.
        switch (adFormat) {
            case BANNER:
                return AdFormat.BANNER;
            case INTERSTITIAL:
                return AdFormat.INTERSTITIAL;
            case REWARDED:
                return AdFormat.REWARDED;
            // Any other UnityAdFormat constant maps to UNKNOWN instead of failing, and generation
            // is still attempted with that format.
            default:
                return AdFormat.UNKNOWN;
        }
    }
}
