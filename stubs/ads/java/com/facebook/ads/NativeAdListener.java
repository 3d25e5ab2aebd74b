// Stand-in for the ad network's SDK (stubs/, not rebuilt): no ad ever fills.
package com.facebook.ads;

public interface NativeAdListener {
    void onError(Ad ad, AdError adError);
    void onMediaDownloaded(Ad ad);
    void onAdLoaded(Ad ad);
    void onAdClicked(Ad ad);
    void onLoggingImpression(Ad ad);
}
