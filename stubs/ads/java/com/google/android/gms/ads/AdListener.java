// Stand-in for the ad network's SDK (stubs/, not rebuilt): no ad ever fills.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
