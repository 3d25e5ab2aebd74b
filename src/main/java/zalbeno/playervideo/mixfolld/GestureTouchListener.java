/*
 * Turns one finished touch on the video into one callback. The down position is stored, and on up
 * the displacement is measured from it. Only DOWN and UP are examined, so the path of the finger
 * in between has no effect.
 */
package zalbeno.playervideo.mixfolld;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * The video's touch listener. A touch that ends within the touch slop is a tap (onSingleTap);
 * otherwise its longer axis decides one call per swipe: left onRewind, right onForward, up
 * onVolumeUp, down onVolumeDown.
 */
public class GestureTouchListener implements View.OnTouchListener {
    private VideoPlayerCallback callback;
    private int touchSlop;
    private float downX, downY;

    public GestureTouchListener(Context context, VideoPlayerCallback callback) {
        this.callback = callback;
        // The slop is in pixels, already scaled to this screen's density.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            // Both axes must stay under the slop to count as a tap. For example, with a slop of
            // 24, dx 10 and dy -5 is a tap.
            if (Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                callback.onSingleTap();
            } else if (Math.abs(dx) > Math.abs(dy)) {
                if (dx < 0) callback.onRewind(); else callback.onForward();
            } else {
                // Screen y grows downward, so a negative dy is an upward swipe.
                if (dy < 0) callback.onVolumeUp(); else callback.onVolumeDown();
            }
        }
        // Consuming every event, ACTION_DOWN included, keeps the rest of the gesture coming to
        // this listener. Without it the UP would never arrive.
        return true;
    }
}
