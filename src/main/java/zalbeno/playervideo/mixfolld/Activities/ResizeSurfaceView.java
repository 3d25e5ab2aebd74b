/*
 * A SurfaceView with only the two standard constructors, so it can be inflated from XML or built
 * in code.
 */
package zalbeno.playervideo.mixfolld.Activities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class ResizeSurfaceView extends SurfaceView {

    public ResizeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ResizeSurfaceView(Context context) {
        super(context);

    }
}
