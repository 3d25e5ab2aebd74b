// Stand-in for the ad network's SDK (stubs/, not rebuilt): no ad ever fills.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
