// Stand-in for the push-notification SDK (stubs/, not rebuilt): it starts nothing.
package com.onesignal;

import android.content.Context;

public class af {
    public static Builder a(Context context) {
        return new Builder();
    }

    public static class Builder {
        /** Starts the service: nothing to start here. */
        public void a() {
        }
    }
}
