/*
 * Applies one progress tick on the main thread. It shows the percent, rotates the top icon from
 * the previous percent's angle to the new one, and stores the new percent in the text's tag for
 * the next tick.
 */
package com.ralvanix.clean.auto;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

class ProgressUpdater implements Runnable {
    final ProgressThread progressThread;
    private final AutoCleanAct activity;
    private final int progress;

    ProgressUpdater(ProgressThread progressThread, AutoCleanAct activity, int currentProgress) {
        this.progressThread = progressThread;
        this.activity = activity;
        this.progress = currentProgress;
    }

    public void run() {
        TextView textView=activity.percentText;
        // The tag holds the previous percent, starting at 0 from initAnimations; 25 gives 90
        // degrees, and a new value of 26 rotates to 93.6.
        float oldAngle = ((Integer) textView.getTag()).intValue() / 100.0F * 360.0F;
        textView.setText(progress + "%");
        float newAngle = progress / 100.0F * 360.0F;
        textView.setTag(Integer.valueOf(progress));
        RotateAnimation localRotateAnimation = new RotateAnimation(oldAngle, newAngle, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        localRotateAnimation.setFillAfter(true);
        localRotateAnimation.setRepeatCount(0);
        ImageView topView=activity.iconView;
        topView.startAnimation(localRotateAnimation);
    }
}
