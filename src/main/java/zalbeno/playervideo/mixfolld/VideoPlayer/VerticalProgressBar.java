/*
 * Shows a ProgressBar as a vertical bar that fills upward. The measure specs and sizes are swapped
 * before the base class handles them. The canvas is rotated a quarter turn before the base class
 * draws. A drag sets the progress from the finger's height. onSizeChanged keeps the last sizes it
 * received so that setProgress can replay them after each change.
 */
package zalbeno.playervideo.mixfolld.VideoPlayer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ProgressBar;

public class VerticalProgressBar extends ProgressBar {

	public VerticalProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public VerticalProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
	}

	public VerticalProgressBar(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas c) {
		// Rotate the canvas so the horizontal bar is drawn bottom-to-top
		c.rotate(-90);
		// After the rotation, the local x axis points up the screen. Shifting it by the view's
		// height moves the origin to the bottom-left corner, so the horizontal bar grows upward
		// from there.
		c.translate(-getHeight(), 0);
		super.onDraw(c);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			setSelected(true);
			setPressed(true);
			break;

		case MotionEvent.ACTION_MOVE:
			// The value is inverted because y grows downward. With max 100, height 400 and y 100,
			// progress is 100 - (int)(100 * 100 / 400) = 75. A drag below the bottom gives a
			// negative value, which setProgress turns into 0.
			setProgress(getMax()
					- (int) (getMax() * event.getY() / getHeight()));
			onSizeChanged(getWidth(), getHeight(), 0, 0);
			break;
		case MotionEvent.ACTION_UP:
			setSelected(false);
			setPressed(false);
			break;
		}
		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Width and height are swapped because the bar is drawn rotated
		super.onSizeChanged(h, w, oldh, oldw);
		// These are kept so setProgress can send the same size through onSizeChanged again.
		savedWidth = w;
		savedHeight = h;
		savedOldWidth = oldw;
		savedOldHeight = oldh;
	}

	private int savedWidth;
	private int savedHeight;
	private int savedOldWidth;
	private int savedOldHeight;

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {
		// The base class measures with the specs swapped. The result is swapped back so the view
		// takes up the rotated footprint.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());

	}

	@Override
	public synchronized void setProgress(int progress) {

		if (progress >= 0) {
			super.setProgress(progress);
		} else {
			super.setProgress(0);
		}
		// The saved sizes stay zero until the first onSizeChanged call.
		onSizeChanged(savedWidth, savedHeight, savedOldWidth, savedOldHeight);
	}
}
