package com.ralvanix.clean.auto;

import android.os.Handler;

import java.lang.ref.WeakReference;

class ProgressThread extends Thread {
    /**
     * A weak reference so the thread does not keep a destroyed activity alive.
     */
    WeakReference<AutoCleanAct> activityRef;
    boolean stopRequested = false;

    public ProgressThread(AutoCleanAct activity) {
        this.activityRef = new WeakReference<AutoCleanAct>(activity);
    }

    /**
     * One tick every 40 ms. Each tick posts the clamped value and adds 1. Once past 100, with the scan
     * ended, the thread triggers the boost and stops, so one run takes at least about 4 s.
     */
    public void run() {
        while (true) {
            AutoCleanAct localAutoCleanAct2 = this.activityRef.get();
            if (localAutoCleanAct2 == null)
                return;
            if (this.stopRequested)
                return;

            localAutoCleanAct2.lastFrameTime = System.currentTimeMillis();
            int i = localAutoCleanAct2.progressValue;

            // The value posted to the screen never goes above 100.
            if (localAutoCleanAct2.progressValue > 100)
                i = 100;

            localAutoCleanAct2.progressValue = (1 + localAutoCleanAct2.progressValue);
            new Handler(localAutoCleanAct2.getMainLooper()).post(new ProgressUpdater(this, localAutoCleanAct2, i));
            if (localAutoCleanAct2.progressValue > 100 && localAutoCleanAct2.resultReady) {
                localAutoCleanAct2.onBoost(null);
                return;
            }

            try {
                sleep(40L);
            } catch (InterruptedException localInterruptedException) {
                localInterruptedException.printStackTrace();
            }
        }
    }
}
