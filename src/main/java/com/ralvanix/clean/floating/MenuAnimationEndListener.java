package com.ralvanix.clean.floating;

import android.animation.Animator;

/**
 * Marks the animator busy while the last item's animation runs, so the menu ignores taps meanwhile.
 */
class MenuAnimationEndListener implements Animator.AnimatorListener {
    final ExpandCollapseAnimator animator;

    MenuAnimationEndListener(ExpandCollapseAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Set on start rather than at creation, so the flag stays false until the animation
        // actually runs.
        animator.setAnimating(true);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        animator.setAnimating(true);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animator.setAnimating(false);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Cancel clears the flag too; otherwise open and an animated close would keep returning
        // early.
        animator.setAnimating(false);
    }
}
