/*
 * Touch listener for QuickCleanActivity views that returns false for every event, so the touch is
 * never consumed and the view's own click handling still receives it.
 */
package com.ralvanix.clean.common;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class QuickCleanTouchListener implements OnTouchListener{
	
	final QuickCleanActivity activity;
	
	QuickCleanTouchListener(final QuickCleanActivity activity) {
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
