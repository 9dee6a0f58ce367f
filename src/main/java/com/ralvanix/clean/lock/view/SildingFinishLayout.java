package com.ralvanix.clean.lock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * Page container that follows a horizontal drag. Released past a third of its width it slides out
 * and calls its LockViewCallback; otherwise it slides back. It is its own touch listener.
 */
public class SildingFinishLayout extends RelativeLayout implements View.OnTouchListener {
	/**
	 * Minimum drag distance in pixels, scaled for the screen density, before a move counts as a
	 * drag.
	 */
	private final int touchSlop;
	private LockViewCallback listener;
	/**
	 * Raw screen X of the last ACTION_DOWN. Raw coordinates stay fixed while the view itself is
	 * translated.
	 */
	private float downX;

	public SildingFinishLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnSildingFinishListener(LockViewCallback listener) {
		this.listener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getRawX();
		}
		// A horizontal drag is taken over from the child (button, ad) it started on.
		return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getRawX() - downX) > touchSlop;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float dx = event.getRawX() - downX;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getRawX();
			break;
		case MotionEvent.ACTION_MOVE:
			setTranslationX(dx);
			break;
		case MotionEvent.ACTION_UP:
			// Integer division: on a 900 px wide view the drag must exceed 300 px, in either
			// direction.
			if (Math.abs(dx) > getWidth() / 3) {
				animate().translationX(dx > 0 ? getWidth() : -getWidth()).setDuration(200)
						.withEndAction(new Runnable() {
							public void run() {
								listener.onLockAction();
							}
						});
				break;
			}
			// fall through: not far enough, slide back
		case MotionEvent.ACTION_CANCEL:
			animate().translationX(0).setDuration(200);
			break;
		}
		return true;
	}
}
