// Stand-in for the ad network's SDK (stubs/, not rebuilt): no ad ever fills.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
