package com.ralvanix.clean.jc;

import android.view.View;

import com.b.a.af;
import com.b.a.am;

import java.util.ArrayList;

/**
 * Moves each view left by the animated value minus its 200 px stagger.
 */
class SweepUpdateListener implements am {
    final SweepAnimationRunnable owner;
    private final ArrayList views;
    private final int maxOffset;
    private final af animator;

    SweepUpdateListener(SweepAnimationRunnable arunnable, ArrayList arraylist, int i, af ani){
        owner = arunnable;
        views = arraylist;
        maxOffset = i;
        animator = ani;
    }

    @Override
    public void a(af af) {

        int endValue = (Integer) af.h();

        // Each view starts sliding 200px after the previous one.
        for(int i = 0; i < views.size(); i++){
            int distance = endValue - (i * 200);
            // A view with a non-positive distance has not started yet and keeps its current
            // offset.
            if (distance > 0) {
                View v = (View) views.get(i);
                if (v != null) {
                    v.setTranslationX(-distance);
                }
            }
        }

        // Once the value reaches the full distance, the animator is stopped and completion is
        // signalled.
        if (endValue >= maxOffset) {
            animator.b();
            owner.onSweepComplete();
        }

    }
}
