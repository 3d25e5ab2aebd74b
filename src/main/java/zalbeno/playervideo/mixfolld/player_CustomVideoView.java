/*
 * A VideoView whose reported size is set in code instead of measured from its layout.
 */
package zalbeno.playervideo.mixfolld;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class player_CustomVideoView extends VideoView
    {
	    int height = 300;
	     int width = 800;
	    

	    public player_CustomVideoView(Context context) {
	        super(context);

	    }

	    public player_CustomVideoView(Context context, AttributeSet attrs) {
	        super(context, attrs);
	    }
	 
	    @Override
	    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

	        // The measure specs are ignored, so the view always reports width by height: 800 by
	        // 300 until setVideoSize changes them.
	        setMeasuredDimension(width, height);
	    }
	    public void setVideoSize(int width,int height)
	    {
	    	this.height = height;
	    	this.width = width;
	        
	    	/// must set the size
	    	getHolder().setFixedSize(width, height);
	  	   
	    	// requestLayout reruns onMeasure with the new fields, and invalidate redraws.
	    	requestLayout();
	    	invalidate(); 
	    }
	}
