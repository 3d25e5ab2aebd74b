// Stand-in for the ad network's SDK (stubs/, not rebuilt): no ad ever fills.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Load: reports no fill. */
    public void loadAd() {
        // Answers inside loadAd itself; the SDK reports later, after its request.
        if (listener != null) listener.onError(this, AdError.NO_FILL);
    }

    public boolean isAdInvalidated() {
        return false;
    }

    /** Is loaded: never. */
    public boolean isAdLoaded() {
        return false;
    }

    /** Show: nothing to show. */
    public void show() {
    }
}
