// Stand-in for the push-notification SDK (stubs/, not rebuilt): it starts nothing.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        /** Starts the service: nothing to start here. */
        public void init() {
        }
    }
}
