// Stand-in for the ad network's SDK (stubs/, not rebuilt): no ad ever fills.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /** Adds a test device. */
        public Builder b(String deviceId) {
            return this;
        }

        public AdRequest a() {
            return new AdRequest();
        }
    }
}
