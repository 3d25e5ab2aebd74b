// Stand-in for the ad network's SDK (stubs/, not rebuilt): no ad ever fills.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();
}
