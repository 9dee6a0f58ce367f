/*
 * Per-frame update for the sweep. From the animator's current value it shifts each collected row
 * view left, with view i trailing view i − 1 by 200 px. Once the value reaches maxOffset, it
 * cancels the animator and tells the owner the sweep is complete.
 */
package com.ralvanix.clean.jc;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;

class SweepUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SweepAnimationRunnable owner;
    private final ArrayList views;
    private final int maxOffset;
    private final ValueAnimator animator;

    SweepUpdateListener(SweepAnimationRunnable owner, ArrayList views, int maxOffset, ValueAnimator animator) {
        this.owner = owner;
        this.views = views;
        this.maxOffset = maxOffset;
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        int endValue = (Integer) animation.getAnimatedValue();

        // Each view starts sliding 200px after the previous one.
        for(int i = 0; i < views.size(); i++){
            // Example: value 500 puts view 0 at −500, view 1 at −300 and view 2 at −100. View 3
            // gets −100 as its distance and is not moved yet.
            int distance = endValue - (i * 200);
            if (distance > 0) {
                View v = (View) views.get(i);
                if (v != null) {
                    v.setTranslationX(-distance);
                }
            }
        }

        // Cancel stops further frames once the final value is reached, and then completion is
        // reported.
        if (endValue >= maxOffset) {
            animator.cancel();
            owner.onSweepComplete();
        }

    }
}
