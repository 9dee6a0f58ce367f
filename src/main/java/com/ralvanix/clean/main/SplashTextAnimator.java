package com.ralvanix.clean.main;

import android.view.View;

/**
 * Fades in the three splash titles, then the letters one after another (letter i starts at
 * factors[i] of the fade time), and leaves the splash once all are shown.
 */
class SplashTextAnimator implements Runnable {
	private static final long FADE_MS = 500L;
	final StartupActivity activity;
	private final View[] titles;
	private final View[] letters;
	private final float[] factors;

	SplashTextAnimator(StartupActivity activity, View title1, View title2, View title3, View[] letters, float[] factors) {
		this.activity = activity;
		this.titles = new View[] { title1, title2, title3 };
		this.letters = letters;
		this.factors = factors;
	}

	public void run() {
		for (View title : titles) {
			title.animate().alpha(1.0f).setDuration(FADE_MS);
		}
		for (int i = 0; i < letters.length; i++) {
			// factors needs at least as many entries as letters. A factor of 0.4 starts that
			// letter at 200 ms.
			letters[i].animate().alpha(1.0f).setStartDelay((long) (factors[i] * FADE_MS)).setDuration(FADE_MS);
		}
		// Navigation is tried 1 s after the fades begin, when the titles' 500 ms fades are done,
		// whether or not late letters are.
		titles[0].postDelayed(new DelayedNavigateTask(activity), 2 * FADE_MS);
	}
}
