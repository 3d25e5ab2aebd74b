// Stand-in for the ad network's SDK (stubs/, not rebuilt): no ad ever fills.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;

public class StartAppNativeAd {
    public StartAppNativeAd(Context context) {
    }
}
