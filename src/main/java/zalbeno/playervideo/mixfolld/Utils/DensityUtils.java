/*
 * Converts density-independent pixels to physical pixels with the context's display metrics, so 16
 * dp at density 2.0 gives 32 px.
 */
package zalbeno.playervideo.mixfolld.Utils;

import android.content.Context;
import android.util.TypedValue;

public class DensityUtils {
    public static float dpToPx(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
