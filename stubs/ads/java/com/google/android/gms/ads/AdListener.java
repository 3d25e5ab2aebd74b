// Stand-in for the ad network's SDK (stubs/, not rebuilt): no ad ever fills.
package com.google.android.gms.ads;

public class AdListener {
    /** Closed. */
    public void a() {
    }

    /** Loaded. */
    public void b() {
    }
}
