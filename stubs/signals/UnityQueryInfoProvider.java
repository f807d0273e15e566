// Stand-in for the Unity Ads SCAR adapter's signals collector base, newer adapter version (package
// as the callers name it).
package signals;

import android.content.Context;

import com.unity3d.scar.adapter.common.DispatchGroup;
import com.unity3d.scar.adapter.common.scarads.UnityAdFormat;

import java.util.Locale;

public abstract class UnityQueryInfoProvider {
    public abstract void generateQueryInfo(Context context, String placementId, UnityAdFormat adFormat, DispatchGroup group, AdLoadCallback result);

    public abstract void generateDefaultQueryInfo(Context context, UnityAdFormat adFormat, DispatchGroup group, AdLoadCallback result);

    /** The default placement of a format is named after the format. */
    public String getDefaultPlacementId(UnityAdFormat adFormat) { return adFormat.name().toLowerCase(Locale.ROOT); }
}
