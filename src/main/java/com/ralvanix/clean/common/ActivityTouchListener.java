/*
 * Touch listener bound to a QuickCleanActivity that never consumes a touch: it always returns
 * false, so the view's own click and touch handling still runs.
 */
package com.ralvanix.clean.common;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class ActivityTouchListener implements OnTouchListener{
	
	final QuickCleanActivity activity;
	
	ActivityTouchListener(final QuickCleanActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()) {
        case MotionEvent.ACTION_DOWN: 
        	v.getId();
            break; 
		}
	    
	    
	    return false;
	}

}
