/*
 * Animator update listener that slides the collected row views left, each starting later than the
 * one before. When the animated value reaches the total distance it cancels the animator and calls
 * launchResult().
 */
package com.ralvanix.clean.memboost;

import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;

class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final BoostResultLauncher launcher;
	private final ArrayList views;
	private final int distance;
	private final ValueAnimator animator;

	SlideUpdateListener(BoostResultLauncher launcher, ArrayList views, int distance, ValueAnimator animator) {
		this.launcher = launcher;
		this.views = views;
		this.distance = distance;
		this.animator = animator;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		int animatedValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
		for (int i = 0; i < this.views.size(); i++) {
			// Row i moves once the value passes i*200. At value 500, row 0 is shifted 500, row 1
			// is shifted 300 and row 2 is shifted 100.
			int distance = animatedValue - i * 200;
			if (distance > 0) {
				final View view = (View) this.views.get(i);
				if (view != null)
					view.setTranslationX(-distance);
			}
		}
		// The animator is cancelled before launching, so later frames cannot call launchResult()
		// again.
		if (animatedValue >= this.distance) {
			this.animator.cancel();
			launcher.launchResult();
		}
	}
}
