// Stand-in for the ad network's SDK (stubs/, not rebuilt): no ad ever fills.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    public StartAppAd(Context context) {
    }

    /** Nothing to show. */
    public void show() {
    }

    public static void showAd(Context context) {
    }
}
