// Stand-in for the ad network's SDK (stubs/, not rebuilt): no ad ever fills.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {
    public AdChoicesView(Context context, NativeAd ad, boolean expandable) {
        super(context);
    }
}
