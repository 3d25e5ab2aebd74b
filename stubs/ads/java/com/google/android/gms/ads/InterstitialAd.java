// Stand-in for the ad network's SDK (stubs/, not rebuilt): no ad ever fills.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * The listener is dropped, so it is never called.
     */
    public void setAdListener(AdListener listener) {
    }

    /** Load: no fill, and this listener has no error callback to tell. */
    public void loadAd(AdRequest request) {
    }

    /** Is loaded: never. */
    public boolean isLoaded() {
        return false;
    }

    /** Show: nothing to show. */
    public void show() {
    }
}
