// Stand-in for the ad network's SDK (stubs/, not rebuilt): no ad ever fills.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** An empty banner: it never fills, so it takes no room. */
public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        setVisibility(GONE);
    }

    /** Load: no fill, nothing shows. */
    public void loadAd() {
    }
}
